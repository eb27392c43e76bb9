/*
 * Lets the user pick friends from a searchable list and returns them to the caller as an activity
 * result. The caller passes user ids that are already chosen, and onGetFriendListSuccess leaves
 * out friends whose rainbowId is in that list, storing the rest in friends as the master list. The
 * search box filters that list by nickname into the adapter, and tapping a row toggles its checked
 * flag. The completion menu button gathers the checked friends and returns them under
 * EXTRA_CHOOSED_FRIEND with RESULT_OK.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.ChooseFriendActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.activity.iview.IChooseFriendView;
import com.sysaza.app.page.adapter.ChooseFriendAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.GroupChooseFriendPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : 选择好友
 */
public class GroupChooseFriendActivity extends BaseActivity<ChooseFriendActivityBinding, GroupChooseFriendPresenter> implements IChooseFriendView {


    /**
     * Master list of selectable friends; the adapter shows either this list or a filtered subset
     * built from its elements.
     */
    private final List<Friend> friends = new ArrayList<>();
    private ChooseFriendAdapter chooseFriendAdapter;
    /**
     * Key for the incoming ids that must not be offered again; EXTRA_CHOOSED_FRIEND is public so
     * callers can read the result.
     */
    private static final String EXTRA_CHOOSED_FRIEND_USER_ID = "extra_choosed_friend_user_id";
    public static final String EXTRA_CHOOSED_FRIEND = "extra_choosed_friend";
    private List<String> checkedUserIdList;


    /**
     * Started for a result, so the caller receives code back with the chosen friends. A non-null
     * id list must be a Serializable implementation to pass the cast.
     */
    public static void goIntent(Activity activity, List<String> checkedUserIdList, int code) {
        Intent intent = new Intent(activity, GroupChooseFriendActivity.class);
        intent.putExtra(EXTRA_CHOOSED_FRIEND_USER_ID, (Serializable) checkedUserIdList);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // The id list may be absent; validation of the intent is left to the base class.
        checkedUserIdList = (List<String>) intent.getSerializableExtra(EXTRA_CHOOSED_FRIEND_USER_ID);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query restores the full list. Otherwise String.contains gives a
                // case-sensitive substring match on the nickname: "an" matches "Dan" but not
                // "DAN". A fresh list is built on every edit.
                if (TextUtils.isEmpty(editable)) {
                    setFriendList(friends);
                } else {
                    List<Friend> searchFriends = new ArrayList<>();
                    for (int j = 0; j < friends.size(); j++) {
                        if (friends.get(j).getFriend().getNickName().contains(editable.toString())) {
                            searchFriends.add(friends.get(j));
                        }
                    }
                    setFriendList(searchFriends);
                }
            }
        });
        binding.friendRv.setLayoutManager(new LinearLayoutManager(this));
        chooseFriendAdapter = new ChooseFriendAdapter(false);
        chooseFriendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Position indexes the adapter's current data, which may be filtered; only that row is
            // redrawn.
            chooseFriendAdapter.getData().get(position).setChecked(!chooseFriendAdapter.getData().get(position).isChecked());
            chooseFriendAdapter.notifyItemChanged(position);
        });
        binding.friendRv.setAdapter(chooseFriendAdapter);
        // Divider is 0.6dp thick, inset 100dp at the start and 15dp at the end, and is also drawn
        // after the last row.
        binding.friendRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(100))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true).build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder nb = new NavigationBar.Builder(this);
        nb.setTitle("选择好友").showBottomShadow(0);
        // The bar's default menu icon and text are hidden, and a custom button is inflated without
        // attaching, then added to toolbar_content below.
        View view = nb.builder().getNavigationBarView();
        RelativeLayout menu = view.findViewById(R.id.toolbar_content);
        menu.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        menu.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding customView = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), menu, false);
        customView.getRoot().setText("完成");
        customView.getRoot().setOnClickListener(v -> {
            // Checked friends are taken from the full list, so those hidden by the filter count too.
            List<UserSimpleVo> checkedFriends = ChooseFriendAdapter.getCheckFriend(friends);
            // With nothing checked, a toast is shown and the screen stays open.
            if (ListUtils.isListNotEmpty(checkedFriends)) {
                Intent intent = new Intent();
                intent.putExtra(GroupChooseFriendActivity.EXTRA_CHOOSED_FRIEND, (Serializable) checkedFriends);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("请选择好友");
            }
        });
        menu.addView(customView.getRoot());
    }

    @Override
    protected GroupChooseFriendPresenter getPresenter() {
        return new GroupChooseFriendPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectFriend();
    }

    @Override
    public void onGetFriendListSuccess(List<Friend> friendList) {
        // Cleared first so a repeated load does not duplicate entries. For example, with checked
        // ids ["a"] and friends a and b, only b is kept.
        friends.clear();
        if (friendList != null) {
            if (ListUtils.isListNotEmpty(checkedUserIdList)) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (!checkedUserIdList.contains(friendList.get(i).getFriend().getRainbowId())) {
                        friends.add(friendList.get(i));
                    }
                }
            } else {
                friends.addAll(friendList);
            }
        }
        // Shows the full list even if the search box already holds text, so any earlier filter is
        // not reapplied after a load.
        setFriendList(friends);
    }

    private void setFriendList(List<Friend> friendList) {
        // The adapter's data is replaced rather than appended, the empty view is set up again, and
        // the whole list is refreshed.
        chooseFriendAdapter.getData().clear();
        if (friendList != null) {
            chooseFriendAdapter.addData(friendList);
        }
        showEmptyView(chooseFriendAdapter, R.mipmap.ic_empty_family_rule, "暂无好友！", null, null, null);
        chooseFriendAdapter.notifyDataSetChanged();
    }
}
