/*
 * Detail screen for an activity the user joined. goIntent packs the Activities object into the
 * Intent, and getIntentData reads it back and reports whether it was there. initView fills the
 * header from that object and sets up an empty participant list that receives the entry fee.
 * loadData requests join details by activity id. onGetActivitiesJoinedDetailSuccess then refills
 * the list, or closes the screen when no model comes back.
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
import com.sysaza.app.bean.ActivitiesJoinDetail;
import com.sysaza.app.databinding.MyActivitiesJoinedDetailActivityBinding;
import com.sysaza.app.page.activity.iview.IMyActivitiesJoinedDetailView;
import com.sysaza.app.page.adapter.MyActivitiesJoinedParticipantAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.MyActivitiesJoinedDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.richtext.RichUtils;

import java.util.List;

public class MyActivitiesJoinedDetailActivity extends BaseActivity<MyActivitiesJoinedDetailActivityBinding, MyActivitiesJoinedDetailPresenter> implements IMyActivitiesJoinedDetailView {

    /**
     * Key shared by goIntent for writing and getIntentData for reading, so the two must stay
     * identical.
     */
    private static final String EXTRA_ACTIVITIES = "extra_activities";

    /**
     * Set in getIntentData. initView and loadData dereference it without null checks, so they rely
     * on the extra having been present.
     */
    private Activities activities;

    private MyActivitiesJoinedParticipantAdapter participantAdapter;

    public static void goIntent(Context context, Activities activities) {
        Intent intent = new Intent(context, MyActivitiesJoinedDetailActivity.class);
        intent.putExtra(EXTRA_ACTIVITIES, activities);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        activities = (Activities) intent.getSerializableExtra(EXTRA_ACTIVITIES);
        // Returns false when the extra is missing, so the caller can tell that there is no
        // activity to show.
        return activities != null;
    }

    @Override
    protected void initView() {
        // When there is no user, an empty string is loaded instead of an avatar URL, and the
        // default avatar placeholder is shown while loading.
        Glide.with(this).load(activities.getUser() == null ? "" : activities.getUser().getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        binding.nickname.setText(activities.getUser() == null ? "" : activities.getUser().getNickName());
        // Status codes 0 to 3 each set a label and a colour. Any other value leaves the status
        // view as it was laid out.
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
        // Image URLs are pulled from the HTML content, and only the first one is displayed. If
        // there are none, the image view is hidden.
        List<String> images = RichUtils.returnImageUrlsFromHtml(activities.getContent());
        if (ListUtils.isListNotEmpty(images)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(ListUtils.isListNotEmpty(images) ? images.get(0) : "").placeholder(R.mipmap.ic_help_image_placeholder).into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
        binding.title.setText(activities.getTitle());
        // The entry fee is formatted through StringUtils.decimalFormat and shown between a fee
        // label and a unit label.
        binding.price1.setText("报名费：" + StringUtils.decimalFormat(activities.getEntryFee(), false) + "阡币");
        binding.participantsRv.setLayoutManager(new LinearLayoutManager(this));
        // The participant adapter is given the entry fee when it is constructed, so its rows can
        // use the fee.
        participantAdapter = new MyActivitiesJoinedParticipantAdapter(activities.getEntryFee());
        binding.participantsRv.setAdapter(participantAdapter);
        // Adds 12dp transparent gaps between rows, and also above the first row and below the last
        // one.
        binding.participantsRv.addItemDecoration(new SpacesItemDecoration.Builder(this).thickness(DisplayUtils.dp2px(12f)).color(Color.TRANSPARENT).firstLineVisible(true).lastLineVisible(true).build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("活动详情").builder();
    }

    @Override
    protected MyActivitiesJoinedDetailPresenter getPresenter() {
        return new MyActivitiesJoinedDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // The request uses the id of the passed-in activity; the result arrives in
        // onGetActivitiesJoinedDetailSuccess.
        mPresenter.selectActivitiesJoinDetail(activities.getId());
    }

    @Override
    public void onGetActivitiesJoinedDetailSuccess(ActivitiesJoinDetail model) {
        // With no model, a failure toast is shown and the screen closes. The return skips the list
        // update.
        if (model == null) {
            showToast("获取信息失败");
            finish();
            return;
        }
        // Clearing before adding replaces the rows instead of appending to them. A null list
        // leaves the list empty. notifyDataSetChanged redraws the list because the data list was
        // changed directly.
        participantAdapter.getData().clear();
        if (model.getList() != null) {
            participantAdapter.addData(model.getList());
        }
        participantAdapter.notifyDataSetChanged();
    }

}
