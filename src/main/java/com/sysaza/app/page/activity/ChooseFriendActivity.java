/*
 * Lets the user pick friends, either one (single mode) or several, and hands them back as an
 * activity result. goIntent passes the user ids to pre-check and the mode. When the presenter
 * delivers the friends, those whose getRainbowId() is among the ids start checked. Typing a
 * keyword swaps the adapter's rows for a filtered subset of the same Friend objects, so multi-mode
 * toggles land in the full list. Single mode instead keeps the chosen friend in checkedFriend and
 * finds its index again after each refilter. The done button returns one Friend in single mode or
 * a list of UserSimpleVo in multi mode.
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
import com.sysaza.app.page.presenter.ChooseFriendPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseFriendActivity extends BaseActivity<ChooseFriendActivityBinding, ChooseFriendPresenter> implements IChooseFriendView {
    /**
     * Key for the ids to pre-check; it is private, so callers can set it only through goIntent.
     */
    private static final String EXTRA_CHOOSED_FRIEND_USER_ID = "extra_choosed_friend_user_id";
    /**
     * Result key: it holds a single Friend in single mode and a list of UserSimpleVo in multi
     * mode, so the caller must read it according to the mode it launched with.
     */
    public static final String EXTRA_CHOOSED_FRIEND = "extra_choosed_friend";
    private static final String EXTRA_IS_SINGLE_MODE = "extra_is_single_mode";
    private ChooseFriendAdapter chooseFriendAdapter;
    private List<String> checkedUserIdList;
    private boolean isSingleMode;
    /**
     * Full friend list from the last load; filtered views hold references to these same objects.
     */
    private final List<Friend> friends = new ArrayList<>();
    /**
     * Friend chosen in single mode; null until a row is tapped.
     */
    private Friend checkedFriend;

    /**
     * Multi-mode launch.
     */
    public static void goIntent(Activity activity, List<String> data, int requestCode) {
        goIntent(activity, data, false, requestCode);
    }

    public static void goIntent(Activity activity, List<String> data, boolean isSingleMode, int requestCode) {
        Intent intent = new Intent(activity, ChooseFriendActivity.class);
        // data is cast to Serializable, so it must be a serializable list such as ArrayList; a
        // null list means nothing is pre-checked.
        intent.putExtra(EXTRA_CHOOSED_FRIEND_USER_ID, (Serializable) data);
        intent.putExtra(EXTRA_IS_SINGLE_MODE, isSingleMode);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean getIntentData(Intent intent) {
        // May be null when the caller passed null; onGetFriendListSuccess checks it with ListUtils
        // before use.
        checkedUserIdList = (List<String>) intent.getSerializableExtra(EXTRA_CHOOSED_FRIEND_USER_ID);
        isSingleMode = intent.getBooleanExtra(EXTRA_IS_SINGLE_MODE, false);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty keyword shows all friends; otherwise only friends whose nickname
                // contains the keyword, compared case-sensitively, are shown.
                if (TextUtils.isEmpty(editable)) {
                    setFriendList(friends);
                } else {
                    List<Friend> friendList = new ArrayList<>();
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i).getFriend().getNickName().contains(editable.toString())) {
                            friendList.add(friends.get(i));
                        }
                    }
                    setFriendList(friendList);
                }
            }
        });
        binding.friendRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the mode once, at construction.
        chooseFriendAdapter = new ChooseFriendAdapter(isSingleMode);
        chooseFriendAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (isSingleMode){
                // Tapping the row that is already checked changes nothing, so single mode offers
                // no way to uncheck.
                if (chooseFriendAdapter.getData().get(i).isChecked()) {
                    return;
                }
                // The adapter tracks the checked index for display; the chosen friend itself is
                // kept so that refiltering the adapter data does not change the result.
                chooseFriendAdapter.setCheckedIndex(i);
                checkedFriend = chooseFriendAdapter.getData().get(i);
            }else {
                // Toggles the row object, which is shared with friends, so the choice survives
                // later filtering and is seen by the done button.
                chooseFriendAdapter.getData().get(i).setChecked(!chooseFriendAdapter.getData().get(i).isChecked());
                chooseFriendAdapter.notifyItemChanged(i);
            }
        });
        binding.friendRv.setAdapter(chooseFriendAdapter);
        binding.friendRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(100))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
//添加 导航栏标题
        builder.setTitle("选择好友");
        NavigationBar mNavigationBar = builder
                .showBottomShadow(View.VISIBLE)
                .builder();
        RelativeLayout toolBarContent = mNavigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        toolBarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolBarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolBarContent, false);
        menuButtonBinding.getRoot().setText("完成");
        menuButtonBinding.getRoot().setOnClickListener(v -> {
            Intent intent = new Intent();
            if (isSingleMode) {
                // Refuses to finish while there is neither a tapped friend nor an adapter checked
                // index. Otherwise the stored friend wins, and the index is used only as a
                // fallback.
                if (checkedFriend == null && chooseFriendAdapter.getCheckedIndex() == -1) {
                    showToast("请选择好友");
                    return;
                }
                intent.putExtra(EXTRA_CHOOSED_FRIEND, (Serializable) (checkedFriend != null ? checkedFriend : chooseFriendAdapter.getData().get(chooseFriendAdapter.getCheckedIndex())));
            } else {
                // Reads checks from the full friends list rather than the adapter's filtered rows,
                // so checked friends hidden by the keyword are still returned.
                List<UserSimpleVo> checkedFriends = ChooseFriendAdapter.getCheckFriend(friends);
                if (!ListUtils.isListNotEmpty(checkedFriends)) {
                    showToast("请选择好友");
                    return;
                }
                intent.putExtra(EXTRA_CHOOSED_FRIEND, (Serializable) checkedFriends);
            }
            setResult(RESULT_OK, intent);
            finish();
        });
        toolBarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected ChooseFriendPresenter getPresenter() {
        return new ChooseFriendPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectFriend();
    }

    @Override
    public void onGetFriendListSuccess(List<Friend> list) {
        friends.clear();
        if (list != null) {
            friends.addAll(list);
        }
        // Pre-checks by matching each friend's getRainbowId() against the passed ids; e.g. ids
        // ["a"] over friends a and b check a and clear b. With null or empty ids, the loaded
        // checked flags are left alone.
        if (ListUtils.isListNotEmpty(checkedUserIdList)) {
            for (int i = 0; i < friends.size(); i++) {
                friends.get(i).setChecked(checkedUserIdList.contains(friends.get(i).getFriend().getRainbowId()));
            }
        }
        setFriendList(friends);
    }

    /**
     * Refills the adapter from the given list. indexOf gives -1 when checkedFriend is null or
     * filtered out. E.g. a chosen friend at position 2 of the full list moves to index 0 if the
     * keyword leaves only that friend.
     */
    private void setFriendList(List<Friend> list) {
        chooseFriendAdapter.getData().clear();
        if (list != null) {
            chooseFriendAdapter.addData(list);
        }
        // The checked index follows the chosen friend into the list now shown.
        chooseFriendAdapter.setCheckedIndex(list == null ? -1 : list.indexOf(checkedFriend));
        showEmptyView(chooseFriendAdapter, R.mipmap.ic_empty_family_rule, "暂无好友！", null, null, null);
        chooseFriendAdapter.notifyDataSetChanged();
    }
}
