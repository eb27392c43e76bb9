/*
 * Shows the logged-in user's sell orders as a paged list with pull-to-refresh and load-more,
 * optionally filtered by a status taken from the arguments. initView wires the row actions:
 * opening the other user's profile, confirming a deletion, opening the detail and send screens,
 * and starting a chat. loadData registers for events and loads the first page, and the
 * REFRESH_SELL_ORDER and DELETE_SELL_ORDER events reload from page 1. Results come back through
 * onGetMySellOrderSuccess, which replaces or appends rows based on pageNo, and dismiss stops the
 * refresh spinner.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketOrder;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.MySaleDetailActivity;
import com.sysaza.app.page.activity.MySaleSendActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.MySaleAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IMySaleView;
import com.sysaza.app.page.presenter.MySalePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.utils.IntentFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MySaleFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MySalePresenter> implements IMySaleView {
    private static final String EXTRA_STATUS = "extra_status";
    private MySaleAdapter saleAdapter;
    /**
     * -99 is the "no filter" marker: selectMySellOrder leaves the status parameter out while it
     * holds that value.
     */
    private int status = -99;
    private int pageNo = 1;
    private final int pageSize = 20;

    public static MySaleFragment getInstance(int status) {
        MySaleFragment fragment = new MySaleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            // A missing key also falls back to -99, so no status filter is applied.
            status = savedInstanceState.getInt(EXTRA_STATUS, -99);
        }
        return super.getIntentData(savedInstanceState);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        saleAdapter = new MySaleAdapter();
        // Raises pageNo before the request, so the success callback appends instead of replacing.
        saleAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMySellOrder();
        });
        saleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is fetched once at click time and reused by every branch, including the
            // delete dialog's callback.
            FleaMarketOrder order = saleAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.avatar:
                    PersonalHomePageActivity.goIntent(mActivity, order.getUser().getId());
                    break;
                case R.id.delete:
                    OperateConfirmDialog.build(mActivity, 0, "是否删除订单？", null, "取消", "确定", isSure -> {
                        if (isSure) {
                            mPresenter.deleteSellOrder(order.getId());
                        }
                    });
                    break;
                case R.id.itemView:
                    MySaleDetailActivity.goIntent(mActivity, order.getId());
                    break;
                case R.id.send:
                    MySaleSendActivity.goIntent(mActivity, order.getId());
                    break;
                case R.id.sendMessage:
                    // No chat opens when the order has no user or when that user is the logged-in
                    // one; the return only leaves this click handler.
                    if (order.getUser() == null || order.getUser().getId() == UserUtils.getInstance().getUserId()) {
                        return;
                    }

                    // A friend gets the regular single chat, while anyone else gets a temporary
                    // chat opened with their chat id, nickname and avatar.
                    if (order.getIsFriend() == 1) {
                        IntentUtils.goSingleChatting(mActivity, order.getUser().getRainbowId(), order.getUser().getChatStatus());
                    } else {
                        startActivity(IntentFactory.createTempChatIntent(mActivity, order.getUser().getRainbowId(),
                                order.getUser().getNickName(), order.getUser().getAvatar()));
                    }
                    break;
                default:
                    break;
            }
        });
        binding.recyclerView.setAdapter(saleAdapter);

        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(12))
                .firstLineVisible(true)
                .build());
    }

    @Override
    protected MySalePresenter getPresenter() {
        return new MySalePresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);

        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the swipe spinner once the presenter signals that the request is over.
        binding.refreshLayout.setRefreshing(false);
    }

    /**
     * Not sticky, so only events posted while this fragment is registered reach it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            // Either event reloads from page 1.
            case REFRESH_SELL_ORDER:
            case DELETE_SELL_ORDER:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMySellOrderSuccess(List<FleaMarketOrder> list) {
        // Page 1 replaces the list; later pages are appended to it.
        if (pageNo == 1) {
            saleAdapter.getData().clear();
        }

        int size = 0;
        if (list != null) {
            size = list.size();
            saleAdapter.addData(list);
        }
        // With pageSize 20, a page of 20 keeps load-more open, while 0 to 19 rows, or a null list,
        // end it.
        if (size < pageSize) {
            saleAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            saleAdapter.getLoadMoreModule().loadMoreComplete();
        }

        showEmptyView(saleAdapter, R.mipmap.ic_empty_family_rule, "暂无订单数据！", null, null, null);

        saleAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectMySellOrder();
    }

    private void selectMySellOrder() {
        Map<String, String> params = new HashMap<>();
        // The status is sent only when it was given; otherwise the server gets only the paging
        // fields.
        if (status != -99) {
            params.put("status", String.valueOf(status));
        }
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectMySellOrder(params);
    }
}
