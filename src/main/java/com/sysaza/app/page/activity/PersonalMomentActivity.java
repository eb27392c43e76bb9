/*
 * Shows the logged-in user's own moments as a paged list, either across all time or filtered to
 * one year-month chosen in a picker, and opens detail screens when list items are tapped. Loading
 * starts in loadData, which registers with EventBus and calls onRefresh. onRefresh resets pageNo
 * to 1, then selectUserMomentList builds the request from pageNo, pageSize, isAll and calendar and
 * passes it to the presenter. Results return through onGetMomentSuccess. Like and comment events
 * patch the loaded rows in place, while a date change, a delete event or REFRESH_CIRCLE_COMMENT
 * reloads from page one.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.PersonalMomentActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IPersonalMomentView;
import com.sysaza.app.page.adapter.PersonalMomentAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelYearMonthPickerDialog;
import com.sysaza.app.page.presenter.PersonalMomentPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalMomentActivity extends BaseActivity<PersonalMomentActivityBinding, PersonalMomentPresenter> implements IPersonalMomentView {
    private PersonalMomentAdapter momentAdapter;

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.date:
                    // The picker opens at the month currently held in calendar. Calendar.MONTH is
                    // zero-based, so the +1 passes a 1–12 month, for example 4 for April.
                    WheelYearMonthPickerDialog.build(mActivity, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new WheelYearMonthPickerDialog.OnCheckedListener() {
                        @Override
                        public void onChecked(Date date) {
                            // A month later than now only shows a toast and leaves calendar, isAll
                            // and the list unchanged. Any other month becomes the filter and the
                            // list reloads from page one.
                            if (date.after(new Date())) {
                                showToast("不能选择将来时间");
                            } else {
                                calendar.setTime(date);
                                // This has to be cleared before setDateTimeUI and onRefresh, so
                                // that the label shows the month and the request carries the month
                                // filter. Nothing in this file sets it back to true.
                                isAll = false;

                                setDateTimeUI();
                                onRefresh();
                            }
                        }

                        @Override
                        public void onResetClick() {

                        }
                    });
                    break;
                case R.id.publish:
                    startActivity(MomentPublishActivity.class);
                    break;
            }
        }
    };
    /**
     * calendar holds the selected month. While isAll is true it is ignored, the label reads 全部 and
     * no month parameter is sent.
     */
    private final Calendar calendar = Calendar.getInstance();
    private boolean isAll = true;

    /**
     * pageNo is 1-based. onRefresh resets it to 1 and load-more increments it. pageSize is both
     * sent to the server and used in onGetMomentSuccess to detect the last page.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    @Override
    protected void initView() {

        setDateTimeUI();

        binding.momentRv.setLayoutManager(new LinearLayoutManager(this));
        momentAdapter = new PersonalMomentAdapter();
        // Dispatches on the id of the tapped child view, acting on the moment at that adapter
        // position.
        momentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Moment moment = momentAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.itemView:
                    MomentDetailActivity.goIntent(mActivity, moment.getId());
                    break;
                case R.id.likeView:
                    mPresenter.likeMoment(moment.getId());
                    break;
                case R.id.forwardContent:
                    ForwardJson forwardJson = moment.getForwardJson();
                    // Forwarded content from a zone other than the user's only shows a notice
                    // dialog. In the same zone, forward types 1–8 each open a matching detail
                    // screen; types 1 and 2 share one screen and pass the type through. Any other
                    // type does nothing.
                    if (forwardJson.getZoneId() != UserUtils.getInstance().getUserinfo().getZoneId()) {
                        OperateConfirmDialog.build(mActivity, 0, "不能查看其他社区内容", null, null, "知道了", null);
                    } else {
                        switch (forwardJson.getType()) {
                            case 1:
                                LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 1);
                                break;
                            case 2:
                                LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 2);
                                break;
                            case 3:
                                GroupBuyDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                            case 4:
                                FleaMarketDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                            case 5:
                                ActivitiesDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                            case 6:
                                HelpDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                            case 7:
                                QuestionnaireDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                            case 8:
                                VoteDetailActivity.goIntent(mActivity, forwardJson.getId());
                                break;
                        }
                    }
                    break;
            }
        });

        // pageNo is incremented before the request, so the first scroll to the end asks for pageNo
        // 2.
        momentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectUserMomentList();
        });

        binding.momentRv.setAdapter(momentAdapter);

        binding.date.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle("阡客圈")
                .setToolbarBack(R.color.transparent)
                .builder();
    }

    @Override
    protected PersonalMomentPresenter getPresenter() {
        return new PersonalMomentPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration comes before the first request. Because the subscriptions below are sticky,
        // the last posted event of each type is delivered during this call, so a sticky
        // REFRESH_CIRCLE_COMMENT can trigger an extra onRefresh straight away.
        EventBus.getDefault().register(this);

        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_CIRCLE_COMMENT) {
            onRefresh();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike eventMomentLike) {
        // Only the first row with a matching id is changed. isLike 1 becomes 0 with one fewer
        // like, and any other value becomes 1 with one more, so a liked moment with 5 likes ends
        // at 0 and 4. If no row matches, nothing happens.
        for (int i = 0; i < momentAdapter.getData().size(); i++) {
            if (momentAdapter.getData().get(i).getId() == eventMomentLike.getMomentId()) {
                if (momentAdapter.getData().get(i).getIsLike() == 1) {
                    momentAdapter.getData().get(i).setIsLike(0);
                    momentAdapter.getData().get(i).setLikeCount(momentAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    momentAdapter.getData().get(i).setIsLike(1);
                    momentAdapter.getData().get(i).setLikeCount(momentAdapter.getData().get(i).getLikeCount() + 1);
                }
                momentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentCommentEvent(EventMomentComment eventMomentComment) {
        // Adds one comment to the first row whose id matches, then redraws only that row.
        for (int i = 0; i < momentAdapter.getData().size(); i++) {
            if (momentAdapter.getData().get(i).getId() == eventMomentComment.getMomentId()) {
                momentAdapter.getData().get(i).setCommentCount(momentAdapter.getData().get(i).getCommentCount() + 1);
                momentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete eventMomentDelete) {
        onRefresh();
    }

    @Override
    public void onGetMomentSuccess(List<Moment> list) {
        // Page one replaces the list, and later pages append to it.
        if (pageNo == 1) {
            momentAdapter.getData().clear();
        }

        int size = 0;
        if (list != null) {
            size = list.size();

            momentAdapter.addData(list);
        }

        // A page shorter than pageSize ends loading more. With pageSize 20, 20 rows allow another
        // page, while 13, zero or a null list stop it.
        if (size < pageSize) {
            momentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            momentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(momentAdapter, R.mipmap.ic_empty_family_rule, "暂无动态！", null, null, null);
        momentAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectUserMomentList();
    }

    private void selectUserMomentList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        if (!isAll) {
            // The month parameter is added only when a month has been picked, formatted from
            // calendar by DateUtils.yyyyMMDf.
            params.put("mothChar", DateUtils.yyyyMMDf.format(calendar.getTime()));
        }
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectUserMomentList(params);
    }

    private void setDateTimeUI() {
        // Shows 全部 until a month is picked, then that month formatted by DateUtils.yyyyMMCNDf.
        if (isAll) {
            binding.date.setText("全部");
        } else {
            binding.date.setText(DateUtils.yyyyMMCNDf.format(calendar.getTime()));
        }
    }
}
