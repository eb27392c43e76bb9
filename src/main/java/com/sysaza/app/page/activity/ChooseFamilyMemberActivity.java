/*
 * Lets the user pick family members, one or several, and returns them to the calling screen as an
 * activity result. A caller starts it through one of the two goIntent methods. The first passes a
 * list of participants (multi mode) and the second a single participant (single mode).
 * getIntentData turns whatever was passed into a list of ids. When the presenter delivers the
 * members, those with matching ids start checked and the whole list is shown. Typing a keyword
 * swaps the adapter's rows for a filtered subset of the same member objects, so checks made while
 * filtered persist.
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
import com.sysaza.app.bean.FamilyLifeRemindParticipants;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.databinding.ChooseFriendActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.activity.iview.IChooseFamilyMemberView;
import com.sysaza.app.page.adapter.ChooseFamilyMemberAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.ChooseFamilyMemberPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择家庭成员
 */

public class ChooseFamilyMemberActivity extends BaseActivity<ChooseFriendActivityBinding, ChooseFamilyMemberPresenter> implements IChooseFamilyMemberView {
    /**
     * Intent key used both ways: the single-mode launch puts one participant under it, and the
     * done button puts the checked members under it in the result.
     */
    public static final String EXTRA_CHOOSED_FAMILY_MEMBER = "extra_choosed_family_member";
    public static final String EXTRA_CHOOSED_FAMILY_MEMBER_LIST = "extra_choosed_family_member_list";
    /**
     * When this extra is absent from the intent, getIntentData falls back to multi mode.
     */
    public static final String EXTRA_IS_SINGLE_MODE = "extra_is_single_mode";
    private ChooseFamilyMemberAdapter chooseFamilyMemberAdapter;
    /**
     * Full member list from the last load; the adapter shows either this list or a filtered subset
     * holding references to its objects.
     */
    private final List<FamilyMember> familyMemberList = new ArrayList<>();
    private boolean isSingMode;
    /**
     * Ids of members to pre-check, built from the launch intent; an empty list when nothing was
     * passed.
     */
    private List<Integer> checkedIdList;

    /**
     * Multi-mode launch in which the given participants start checked. The list is cast to
     * Serializable, so it must be a serializable implementation such as ArrayList.
     */
    public static void goIntent(Activity activity, List<FamilyLifeRemindParticipants> list, int requestCode) {
        Intent intent = new Intent(activity, ChooseFamilyMemberActivity.class);
        intent.putExtra(EXTRA_CHOOSED_FAMILY_MEMBER_LIST, (Serializable) list);
        intent.putExtra(EXTRA_IS_SINGLE_MODE, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-mode launch with one participant pre-checked; a null item leaves nothing checked,
     * because getIntentData skips a null participant.
     */
    public static void goIntent(Activity activity, FamilyLifeRemindParticipants item, int requestCode) {
        Intent intent = new Intent(activity, ChooseFamilyMemberActivity.class);
        intent.putExtra(EXTRA_CHOOSED_FAMILY_MEMBER, item);
        intent.putExtra(EXTRA_IS_SINGLE_MODE, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        isSingMode = intent.getBooleanExtra(EXTRA_IS_SINGLE_MODE, false);
        // Both extras are read whatever the mode; each goIntent sets only one of them, so the
        // other comes back null.
        List<FamilyLifeRemindParticipants> choosedFamilyMemberList = (List<FamilyLifeRemindParticipants>) intent.getSerializableExtra(EXTRA_CHOOSED_FAMILY_MEMBER_LIST);
        FamilyLifeRemindParticipants choosedFamilyMember = (FamilyLifeRemindParticipants) intent.getSerializableExtra(EXTRA_CHOOSED_FAMILY_MEMBER);
        checkedIdList = new ArrayList<>();
        // Ids are collected in list order; e.g. participants with ids 3 and 7 give checkedIdList
        // [3, 7].
        if (ListUtils.isListNotEmpty(choosedFamilyMemberList)) {
            for (int i = 0; i < choosedFamilyMemberList.size(); i++) {
                checkedIdList.add(choosedFamilyMemberList.get(i).getId());
            }
        }
        if (choosedFamilyMember != null) {
            checkedIdList.add(choosedFamilyMember.getId());
        }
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
                // An empty keyword restores the full list. Otherwise only members whose nickname
                // contains the keyword as a case-sensitive substring are kept, e.g. keyword "明"
                // keeps "小明". The kept rows are the same objects as in familyMemberList, so
                // toggling them changes the full list too.
                if (TextUtils.isEmpty(editable)) {
                    setFriendList(familyMemberList);
                } else {
                    List<FamilyMember> list = new ArrayList<>();
                    for (int i = 0; i < familyMemberList.size(); i++) {
                        if (familyMemberList.get(i).getUser().getNickName().contains(editable.toString())) {
                            list.add(familyMemberList.get(i));
                        }
                    }
                    setFriendList(list);
                }
            }
        });
        binding.friendRv.setLayoutManager(new LinearLayoutManager(this));
        chooseFamilyMemberAdapter = new ChooseFamilyMemberAdapter();
        chooseFamilyMemberAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Single mode sets the checked flag on every member in the full list, including rows
            // hidden by the current filter, then redraws the visible rows.
            if (isSingMode) {
                // picked is the tapped row's own object and the loop compares by reference, so
                // only that member ends up checked and every other one is cleared.
                FamilyMember picked = chooseFamilyMemberAdapter.getData().get(i);
                for (int j = 0; j < familyMemberList.size(); j++) {
                    familyMemberList.get(j).setChecked(familyMemberList.get(j) == picked);
                }
                chooseFamilyMemberAdapter.notifyDataSetChanged();
            } else {
                // Multi mode flips only the tapped row and redraws just that position.
                chooseFamilyMemberAdapter.getData().get(i).setChecked(!chooseFamilyMemberAdapter.getData().get(i).isChecked());
                chooseFamilyMemberAdapter.notifyItemChanged(i);
            }
        });
        binding.friendRv.setAdapter(chooseFamilyMemberAdapter);
        // Thin divider between rows, inset 100dp at the start and 15dp at the end, also drawn
        // below the last row.
        binding.friendRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(100))
                .paddingEnd(DisplayUtils.dp2px(15))
                .lastLineVisible(true)
                .build());
    }

    /**
     * Hides the navigation bar's default menu icon and text and adds a "完成" button in their place,
     * whose handler builds the result.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
//添加 导航栏标题
        builder.setTitle("选择家庭成员");
        NavigationBar mNavigationBar = builder
                .showBottomShadow(View.VISIBLE)
                .builder();
        RelativeLayout toolBarContent = mNavigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        toolBarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolBarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolBarContent, false);
        menuButtonBinding.getRoot().setText("完成");
        menuButtonBinding.getRoot().setOnClickListener(v -> {
            // Finishing with nothing checked is refused with a toast and the screen stays open, so
            // a RESULT_OK result always carries at least one member. The keyword is cleared first
            // so the adapter holds every member.
            binding.keyword.setText("");
            if (!ListUtils.isListNotEmpty(chooseFamilyMemberAdapter.getCheckMember())) {
                showToast("请选择家庭成员");
                return;
            }
            Intent intent = new Intent();
            // The result is whatever the adapter reports as checked, taken from the full list it
            // now holds.
            intent.putExtra(EXTRA_CHOOSED_FAMILY_MEMBER, (Serializable) chooseFamilyMemberAdapter.getCheckMember());
            setResult(RESULT_OK, intent);
            finish();
        });
        toolBarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected ChooseFamilyMemberPresenter getPresenter() {
        return new ChooseFamilyMemberPresenter(this);
    }

    @Override
    protected void loadData() {
        // The presenter fetches the members and reports back through onGetFamilyMemberListSuccess.
        mPresenter.selectFamilyMember();
    }

    @Override
    public void onGetFamilyMemberListSuccess(List<FamilyMember> memberList) {
        // Each load replaces the full list; a null response leaves it empty, and setFriendList
        // then shows the empty view.
        familyMemberList.clear();
        if (memberList != null) {
            familyMemberList.addAll(memberList);
        }
        // Pre-checks only when ids were passed. E.g. ids [3, 7] against loaded members 1, 3 and 5
        // check member 3, clear 1 and 5, and ignore 7. With no ids, members keep whatever checked
        // state they arrived with.
        if (ListUtils.isListNotEmpty(checkedIdList)) {
            for (int i = 0; i < familyMemberList.size(); i++) {
                familyMemberList.get(i).setChecked(checkedIdList.contains(familyMemberList.get(i).getId()));
            }
        }
        setFriendList(familyMemberList);
    }

    /**
     * Replaces the adapter's rows with the given list, or none when it is null. It passes the
     * adapter to showEmptyView with the empty-family image and text, then refreshes every row.
     */
    private void setFriendList(List<FamilyMember> list) {
        chooseFamilyMemberAdapter.getData().clear();
        if (list != null) {
            chooseFamilyMemberAdapter.addData(list);
        }
        showEmptyView(chooseFamilyMemberAdapter, R.mipmap.ic_empty_family_rule, "暂无家庭成员！", null, null, null);
        chooseFamilyMemberAdapter.notifyDataSetChanged();
    }
}
