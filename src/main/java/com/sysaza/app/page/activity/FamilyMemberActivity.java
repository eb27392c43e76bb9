/*
 * Lists the members of the current user's home and runs in one of two modes, picked by an intent
 * extra. In the normal mode you invite, create, edit and remove members. In the asset mode an
 * admin toggles which members may see the home's assets. loadData subscribes to EventBus and asks
 * the presenter for home info, and that callback records admin status on the adapter, which gates
 * row taps. Member lists arrive through onGetFamilyMemberSuccess, and REFRESH_FAMILY_MEMBER events
 * request them again. Asset toggles edit the adapter rows in place and then send the full selected
 * set to the presenter.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.databinding.FamilyMemberActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyMemberView;
import com.sysaza.app.page.adapter.FamilyMemberAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyMemberPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyMemberActivity extends BaseActivity<FamilyMemberActivityBinding, FamilyMemberPresenter> implements IFamilyMemberView {

    /**
     * Intent extra key read by getIntentData; true opens the asset-visibility mode.
     */
    private static final String EXTRA_IS_PROPERTY = "extra_is_property";

    /**
     * Request code matched in onActivityResult to pick up the friend chosen for an invite.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND = 1;

    private boolean isPropertySet;

    private FamilyMemberAdapter memberAdapter;

    /**
     * Shared by the back, create and invite buttons; OnNoFastClickListener delivers their clicks
     * through onMyClick.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.createMember:
                    startActivity(FamilyCreateMemberActivity.class);
                    break;
                case R.id.invite:
                    // Collects the rainbow ids of the listed members so the friend chooser
                    // receives them; rows whose user id is 0 are left out.
                    List<String> currentFriendRainbowIdList = new ArrayList<>();
                    for (int i = 0; i < memberAdapter.getData().size(); i++) {
                        if (memberAdapter.getData().get(i).getUser().getId() != 0) {
                            currentFriendRainbowIdList.add(memberAdapter.getData().get(i).getUser().getRainbowId());
                        }
                    }
                    // The chosen friend comes back to onActivityResult under
                    // REQUEST_CODE_CHOOSE_FRIEND.
                    ChooseFriendActivity.goIntent(mActivity, currentFriendRainbowIdList, true, REQUEST_CODE_CHOOSE_FRIEND);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Launches the screen; pass true for the asset-visibility mode and false for the normal member
     * list.
     */
    public static void goIntent(Context context, boolean isPropertySet) {
        Intent intent = new Intent(context, FamilyMemberActivity.class);
        intent.putExtra(EXTRA_IS_PROPERTY, isPropertySet);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        isPropertySet = intent.getBooleanExtra(EXTRA_IS_PROPERTY, false);
        // The mode flag defaults to false when the extra is absent, and the result is false when
        // the logged-in user's home id is 0.
        return UserUtils.getInstance().getUserinfo().getHomeId() != 0;
    }

    @Override
    protected void initView() {
        // Asset mode hides both create and invite and sets a fixed title, which
        // onGetFamilyMemberSuccess then leaves alone.
        if (isPropertySet) {
            binding.createMember.setVisibility(View.GONE);
            binding.invite.setVisibility(View.GONE);
            binding.title.setText("资产可见成员");
        } else {
            binding.invite.setVisibility(View.VISIBLE);
        }
        binding.familyMemberRv.setLayoutManager(new LinearLayoutManager(this));
        memberAdapter = new FamilyMemberAdapter(isPropertySet);
        memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    // Non-admins get no response to row taps in either mode; the flag comes from
                    // onGetFamilyInfoSuccess.
                    if (!memberAdapter.isAdmin()) {
                        return;
                    }
                    if (isPropertySet) {
                        // The admin's own row can't be toggled, because setFamilyPropertyPower
                        // always includes it.
                        if (memberAdapter.getData().get(position).getUser().getId() == UserUtils.getInstance().getUserId() && memberAdapter.isAdmin()) {
                            return;
                        }
                        // Flips isAsset between 1 and 0 on the adapter row itself, so the new
                        // state is what setFamilyPropertyPower reads next.
                        if (memberAdapter.getData().get(position).getIsAsset() == 1) {
                            memberAdapter.getData().get(position).setIsAsset(0);
                        } else {
                            memberAdapter.getData().get(position).setIsAsset(1);
                        }
                        memberAdapter.notifyItemChanged(position);
                        // Each toggle sends the whole selection at once, not just the changed row.
                        setFamilyPropertyPower();
                    } else {
                        FamilyCreateMemberActivity.goIntent(mActivity, memberAdapter.getData().get(position));
                    }
                    break;
                case R.id.delete:
                    // The position is captured now and read again only if the user confirms; the
                    // removal request sends the member row's id.
                    OperateConfirmDialog.build(mActivity, 0, "确认移除该成员吗？",
                            "移除后该成员将无法再查看家的内容", "取消", "确定", isConfirm -> {
                                if (isConfirm) {
                                    mPresenter.removeFamilyMember(memberAdapter.getData().get(position).getId());
                                }
                            });
                    break;
                default:
                    break;
            }
        });
        binding.familyMemberRv.setAdapter(memberAdapter);
        // Divider 0.6dp thick, inset 70dp at the start and 15dp at the end, and drawn below the
        // last row too.
        binding.familyMemberRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .lastLineVisible(true)
                .paddingStart(DisplayUtils.dp2px(70))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());
        binding.back.setOnClickListener(onClick);
        binding.createMember.setOnClickListener(onClick);
        binding.invite.setOnClickListener(onClick);
    }

    @Override
    protected FamilyMemberPresenter getPresenter() {
        return new FamilyMemberPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registered here so REFRESH_FAMILY_MEMBER events reach onEvent on the main thread.
        EventBus.getDefault().register(this);

        mPresenter.selectFamilyInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; the chosen friend is read from the
        // extra_choosed_friend serializable extra.
        if (requestCode == REQUEST_CODE_CHOOSE_FRIEND && resultCode == RESULT_OK && data != null) {
            Friend friend = (Friend) data.getSerializableExtra("extra_choosed_friend");
            // The prompt names the friend by the remark UserUtils returns for that id and
            // nickname, and the invite is sent only on confirmation.
            OperateConfirmDialog.build(mActivity, 0, "是否给" + UserUtils.getInstance().getFriendRemark(friend.getFriend().getId(), friend.getFriend().getNickName()) + "发送家庭邀请？",
                    null, "取消", "确定", isSure -> {
                        if (isSure) {
                            mPresenter.sendFamilyInviteApply(friend.getFriend().getId());
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.REFRESH_FAMILY_MEMBER) {
            // Reloads the member list for the user's current home id.
            mPresenter.selectFamilyMember(UserUtils.getInstance().getUserinfo().getHomeId());
        }
    }

    @Override
    public void onGetFamilyInfoSuccess(FamilyInfo familyInfo) {
        // An isAdmin of 1 means admin, and any other value counts as non-admin; the create button
        // shows only for admins outside asset mode.
        memberAdapter.setIsAdmin(familyInfo.getIsAdmin() == 1);
        if (familyInfo.getIsAdmin() == 1 && !isPropertySet) {
            binding.createMember.setVisibility(View.VISIBLE);
        } else {
            binding.createMember.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetFamilyMemberSuccess(List<FamilyMember> familyMemberList) {
        // Replaces rather than appends, so a null list leaves the screen empty.
        memberAdapter.getData().clear();
        if (familyMemberList != null) {
            memberAdapter.addData(familyMemberList);
        }
        memberAdapter.notifyDataSetChanged();
        if (!isPropertySet) {
            // In normal mode the title carries the member count; for example, three rows give
            // 家庭成员(3).
            binding.title.setText("家庭成员(" + memberAdapter.getData().size() + ")");
        }
    }

    /**
     * Builds the userList of member row ids that may see assets: every row with isAsset 1, plus
     * the current user's own row when they are admin. Example: rows A (self, admin, isAsset 0), B
     * (isAsset 1) and C (isAsset 0) produce [A, B].
     */
    private void setFamilyPropertyPower() {
        Map<String, Object> params = new HashMap<>();
        List<Integer> userList = new ArrayList<>();
        for (int i = 0; i < memberAdapter.getData().size(); i++) {
            if ((memberAdapter.getData().get(i).getUser().getId() == UserUtils.getInstance().getUserId()
                    && memberAdapter.isAdmin()) || memberAdapter.getData().get(i).getIsAsset() == 1) {
                // Adds the member row's id, while the self check compares user ids.
                userList.add(memberAdapter.getData().get(i).getId());
            }
        }
        params.put("userList", userList);
        mPresenter.setFamilyPropertyPower(params);
    }

}
