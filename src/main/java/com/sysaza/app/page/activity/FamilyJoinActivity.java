/*
 * Join screen for a family invitation. It shows the inviter's avatar and nickname from intent
 * extras and asks the presenter for the family's members by id. The presenter answers through
 * onGetFamilyMemberSuccess, which fills a four-column grid. Join is sent only after the user
 * confirms in a dialog. The familyId read in getIntentData is the shared key for both the member
 * load and the join.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.databinding.FamilyJoinActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyJoinView;
import com.sysaza.app.page.adapter.FamilyMemberJoinAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyJoinPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.List;

public class FamilyJoinActivity extends BaseActivity<FamilyJoinActivityBinding, FamilyJoinPresenter> implements IFamilyJoinView {

    private static final String EXTRA_AVATAR = "extra_avatar";
    private static final String EXTRA_NICKNAME = "extra_nickname";
    private static final String EXTRA_FAMILY_ID = "extra_family_id";
    private String avatar;
    private String nickname;
    private FamilyMemberJoinAdapter memberJoinAdapter;
    /**
     * 0 is the default when the extra is missing, and getIntentData treats it as invalid.
     */
    private int familyId;

    public static void goIntent(Context context, String avatar, String nickname, int familyId) {
        Intent intent = new Intent(context, FamilyJoinActivity.class);
        intent.putExtra(EXTRA_AVATAR, avatar);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        intent.putExtra(EXTRA_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        avatar = intent.getStringExtra(EXTRA_AVATAR);
        nickname = intent.getStringExtra(EXTRA_NICKNAME);
        familyId = intent.getIntExtra(EXTRA_FAMILY_ID, 0);
        // Only the family id is required; avatar and nickname may be null.
        return familyId != 0;
    }

    @Override
    protected void initView() {
        Glide.with(this).load(avatar)
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        // A null or empty nickname leaves only the sentence, with no name in front.
        binding.title.setText((TextUtils.isEmpty(nickname) ? "" : nickname) + "邀请你加入TA的家庭");

        binding.familyMemberRv.setLayoutManager(new GridLayoutManager(this, 4));
        memberJoinAdapter = new FamilyMemberJoinAdapter();
        binding.familyMemberRv.setAdapter(memberJoinAdapter);
        // Grid of 4 columns with 30dp spacing converted to pixels.
        binding.familyMemberRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(30), false));

        binding.joinFamily.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                OperateConfirmDialog.build(mActivity, 0, "是否确认加入TA的家庭？", null, "取消", "确定", b -> {
                    // The join request is sent only when the dialog reports confirmation.
                    if (b) {
                        mPresenter.joinFamily(familyId);
                    }
                });
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("加入家庭").builder();
    }

    @Override
    protected FamilyJoinPresenter getPresenter() {
        return new FamilyJoinPresenter(this);
    }

    @Override
    protected void loadData() {
        // Loads the member list by family id; the result arrives in onGetFamilyMemberSuccess.
        mPresenter.selectFamilyMember(familyId);
    }

    @Override
    public void onGetFamilyMemberSuccess(List<FamilyMember> familyMemberList) {
        // Clears the old data first, so a null result leaves the grid empty rather than showing
        // stale members.
        memberJoinAdapter.getData().clear();
        if (familyMemberList != null) {
            memberJoinAdapter.addData(familyMemberList);
        }
        memberJoinAdapter.notifyDataSetChanged();
    }
}
