/*
 * Shows a family's assets: a header with plus and minus totals, a net figure, and asset groups
 * that expand to show individual records. Loading is chained. loadData registers with EventBus and
 * requests family info. That callback stores the info, sets the adapter's admin flag, rebuilds the
 * title and calls onRefresh, which requests the statistics. Admin status (getIsAdmin() equal to 1)
 * gates both the add menu and opening a record for editing. Pull-to-refresh or a
 * REFRESH_FAMILY_PROPERTY event repeats the refresh.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyPropertyClassify;
import com.sysaza.app.bean.PropertyStatistics;
import com.sysaza.app.databinding.FamilyPropertyActivityBinding;
import com.sysaza.app.databinding.FamilyPropertyHeaderViewBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyPropertyView;
import com.sysaza.app.page.adapter.FamilyPropertyAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyPropertyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyPropertyActivity extends BaseActivity<FamilyPropertyActivityBinding, FamilyPropertyPresenter>
        implements IFamilyPropertyView {

    /**
     * Inflated against the RecyclerView without attaching; the adapter shows it as its header, and
     * the statistics callback writes the totals into it.
     */
    private FamilyPropertyHeaderViewBinding headerViewBinding;

    private FamilyPropertyAdapter propertyAdapter;

    /**
     * Null until onGetFamilyInfoSuccess; while it is null, child clicks are ignored and no add
     * menu is set.
     */
    private FamilyInfo familyInfo;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.familyPropertyRv.setLayoutManager(new LinearLayoutManager(this));

        headerViewBinding = FamilyPropertyHeaderViewBinding.inflate(getLayoutInflater(), binding.familyPropertyRv, false);

        propertyAdapter = new FamilyPropertyAdapter();
        propertyAdapter.setHeaderView(headerViewBinding.getRoot());
        propertyAdapter.setOnChildrenItemClickListener(new FamilyPropertyAdapter.OnChildrenItemClickListener() {
            @Override
            public void onChildItemClick(int groupPosition, int childPosition) {
                // Non-admins, or a screen whose family info has not arrived yet, cannot open
                // records.
                if (null == familyInfo || familyInfo.getIsAdmin() != 1)
                    return;

                // Passes the tapped record and its group's name to the edit form.
                FamilyPropertyPublishActivity.goIntent(mActivity,
                        propertyAdapter.getData().get(groupPosition).getList().get(childPosition),
                        propertyAdapter.getData().get(groupPosition).getName());
            }

            @Override
            public void onChildDeleteClick(int groupPosition, int childPosition) {
                // Deletion happens only after the user confirms; the record id is looked up when
                // the dialog answers.
                OperateConfirmDialog.build(mActivity, 0,
                        "确定删除此条资产记录？",
                        null,
                        "取消", "确定",
                        result -> {
                            if (result) {
                                mPresenter.deleteFamilyProperty(propertyAdapter.getData().get(groupPosition)
                                        .getList().get(childPosition).getId());
                            }
                        });
            }
        });
        propertyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.typeView) {
                // Adapter data indexes exclude the header, but notifyItemChanged needs a
                // RecyclerView position, so the header count is added: with one header, group 0 is
                // item 1.
                propertyAdapter.getData().get(position).setExpand(!propertyAdapter.getData().get(position).isExpand());
                propertyAdapter.notifyItemChanged(position + propertyAdapter.getHeaderLayoutCount());
            }
        });

        binding.familyPropertyRv.setAdapter(propertyAdapter);
        binding.familyPropertyRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.WHITE)
                .thickness(DisplayUtils.dp2px(10))
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        // Light status-bar text over this screen's own statusBar view, with a transparent toolbar,
        // a white back arrow and the white title "资产" (assets).
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .statusBarDarkFont(false)
                .init();

        NavigationBar.Builder builder = new NavigationBar.Builder(this, binding.toolbarContent);
        builder.setToolbarBack(R.color.transparent);
        builder.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        builder.setTitle("资产");
        builder.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // initTitle runs again from onGetFamilyInfoSuccess once familyInfo is known; the add menu
        // is set only when the info says admin, and never while familyInfo is null.
        if (null != familyInfo && familyInfo.getIsAdmin() == 1) {
            builder.setMenuIcon(R.mipmap.ic_family_property_menu_add);
            builder.setMenuClickListener(new OnNoFastClickListener() {
                @Override
                public void onMyClick(View v) {
                    startActivity(FamilyPropertyPublishActivity.class);
                }
            });
        }
        builder.builder();
    }

    @Override
    protected FamilyPropertyPresenter getPresenter() {
        return new FamilyPropertyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering here lets onEvent receive refresh requests.
        EventBus.getDefault().register(this);

        mPresenter.selectFamilyInfo();
    }

    @Override
    public void onGetFamilyInfoSuccess(FamilyInfo familyInfo) {
        // Without family info the screen cannot decide admin rights, so it ends the loading state,
        // shows a failure toast and closes.
        if (null == familyInfo) {
            dismiss();
            showToast("获取家庭信息失败");
            finish();
            return;
        }
        this.familyInfo = familyInfo;
        propertyAdapter.setIsAdmin(familyInfo.getIsAdmin() == 1);
        initTitle();
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner whenever loading ends.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_FAMILY_PROPERTY) {
            onRefresh();
        }
    }

    @Override
    public void onGetFamilyPropertyStatisticsSuccess(PropertyStatistics data) {
        if (null != data) {
            headerViewBinding.plus.setText(StringUtils.num2thousand(data.getPlus()));
            // The minus total gets a leading "-" unless it is 0. The net is plus minus minus, e.g.
            // plus 5000 and minus 1200 give 3800 before formatting.
            headerViewBinding.minus.setText((data.getMinus() == 0 ? "" : "-") + StringUtils.num2thousand(data.getMinus()));
            binding.netProperty.setText(StringUtils.num2thousand(data.getPlus() - data.getMinus()));
        }
    }

    @Override
    public void onGetFamilyPropertySuccess(List<FamilyPropertyClassify> data) {
        // Replaces the list rather than appending to it; a null result leaves the list empty.
        propertyAdapter.getData().clear();
        if (null != data) {
            propertyAdapter.addData(data);
        }
        propertyAdapter.notifyDataSetChanged();
    }

    /**
     * Only the statistics are requested here.
     */
    private void onRefresh() {
        mPresenter.selectFamilyPropertyStatistics();
    }


}
