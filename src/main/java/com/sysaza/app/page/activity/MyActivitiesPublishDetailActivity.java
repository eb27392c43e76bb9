/*
 * Detail screen for an activity the user published. The header is built the same way as on the
 * joined-activity screen, and below it is a pull-to-refresh list of participants. Both loadData
 * and the refresh gesture go through onRefresh, which asks the presenter for data by activity id.
 * onGetActivitiesModelParticipantSuccess replaces the rows and attaches an empty-state view.
 * dismiss is overridden so that the refresh spinner stops as well.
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
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.databinding.MyActivitiesPublishDetailActivityBinding;
import com.sysaza.app.page.activity.iview.IMyActivitiesPublishDetailView;
import com.sysaza.app.page.adapter.MyActivitiesPublishParticipantAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.MyActivitiesPublishDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

public class MyActivitiesPublishDetailActivity extends BaseActivity<MyActivitiesPublishDetailActivityBinding, MyActivitiesPublishDetailPresenter> implements IMyActivitiesPublishDetailView {

    /**
     * Key shared by goIntent and getIntentData; the two must use the same string.
     */
    private static final String EXTRA_ACTIVITIES = "extra_activities";

    /**
     * Filled by getIntentData. initView and onRefresh use it without null checks.
     */
    private Activities activities;

    private MyActivitiesPublishParticipantAdapter participantAdapter;

    public static void goIntent(Context context, Activities activities) {
        Intent intent = new Intent(context, MyActivitiesPublishDetailActivity.class);
        intent.putExtra(EXTRA_ACTIVITIES, activities);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        activities = (Activities) intent.getSerializableExtra(EXTRA_ACTIVITIES);
        // Returns false when the extra is absent, signalling that there is nothing to display.
        return activities != null;
    }

    @Override
    protected void initView() {
        // A missing user gives an empty avatar URL and an empty nickname, and the default avatar
        // placeholder is shown while loading.
        Glide.with(this).load(activities.getUser() == null ? "" : activities.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        binding.nickname.setText(activities.getUser() == null ? "" : activities.getUser().getNickName());
        // Status codes 0 to 3 each choose a label and a colour. An unmatched code leaves the
        // status view unchanged.
        switch (activities.getStatus()) {
            case 0:
                //已取消
                binding.status.setText("已取消");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
            case 1:
                //进行中
                binding.status.setText("进行中");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                break;
            case 2:
                //完成
                binding.status.setText("报名完成");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                break;
            case 3:
                //失败
                binding.status.setText("报名失败");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                break;
        }
        // Only the first image URL found in the HTML content is shown. When there are none, the
        // image view is hidden.
        List<String> images = RichUtils.returnImageUrlsFromHtml(activities.getContent());
        if (ListUtils.isListNotEmpty(images)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(ListUtils.isListNotEmpty(images) ? images.get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
        binding.title.setText(activities.getTitle());
        binding.price.setText("报名费：" + StringUtils.decimalFormat(activities.getEntryFee(), false) + "阡币");
        // A swipe-down runs the same onRefresh request as the first load.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.participantsRv.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the joined-activity screen, this adapter is created without the entry fee.
        participantAdapter = new MyActivitiesPublishParticipantAdapter();
        binding.participantsRv.setAdapter(participantAdapter);
        // 12dp transparent spacing between rows, plus before the first row and after the last one.
        binding.participantsRv.addItemDecoration(new SpacesItemDecoration.Builder(this).thickness(DisplayUtils.dp2px(12f)).color(Color.TRANSPARENT).firstLineVisible(true).lastLineVisible(true).build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("活动详情").builder();
    }

    @Override
    protected MyActivitiesPublishDetailPresenter getPresenter() {
        return new MyActivitiesPublishDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load reuses the refresh path, so both go through one request and one callback.
        onRefresh();
    }

    @Override
    public void dismiss() {
        // Besides the superclass behaviour, this also clears the refreshing state so the
        // pull-to-refresh spinner stops.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // The result arrives in onGetActivitiesModelParticipantSuccess as a list of participants.
        mPresenter.selectActivitiesJoinDetail(activities.getId());
    }

    @Override
    public void onGetActivitiesModelParticipantSuccess(List<Participant> participants) {
        // Clearing and then adding replaces the rows. A null list leaves the adapter empty.
        participantAdapter.getData().clear();
        if (participants != null) {
            participantAdapter.addData(participants);
        }
        // The empty-state image and message are attached to the adapter on every result, after the
        // rows have been replaced and before the list is redrawn.
        showEmptyView(participantAdapter, R.mipmap.ic_empty_family_rule, "暂无参与人！", null, null, null);
        participantAdapter.notifyDataSetChanged();
    }

}
