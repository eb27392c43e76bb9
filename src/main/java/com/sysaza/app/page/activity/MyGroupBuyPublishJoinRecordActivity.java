/*
 * Lists the people who joined a group buy that the current user published. The header is filled
 * from the GroupBuy in the launching Intent. The participant list comes from the presenter, keyed
 * by the group buy id, both on first load and on each pull-to-refresh. dismiss is overridden so
 * that it also stops the refresh spinner. Tapping a row's phone view opens a call dialog for that
 * participant, and tapping the header opens the group buy's detail page.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.databinding.MyGroupBuyPublishJoinRecordActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyGroupBuyPublishJoinRecordView;
import com.sysaza.app.page.adapter.MyGroupBuyPublishParticipantAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.CallPhoneDialog;
import com.sysaza.app.page.presenter.MyGroupBuyPublishJoinRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;

import java.util.List;

public class MyGroupBuyPublishJoinRecordActivity extends BaseActivity<MyGroupBuyPublishJoinRecordActivityBinding, MyGroupBuyPublishJoinRecordPresenter> implements IMyGroupBuyPublishJoinRecordView {

    private GroupBuy groupBuy;
    private MyGroupBuyPublishParticipantAdapter participantAdapter;

    private static final String EXTRA_GROUP_BUY = "extra_group_buy";

    /**
     * groupBuy must be non-null, or getIntentData returns false.
     */
    public static void goIntent(Context context, GroupBuy groupBuy) {
        Intent intent = new Intent(context, MyGroupBuyPublishJoinRecordActivity.class);
        intent.putExtra(EXTRA_GROUP_BUY, groupBuy);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra gives false. initView, loadData and onRefresh all read groupBuy without
        // checking it.
        groupBuy = (GroupBuy) intent.getSerializableExtra(EXTRA_GROUP_BUY);
        return groupBuy != null;
    }

    @Override
    protected void initView() {
        // The refresh listener is registered before the adapter exists. That is fine because
        // onRefresh only uses the presenter and groupBuy.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        Glide.with(this).load(groupBuy.getUser() != null ? groupBuy.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        binding.nickname.setText(groupBuy.getUser() != null ? groupBuy.getUser().getNickName() : "");
        binding.title.setText(groupBuy.getTitle());
        binding.price.setText("报名费：" + StringUtils.decimalFormat(groupBuy.getEntryFee(), false) + "阡币");

        // Uses the same 0 to 3 status mapping as the joined-detail screen, but without a
        // countdown. An unknown code leaves the status view as laid out.
        switch (groupBuy.getStatus()) {
            case 0:
                binding.status.setText("已下架");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
            case 1:
                binding.status.setText("拼团中");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                break;
            case 2:
                binding.status.setText("拼团成功");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                break;
            case 3:
                binding.status.setText("拼团失败");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
        }

        binding.groupBuyParticipantRv.setLayoutManager(new LinearLayoutManager(this));
        participantAdapter = new MyGroupBuyPublishParticipantAdapter();
        // position indexes the adapter's current data. Only the phoneView child is handled; clicks
        // on any other child id do nothing.
        participantAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.phoneView:
                    CallPhoneDialog.build(mActivity, participantAdapter.getData().get(position).getPhone());
                    break;
            }
        });
        binding.groupBuyParticipantRv.setAdapter(participantAdapter);
        // Adds transparent 12dp gaps between rows, and one after the last row as well.
        binding.groupBuyParticipantRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(12))
                .lastLineVisible(true)
                .build());

        binding.headerView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                GroupBuyDetailActivity.goIntent(mActivity, groupBuy.getId());
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("拼团记录")
                .builder();
    }

    @Override
    protected MyGroupBuyPublishJoinRecordPresenter getPresenter() {
        return new MyGroupBuyPublishJoinRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load goes through the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the spinner whenever the base dismiss runs, so a finished request does not leave
        // it spinning.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // There is no paging: each call requests the whole participant list for this group buy id.
        mPresenter.selectMyGroupBuyParticipant(groupBuy.getId());
    }

    @Override
    public void onGetGroupBuyParticipantSuccess(List<Participant> result) {
        // Clearing first makes a refresh replace the list rather than append to it. A null result
        // leaves the list empty, so showEmptyView can show the no-participants message.
        participantAdapter.getData().clear();
        if (result != null) {
            participantAdapter.addData(result);
        }
        showEmptyView(participantAdapter, R.mipmap.ic_empty_family_rule, "暂无参与人！", null, null, null);
        // A full notify is needed because getData().clear() changed the list directly, without
        // telling the adapter.
        participantAdapter.notifyDataSetChanged();
    }
}
