/*
 * Shows the current user's purchase orders as a paged list, optionally filtered by one order
 * status. A refresh, a list event from the EventBus or the first load requests page 1 and replaces
 * the list; the load-more hook requests the next page and appends it. The shared pageNo field
 * decides both which page is requested and whether the result clears the list, so the two must
 * change together. Buttons inside each row open the profile, detail or chat screens, or confirm an
 * action and then hand it to the presenter.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.CommentPublishActivity;
import com.sysaza.app.page.activity.MyBuyDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.MyBuyAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.fragment.iview.IMyBuyView;
import com.sysaza.app.page.presenter.MyBuyPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyBuyFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MyBuyPresenter> implements IMyBuyView {

    /**
     * Key for the status filter, used both in the argument bundle built by getInstance and when
     * restoring from saved state.
     */
    private static final String EXTRA_STATUS = "extra_status";

    private MyBuyAdapter buyAdapter;
    /**
     * -99 means "no filter": selectMyBuyOrder then leaves the status parameter out of the request.
     */
    private int status = -99;
    /**
     * Page index, starting at 1. onRefresh resets it and load-more increments it before each
     * request.
     */
    private int pageNo = 1;
    /**
     * Items per request, also compared with the size of each returned page to detect the last
     * page.
     */
    private final int pageSize = 20;

    public static MyBuyFragment getInstance(int status) {
        MyBuyFragment instance = new MyBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        // Status is read only from a saved state here; without one it keeps its current value, and
        // a saved state lacking the key gives -1.
        if (savedInstanceState != null) {
            status = savedInstanceState.getInt(EXTRA_STATUS, -1);
        }
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        //列表布局管理器
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        buyAdapter = new MyBuyAdapter();
        buyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incrementing first means the response arrives with pageNo > 1, so
            // onGetMyBuyOrderSuccess appends instead of clearing.
            pageNo++;
            selectMyBuyOrder();
        });
        buyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FleaMarketOrder order = buyAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, order.getUser().getId());
                    break;
                case R.id.itemView:
                    MyBuyDetailActivity.goIntent(mActivity, order.getId());
                    break;
                case R.id.sendMessage:
                    // No chat is opened for an order without a user or one whose user is the
                    // current user.
                    if (order.getUser() == null || order.getUser().getId() == UserUtils.getInstance().getUserId()) {
                        return;
                    }
                    // isFriend == 1 opens the normal single chat; any other value opens a
                    // temporary chat carrying nickname and avatar.
                    if (order.getIsFriend() == 1) {
                        IntentUtils.goSingleChatting(mActivity, order.getUser().getRainbowId(), order.getUser().getChatStatus());
                    } else {
                        startActivity(IntentFactory.createTempChatIntent(mActivity, order.getUser().getRainbowId(), order.getUser().getNickName(), order.getUser().getAvatar()));
                    }
                    break;
                case R.id.confirmReceive:
                    OperateConfirmDialog.build(mActivity, 0, "是否确认收货？", null, "取消", "确定", result -> {
                        if (result) {
                            // The presenter is called only when the dialog reports true, that is
                            // on "确定".
                            mPresenter.confirmReceive(order.getId());
                        }
                    });
                    break;
                case R.id.applyRefund:
                    // Refund reasons come from a string-array resource; the chosen string is sent
                    // as the refund reason.
                    List<String> refundReason = Arrays.asList(getResources().getStringArray(R.array.RefundReason));
                    WheelDataPickerDialog.build(mActivity, refundReason, (position1, data) -> mPresenter.refundOrder(order.getId(), data));
                    break;
                case R.id.delete:
                    OperateConfirmDialog.build(mActivity, 0, "是否删除订单？", null, "取消", "确定", result -> {
                        if (result) {
                            mPresenter.deleteBuyOrder(order.getId());
                        }
                    });
                    break;
                case R.id.comment:
                    CommentPublishActivity.goIntent(mActivity, order.getId());
                    break;
            }
        });
        binding.recyclerView.setAdapter(buyAdapter);

        //配置分割线
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT).thickness(DisplayUtils.dp2px(12f)).firstLineVisible(true).build();
        binding.recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected MyBuyPresenter getPresenter() {
        return new MyBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens before the first request so list events are received from the first
        // load onward.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base behaviour, stops the pull-to-refresh spinner so it does not stay
        // visible after a request finishes.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        //全局EventBus事件
        switch (eventName) {
            // Both events fall through to the same full reload from page 1.
            case REFRESH_BUY_ORDER:
            case DELETE_BUY_ORDER:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMyBuyOrderSuccess(List<FleaMarketOrder> data) {
        // Page 1 replaces the list: after two pages (40 rows), a refresh clears them and shows
        // only the new first page.
        if (pageNo == 1) {
            buyAdapter.getData().clear();
        }

        int newQuantity = 0;
        if (data != null) {
            newQuantity = data.size();
            buyAdapter.addData(data);
        }

        // A short page ends paging: 13 rows (or null, counted as 0) is below 20, so load-more
        // stops; exactly 20 leaves it enabled for another request.
        if (newQuantity < pageSize) {
            buyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            buyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        showEmptyView(buyAdapter, R.mipmap.ic_empty_family_rule, "暂无订单数据！", null, null, null);
        buyAdapter.notifyDataSetChanged();
    }

    /*****************************************************************
     * 自定义功能
     *****************************************************************/

    private void onRefresh() {
        pageNo = 1;
        selectMyBuyOrder();
    }

    private void selectMyBuyOrder() {
        Map<String,String> params = new HashMap<>();

        // Example: status 2 on page 3 sends status="2", pageNo="3", pageSize="20"; with -99 only
        // the two paging entries are sent.
        if(status != -99){
            params.put("status", String.valueOf(status));
        }

        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectMyBuyOrder(params);
    }
}
