/*
 * Shows the community's committee members in a list and lets the user manage them through a
 * presenter. Item taps open an operations popup whose callbacks either open the transfer screen or
 * send delete, disable and enable requests by record id. Users with the manager role get a
 * title-bar action that picks a resident and, after a confirmation, adds that resident as a
 * member. Each successful fetch replaces the whole list and rebuilds the title so that it shows
 * the new count. The list is fetched again whenever the stored "userinfo" preference changes,
 * until the activity is destroyed.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityManager;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityManagerView;
import com.sysaza.app.page.adapter.CommunityManagerAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.popup.CommunityManagerOperatePopup;
import com.sysaza.app.page.presenter.CommunityManagerPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

public class CommunityManagerActivity extends BaseActivity<RecyclerViewPageBinding, CommunityManagerPresenter> implements ICommunityManagerView {

    /**
     * Holds the member list; initTitle reads its size, so initView must have created it before the
     * title is built.
     */
    private CommunityManagerAdapter managerAdapter;
    /**
     * Kept in a field so onDestroy can unregister the same instance that loadData registered.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener;

    @Override
    protected CommunityManagerPresenter getPresenter() {
        return new CommunityManagerPresenter(this);
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        managerAdapter = new CommunityManagerAdapter();
        managerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only taps on the row's operate view open the popup; other child views are ignored.
            if (view.getId() == R.id.operate) {
                // The popup is anchored to the tapped view and shifted 10dp left, and the row's
                // disable flag is passed so the popup can choose which options to offer.
                new XPopup.Builder(mActivity)
                        .isDestroyOnDismiss(true)
                        .atView(view)
                        .offsetX(-DisplayUtils.dp2px(10))
                        .hasShadowBg(false)
                        .asCustom(new CommunityManagerOperatePopup(mActivity, managerAdapter.getData().get(position).getDisable(), new CommunityManagerOperatePopup.OnCommunityManagerOperateListener() {
                            @Override
                            public void onPowerTransferClick() {
                                // The transfer screen needs the member's user id, so a row without
                                // a user shows a toast instead of navigating.
                                if (managerAdapter.getData().get(position).getUser() == null) {
                                    showToast("数据错误");
                                    return;
                                }
                                CommunityAdministratorTransferActivity.goIntent(mActivity, managerAdapter.getData().get(position).getUser().getId());
                            }

                            @Override
                            public void onDeleteAccountClick() {
                                // Delete and the disable and enable callbacks send the membership
                                // record's id, not the user id that the transfer action uses.
                                mPresenter.deleteCommunityMember(managerAdapter.getData().get(position).getId());
                            }

                            @Override
                            public void onDisableClick() {
                                mPresenter.disableCommunityMember(managerAdapter.getData().get(position).getId());
                            }

                            @Override
                            public void onEnableClick() {
                                mPresenter.disableCommunityMember(managerAdapter.getData().get(position).getId());
                            }
                        }))
                        .show();
            }
        });
        binding.recyclerView.setAdapter(managerAdapter);
        // Adds 0.6dp dividers between rows; lastLineVisible also draws one under the final row.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        // The count comes from the adapter, so 3 members give a title with "(3)" appended and an
        // empty list gives no suffix.
        builder.setTitle("社委会成员" + (managerAdapter.getData().size() > 0 ? "(" + managerAdapter.getData().size() + ")" : ""));
        // Only users whose role code equals the manager role get the add-member menu icon.
        if (UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.MANAGER.getCode()) {
            builder.setMenuIcon(R.mipmap.ic_address_book_add);
            builder.setMenuClickListener(new OnNoFastClickListener() {
                @Override
                public void onMyClick(View view) {
                    // Uses a request code so the chosen resident comes back through
                    // onActivityResult.
                    startActivity(ChooseCommunityMemberActivity.class, REQUEST_CODE_CHOOSE_MEMBER);
                }
            });
        }
        builder.showBottomShadow(0).builder();
    }

    @Override
    protected void loadData() {
        mPresenter.selectCommunityManager();

        // Reload the member list whenever the stored user info changes
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            // Only the "userinfo" key triggers a reload; changes to other keys are ignored.
            if (TextUtils.equals(key, "userinfo")) {
                mPresenter.selectCommunityManager();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering when loadData never ran and the listener was never created.
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        super.onDestroy();
    }

    private static final int REQUEST_CODE_CHOOSE_MEMBER = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice, or a result for some other request, adds nobody.
        if (requestCode == REQUEST_CODE_CHOOSE_MEMBER && resultCode == RESULT_OK) {
            if (data != null) {
                // The extra key must match the one the choose-member screen writes, or the result
                // is null.
                CommunityResident communityResident = (CommunityResident) data.getSerializableExtra("extra_choosed_user");
                OperateConfirmDialog.build(this, 0, "确定将“" + communityResident.getNickName() + "”添加为社委会成员？", null, "取消", "确定", isConfirm -> {
                    if (isConfirm) {
                        // Adding uses the resident's user id, and it happens only after the user
                        // confirms in the dialog.
                        mPresenter.addCommunityMember(communityResident.getUserId());
                    }
                });
            }
        }
    }

    @Override
    public void onGetCommunityManagerSuccess(List<CommunityManager> managers) {
        // Clears the list before adding, so each fetch replaces it; a null result leaves the list
        // empty and shows the empty view.
        managerAdapter.getData().clear();
        if (managers != null) {
            managerAdapter.addData(managers);
        }
        showEmptyView(managerAdapter, R.mipmap.ic_empty_family_rule, "网络错误！", null, null, null);
        managerAdapter.notifyDataSetChanged();

        // Rebuilds the title so its member count matches the list just loaded.
        initTitle();
    }
}
