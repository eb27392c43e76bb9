/*
 * Shows the user's interaction notices as a paged list with pull-to-refresh, load-more and a type
 * filter chosen from a popup. Every reload goes through onRefresh, which resets pageNo to 1, and
 * then selectSystemNotice, which passes the paging and filter parameters to the presenter. The
 * presenter answers through onGetNoticeSuccess, which replaces the list for page 1 and appends for
 * later pages. Tapping an item first asks the presenter to mark it read, and that answer comes
 * back in onReadMessageSuccess, which updates the row and posts an EventBus event. The tap then
 * opens a detail screen chosen by the item's link type and table type, and a
 * REFRESH_INTERACT_MESSAGE event on EventBus also reloads the list.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.databinding.InteractMessageActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.PushType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IInteractMessageView;
import com.sysaza.app.page.adapter.InteractMessageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.popup.InteractMessageTypePopup;
import com.sysaza.app.page.presenter.InteractMessagePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.lxj.xpopup.XPopup;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @title 互动消息
 */
public class InteractMessageActivity extends BaseActivity<InteractMessageActivityBinding, InteractMessagePresenter> implements IInteractMessageView {

    /**
     * Created in initView; item clicks and read callbacks look up the loaded notices in it by
     * position.
     */
    private InteractMessageAdapter messageAdapter;
    private final OnNoFastClickListener onClick= new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.messageType:
                    // The popup is anchored at binding.line and gets the current messageType. Its
                    // callback stores the chosen type, updates the label and reloads from page 1,
                    // so pages loaded under the old filter are not mixed with the new ones.
                    new XPopup.Builder(mActivity).
                            atView(binding.line).
                            asCustom(new InteractMessageTypePopup(mActivity, messageType, type -> {
                                messageType = type;
                                setMessageTypeUI();
                                InteractMessageActivity.this.onRefresh();
                            })).show();
                    break;
            }
        }
    };

    /**
     * Labels the filter button for codes 0, 1, 2 and 13; any other code leaves the previous text
     * in place.
     */
    private void setMessageTypeUI() {
        switch (messageType) {
            case 0:
                binding.messageType.setText("所有消息");
                break;
            case 1:
                binding.messageType.setText("点赞");
                break;
            case 2:
                binding.messageType.setText("评论");
                break;
            case 13:
                binding.messageType.setText("家庭邀请");
                break;
        }
    }

    /**
     * pageNo counts from 1, is reset by onRefresh and is advanced by load-more. pageSize is both
     * the requested size and the threshold that detects the last page. messageType defaults to 0,
     * which means no filter.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private int messageType;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new InteractMessageAdapter();
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityNotice communityNotice = messageAdapter.getData().get(position);
            // The read request is sent before the link type is checked, so it goes out even when
            // no screen is opened below, including for an expired invitation.
            mPresenter.readInteractMessage(communityNotice.getId(), position);

            switch (PushType.value(communityNotice.getLinkType())) {
                case TYPE_200:
                case TYPE_201:
                    MomentDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                    break;
                case TYPE_202:
                case TYPE_203: {
                    // Table types 1 and 2 open the same screen and pass the type through; table
                    // types outside 1 to 8 do nothing.
                    switch (communityNotice.getTableType()) {
                        case 1:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, communityNotice.getTableId(), 1);
                            break;
                        case 2:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, communityNotice.getTableId(), 2);
                            break;
                        case 3: {
                            GroupBuyDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        }
                        case 4:
                            FleaMarketDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        case 5: {
                            ActivitiesDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        }
                        case 6: {
                            HelpDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        }
                        case 7: {
                            QuestionnaireDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        }
                        case 8: {
                            VoteDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                            break;
                        }
                    }
                    break;
                }
                case TYPE_204:
                case TYPE_205: {
                    // Only table type 3 opens a screen here; this reads the same item as
                    // communityNotice.
                    if (messageAdapter.getData().get(position).getTableType() == 3) {
                        FamilyLifeRemindDetailActivity.goIntent(mActivity, communityNotice.getTableId());
                    }
                    break;
                }
                case TYPE_302: {
                    CommunityNotice item = messageAdapter.getData().get(position);
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Gives the invitation's age in milliseconds: the current time minus
                        // createDate, parsed with the yyyyMMddHHmmss format. 86400000 is 24 × 60 ×
                        // 60 × 1000, so a notice created 25 hours ago gives about 90,000,000 and
                        // is rejected.
                        long l = currentTimeMillis - DateUtils.yyyyMMddHHmmssDf.parse(item.getCreateDate()).getTime();
                        // 24小时
                        if (l > 86400000L) {
                            showToast("该家庭邀请已过期！");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The name shown comes from UserUtils.getFriendRemark, which is given the
                    // inviter's id and nickname.
                    FamilyJoinActivity.goIntent(mActivity, item.getUser().getAvatar(), UserUtils.getInstance().getFriendRemark(item.getUser().getId(), item.getUser().getNickName()), item.getTableId());
                    break;
                }
            }
        });
        // The page number is advanced before the request, so pageNo is above 1 when
        // onGetNoticeSuccess handles the result and the new page is appended.
        messageAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectSystemNotice();
        });
        binding.recyclerView.setAdapter(messageAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
        binding.back.setOnClickListener(onClick);
        binding.messageType.setOnClickListener(onClick);

        setMessageTypeUI();
    }

    @Override
    protected InteractMessagePresenter getPresenter() {
        return new InteractMessagePresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before the first load so that REFRESH_INTERACT_MESSAGE events reach onEvent.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner that the refresh listener set in initView shows.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_INTERACT_MESSAGE:
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetNoticeSuccess(List<CommunityNotice> list) {
        // Only the first page, as after a refresh or a filter change, replaces the list; later
        // pages are appended to it.
        if (pageNo == 1) {
            messageAdapter.getData().clear();
        }
        int itemCount = 0;
        if (list != null) {
            itemCount = list.size();
            messageAdapter.addData(list);
        }
        // A short page marks the end of the list. With pageSize 20, a page of 20 items keeps
        // load-more open, while 7 items or a null list (counted as 0) end it.
        if (itemCount < pageSize) {
            // 加载完成
            messageAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            messageAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(messageAdapter, R.mipmap.ic_empty_family_rule, "暂无互动消息！", null, null, null);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReadMessageSuccess(int position) {
        // position comes from the click that sent the read request, and status 1 marks that row as
        // read. The EventBus post lets other subscribers react to the read.
        messageAdapter.getData().get(position).setMessageStatus(1);
        messageAdapter.notifyDataSetChanged();

        EventBus.getDefault().post(EventName.READ_INTERACT_MESSAGE);
    }

    private void onRefresh() {
        pageNo = 1;
        selectSystemNotice();
    }

    private void selectSystemNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // type is always 2 for this screen. messageType is sent only when a filter other than 0
        // (all messages) is chosen.
        params.put("type", "2");
        if (messageType != 0) {
            params.put("messageType", String.valueOf(messageType));
        }
        mPresenter.selectSystemNotice(params);
    }

}
