/*
 * Shows a paged list of community residents, optionally filtered by a status read from the
 * fragment arguments and by a search keyword, and lets the user pass, refuse or remove residents
 * one at a time or in batches. loadData registers for EventBus and calls onRefresh, which resets
 * pageNo to 1 and calls selectCommunityResident to build the query and hand it to the presenter.
 * The presenter answers through onGetCommunityResidentSuccess, which uses pageNo to decide whether
 * to replace or append rows. The load-more listener advances pageNo before requesting, so pageNo,
 * status and keyword are the state shared by every request. Checkbox state lives on each
 * CommunityResident row, and setCheckAllUI keeps the select-all control in step after every
 * change.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.databinding.CommunityResidentFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.CommunityResidentAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.FiveHundredInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityResidentFragmentView;
import com.sysaza.app.page.popup.CommunityResidentOperatePopup;
import com.sysaza.app.page.presenter.CommunityResidentFragmentPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityResidentFragment extends BaseFragment<CommunityResidentFragmentBinding, CommunityResidentFragmentPresenter> implements ICommunityResidentFragmentView {

    /**
     * Bundle key that getInstance writes the status under and getIntentData reads it back from.
     */
    private static final String EXTRA_STATUS = "extra_status";

    /**
     * Sent with every request, and also used as the end-of-list test: a page shorter than this
     * means there is nothing more to load.
     */
    private final int pageSize = 20;
    private CommunityResidentAdapter residentAdapter;
    /**
     * Optional search text from setKeyword; it is only added to the query when non-empty and only
     * takes effect on the next request.
     */
    private String keyword;

    /**
     * Factory that passes the status filter through the arguments Bundle instead of a constructor,
     * so it can be read back in getIntentData.
     */
    public static CommunityResidentFragment getInstance(int status) {
        CommunityResidentFragment fragment = new CommunityResidentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * -1 means "no status filter", and selectCommunityResident then omits the status parameter;
     * changeEditMode shows the batch bar only when this is 0.
     */
    private int status = -1;

    @Override
    protected boolean getIntentData(Bundle bundle) {
        if (null != bundle) {
            // A missing key falls back to -1, the same as the unfiltered case.
            status = bundle.getInt(EXTRA_STATUS, -1);
        }
        return super.getIntentData(bundle);
    }

    /**
     * 1-based page counter: onRefresh resets it, load-more increments it, and
     * onGetCommunityResidentSuccess clears the list only when it is 1.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        residentAdapter = new CommunityResidentAdapter();
        // Row child clicks: the checkbox toggles that resident's checked flag, and the operate
        // button opens an action popup anchored to the button.
        residentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.checkbox) {
                // Flips the flag on the row object and redraws just that row, then re-syncs the
                // select-all control, which depends on the count of checked rows.
                residentAdapter.getData().get(position).setChecked(!residentAdapter.getData().get(position).isChecked());
                residentAdapter.notifyItemChanged(position);
                setCheckAllUI();
            } else if (id == R.id.operate) {
                // The popup is destroyed on dismiss, has no dimmed background, and sits 10dp left
                // of the tapped button.
                new XPopup.Builder(mActivity).isDestroyOnDismiss(true)
                        .atView(view)
                        .offsetX(-DisplayUtils.dp2px(10))
                        .hasShadowBg(false)
                        .asCustom(new CommunityResidentOperatePopup(mActivity, residentAdapter.getData().get(position), new CommunityResidentOperatePopup.OnCommunityResidentOperateListener() {
                            @Override
                            public void onVerifyPass() {
                                // A single id is sent as a string, in the same format as the
                                // comma-joined list the batch pass sends.
                                mPresenter.residentVerifyPass(String.valueOf(residentAdapter.getData().get(position).getId()));
                            }

                            @Override
                            public void onRefuseVerify(String content) {
                                mPresenter.residentVerifyRefuse(String.valueOf(residentAdapter.getData().get(position).getId()), content);
                            }

                            @Override
                            public void onRemove() {
                                mPresenter.removeResident(residentAdapter.getData().get(position).getId());
                            }
                        })).show();
            }
        });
        // pageNo is advanced before the request, so the next page is fetched and the success
        // callback appends instead of clearing, because pageNo is no longer 1.
        residentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectCommunityResident();
        });
        binding.recyclerView.setAdapter(residentAdapter);
        // Adds 12dp transparent gaps between rows and also above the first row and below the last.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());

        binding.allCheck.setOnClickListener(onClick);
        binding.refuseVerify.setOnClickListener(onClick);
        binding.verifyPass.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.verifyPass) {
                List<CommunityResident> checkedList = residentAdapter.getCheckedList();
                if (null == checkedList || checkedList.isEmpty()) {
                    showToast("请选择通过的居民");
                    return;
                }
                // Joins ids with a trailing comma and then drops the last character: ids 3 and 7
                // give "3,7," and then "3,7". The empty check above ensures there is at least one
                // comma to drop.
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < checkedList.size(); i++) {
                    ids.append(checkedList.get(i).getId()).append(",");
                }
                // The presenter is called only when the dialog reports true (confirm); cancelling
                // does nothing.
                OperateConfirmDialog.build(mActivity, 0, "确认完成认证吗？",
                        "认证后该居民可正常使用社区功能", "取消",
                        "确定", b -> {
                            if (b) {
                                mPresenter.residentVerifyPass(ids.substring(0, ids.length() - 1));
                            }
                        });
            } else if (id == R.id.refuseVerify) {
                List<CommunityResident> checkedList = residentAdapter.getCheckedList();
                if (null == checkedList || checkedList.isEmpty()) {
                    showToast("请选择被驳回的居民");
                    return;
                }
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < checkedList.size(); i++) {
                    ids.append(checkedList.get(i).getId()).append(",");
                }
                // The reason typed into the input dialog is sent together with the same
                // comma-joined id list.
                FiveHundredInputDialog.build(mActivity, "审核驳回",
                        "请输入驳回原因", null,
                        reason -> mPresenter.residentVerifyRefuse(ids.substring(0, ids.length() - 1), reason));
            } else if (id == R.id.allCheck) {
                // With no rows there is nothing to toggle, and the check-all UI stays as it is.
                if (residentAdapter.getData().size() == 0) {
                    return;
                }
                // If every row is checked, all rows are cleared; otherwise all rows are checked.
                // For example, 5 rows with 2 checked gives flag false, and all 5 become checked.
                boolean flag = residentAdapter.getData().size() == residentAdapter.getCheckedList().size();
                for (int i = 0; i < residentAdapter.getData().size(); i++) {
                    residentAdapter.getData().get(i).setChecked(!flag);
                }
                residentAdapter.notifyDataSetChanged();
                setCheckAllUI();
            }
        }
    };

    @Override
    protected CommunityResidentFragmentPresenter getPresenter() {
        return new CommunityResidentFragmentPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering here delivers the latest sticky EventName immediately, so a pending
        // REFRESH_COMMUNITY_RESIDENT can trigger a second refresh right after this one.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pull-to-refresh spinner once the base dismissal has run.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Sticky subscription, so a refresh event posted while this fragment was not registered is
        // still received on registration.
        if (eventName == EventName.REFRESH_COMMUNITY_RESIDENT) {
            onRefresh();
        }
    }

    public void onRefresh() {
        pageNo = 1;
        selectCommunityResident();
    }

    @Override
    public void onGetCommunityResidentSuccess(List<CommunityResident> data) {
        // Page 1 replaces the list (refresh); later pages append to it.
        if (pageNo == 1) {
            residentAdapter.getData().clear();
        }
        int total = 0;
        if (null != data) {
            total = data.size();
            residentAdapter.addData(data);
        }
        // A null or short page ends paging: 13 rows calls loadMoreEnd, while exactly 20 calls
        // loadMoreComplete and allows one more request, even if that page turns out empty.
        if (total < pageSize) {
            residentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            residentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Shows the empty placeholder through the base helper when the adapter has no rows.
        showEmptyView(residentAdapter, R.mipmap.ic_empty_family_rule, "暂无居民成员！", null, null, null);
        // A full redraw is needed because page 1 cleared the data directly instead of going
        // through the adapter's notify methods.
        residentAdapter.notifyDataSetChanged();
        setCheckAllUI();
    }

    private void selectCommunityResident() {
        Map<String, String> params = new HashMap<>();
        // The zone comes from the logged-in user's info, so every query is scoped to that user's
        // zone.
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (status != -1)
            params.put("status", String.valueOf(status));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        mPresenter.selectCommunityResident(params);
    }

    private void setCheckAllUI() {
        // Shows as checked only when every row is checked and there is at least one row, so an
        // empty list shows the unchecked "全选" state.
        boolean flag = residentAdapter.getData().size() == residentAdapter.getCheckedList().size()
                && residentAdapter.getCheckedList().size() != 0;
        if (flag) {
            binding.checkbox.setImageResource(R.mipmap.ic_community_resident_checkbox_checked);
            binding.allCheckText.setText("取消全选");
        } else {
            binding.checkbox.setImageResource(R.mipmap.ic_login_radio_box_normal);
            binding.allCheckText.setText("全选");
        }
    }

    /**
     * Only stores the keyword; the caller must trigger onRefresh for it to be used.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Toggles the adapter's edit mode. The batch pass/refuse bar appears only in edit mode on a
     * status-0 list, and setCheckAllUI is refreshed when the bar is shown.
     */
    public void changeEditMode() {
        residentAdapter.setEditMode(!residentAdapter.isEditMode());
        if (residentAdapter.isEditMode() && status == 0) {
            binding.line.setVisibility(View.VISIBLE);
            binding.operateView.setVisibility(View.VISIBLE);
            setCheckAllUI();
        } else {
            binding.line.setVisibility(View.GONE);
            binding.operateView.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the adapter, which holds the edit-mode flag.
     */
    public boolean isEditMode() {
        return residentAdapter.isEditMode();
    }
}
