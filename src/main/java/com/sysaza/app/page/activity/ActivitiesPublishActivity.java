/*
 * Collects the headcount and three date-times for a community activity whose title and content
 * arrive through the intent, and validates them. It then either hands the assembled parameters to
 * ActivitiesPublishPayActivity for a new activity, or sends them to the presenter as an edit of an
 * existing one. Values from a passed Activities object prefill the form, with seconds trimmed for
 * display and re-appended as ":00" before sending. The date fields are filled by picker dialogs
 * through one shared click listener. The page registers on EventBus in loadData and finishes
 * itself when the pay page, after a successful publish, posts FINISH_ACTIVITIES_PUBLISH_ACTIVITY.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.ActivitiesPublishActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IActivitiesPublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDateTimePickerDialog;
import com.sysaza.app.page.presenter.ActivitiesPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布活动
 */

public class ActivitiesPublishActivity extends BaseActivity<ActivitiesPublishActivityBinding, ActivitiesPublishPresenter> implements IActivitiesPublishView {
    private static final String EXTRA_TITLE = "extra_title";

    private static final String EXTRA_CONTENT = "extra_content";

    private static final String EXTRA_ACTIVITIES = "extra_activities";

    /**
     * Title and rich content supplied by the caller; both are sent unchanged as the "title" and
     * "content" parameters in publishActivities.
     */
    private String title, content;

    /**
     * Activity being edited, or null when publishing a new one; its id decides in
     * publishActivities between the pay page and a direct edit.
     */
    private Activities activities;

    /**
     * The Activities object travels as a Serializable extra and is read back with
     * getSerializableExtra in getIntentData.
     */
    public static void goIntent(Context context,String title,String content, Activities activities) {
        Intent intent = new Intent(context, ActivitiesPublishActivity.class);
        intent.putExtra(EXTRA_TITLE,title);
        intent.putExtra(EXTRA_CONTENT,content);
        intent.putExtra(EXTRA_ACTIVITIES, activities);
        context.startActivity(intent);
    }

    /**
     * The zone id checked here is the same value later sent as "zoneId" in the publish parameters.
     */
    @Override
    protected boolean getIntentData(Intent intent) {
        title = intent.getStringExtra(EXTRA_TITLE);
        content = intent.getStringExtra(EXTRA_CONTENT);
        activities = (Activities) intent.getSerializableExtra(EXTRA_ACTIVITIES);
        //标题或内容为空，或者用户所属小区是0的时候，返回false
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content) && UserUtils.getInstance().getUserinfo().getZoneId() != 0;
    }

    @Override
    protected void initView() {
        binding.title.setText(title);
        if (activities != null){
            binding.people.setText(String.valueOf(activities.getTotalPeople()));
            // Stored times carry seconds, and cutting at the last colon drops them so the field
            // holds minute-precision text; for example a value ending "09:30:00" is shown ending
            // "09:30", and publishActivities later appends ":00" again.
            if (!TextUtils.isEmpty(activities.getSignEndDate()))
                binding.signEndDate.setText(activities.getSignEndDate().substring(0,activities.getSignEndDate().lastIndexOf(":")));
            if (!TextUtils.isEmpty(activities.getStartDate()))
                binding.startDate.setText(activities.getStartDate().substring(0,activities.getStartDate().lastIndexOf(":")));
            if (!TextUtils.isEmpty(activities.getEndDate()))
                binding.endDate.setText(activities.getEndDate().substring(0,activities.getEndDate().lastIndexOf(":")));
        }
        // All five clickable views share one OnNoFastClickListener, which dispatches on the view
        // id.
        binding.signUpDesc.setOnClickListener(onClick);
        binding.signEndDateView.setOnClickListener(onClick);
        binding.startDateView.setOnClickListener(onClick);
        binding.endDateView.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("发布活动").showBottomShadow(0).builder();
    }

    @Override
    protected ActivitiesPublishPresenter getPresenter() {
        return new ActivitiesPublishPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering here lets the sticky subscriber onEvent receive the finish notice; because
        // it is marked sticky, EventBus also delivers a matching sticky event that was posted
        // before registration.
        EventBus.getDefault().register(this);
        // Only residents see the entry-fee row and trigger a fee lookup; every other role has the
        // row and its divider hidden.
        if (UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.RESIDENT.getCode()) {
            binding.entryFeeView.setVisibility(View.GONE);
            binding.entryFeeLine.setVisibility(View.GONE);
        } else {
            binding.entryFeeView.setVisibility(View.VISIBLE);
            binding.entryFeeLine.setVisibility(View.VISIBLE);
            mPresenter.selectActivitiesEntryFee();
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.signUpDesc://报名费说明
                    OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster, "报名费须知",
                            "拼团报名费由平台统一设置，发布者和参与者都需要支付，报名费直接从账户阡币扣除，报名费支付后不退。",
                            null, "确定", null);
                    break;
                case R.id.signEndDateView://报名截至时间
                    // Each picker opens at the field's current text and writes the chosen value
                    // back into the same field, which publishActivities later reads.
                    WheelDateTimePickerDialog.build(mActivity, binding.signEndDate.getText().toString(), value -> binding.signEndDate.setText(value));
                    break;
                case R.id.startDateView://开始时间
                    WheelDateTimePickerDialog.build(mActivity, binding.startDate.getText().toString(), value -> binding.startDate.setText(value));
                    break;
                case R.id.endDateView://结束时间
                    WheelDateTimePickerDialog.build(mActivity, binding.endDate.getText().toString(), value -> binding.endDate.setText(value));
                    break;
                case R.id.publish://发布
                    publishActivities();
                    break;
            }
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            case FINISH_ACTIVITIES_PUBLISH_ACTIVITY: //接收到finish当前页面的通知
                finish();
                break;
        }
    }

    @Override
    public void onGetActivitiesEntryFeeSuccess(SystemDict value) {
        // A null result leaves the fee text as it was.
        if (value != null) {
            binding.entryFee.setText(value.getRemark());
        }
    }

    @Override
    public void onActivitiesPublishSuccess() {
        EventBus.getDefault().post(EventName.FINISH_ACTIVITIES_PUBLISH_SET_INFO_ACTIVITY);//关闭发布活动编辑内容页面
        EventBus.getDefault().post(EventName.PUBLISH_ACTIVITIES_SUCCESS);
        OperateSuccessActivity.goIntent(mActivity, 5);
        finish();
    }

    /**
     * 发布活动
     */
    private void publishActivities() {
        // The checks run in form order and stop at the first failure with a toast, so each tap
        // shows at most one message.
        if (StringUtils.isNoChars(binding.people.getText().toString())
                || Integer.parseInt(binding.people.getText().toString()) <= 0) {
            showToast("请输入报名人数");
            return;
        }
        if (TextUtils.isEmpty(binding.signEndDate.getText())) {
            showToast("请选择活动报名截至时间");
            return;
        }
        // The picker text has minute precision, so ":00" restores the seconds field; the same
        // suffix is applied to the start and end dates before both the past-time checks and the
        // parsing below.
        String signEndDate = binding.signEndDate.getText().toString() + ":00";
        if (DateUtils.isPassDateTime(signEndDate)) {
            showToast("活动报名截至时间不能选择过去时间");
            return;
        }

        if (TextUtils.isEmpty(binding.startDate.getText())) {
            showToast("请选择活动开始时间");
            return;
        }
        String startDate = binding.startDate.getText().toString() + ":00";
        if (DateUtils.isPassDateTime(startDate)) {
            showToast("活动开始时间不能选择过去时间");
            return;
        }

        if (TextUtils.isEmpty(binding.endDate.getText())) {
            showToast("请选择活动结束时间");
            return;
        }
        String endDate = binding.endDate.getText().toString() + ":00";
        if (DateUtils.isPassDateTime(endDate)) {
            showToast("活动结束时间不能选择过去时间");
            return;
        }
        try {
            //确保开始日期小于结束日期
            Date startTime = DateUtils.yyyyMMddHHmmssDf.parse(startDate);
            Date endTime = DateUtils.yyyyMMddHHmmssDf.parse(endDate);
            // before is false for equal instants, so a start equal to the end is accepted and only
            // an end strictly earlier than the start is rejected.
            if (endTime.before(startTime)) {
                showToast("开始时间不能大于结束时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            showToast("时间格式化异常");
            return;
        }
        //当前不存在活动对象标识，则来自于新添加
        Map<String, Object> params = new HashMap<>();
        params.put("communityType", 5);
        params.put("content", content);
        params.put("endDate", endDate);
        params.put("signEndDate", signEndDate);
        params.put("startDate", startDate);
        params.put("title", title);
        // totalPeople is sent as the raw field text, not as the integer parsed during validation.
        params.put("totalPeople", binding.people.getText().toString());
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        // A missing object or an id of 0 means a new activity, and the parameters go to the pay
        // page, which adds name and phone and publishes after the fee check. Otherwise the id is
        // added and the edit is sent directly, with no payment step.
        if (activities == null || activities.getId() == 0) {
            ActivitiesPublishPayActivity.goIntent(this, params);
        } else {
            params.put("id",activities.getId());
            mPresenter.editActivities(params);
        }
    }
}
