/*
 * Final step of publishing a new activity: it receives the parameter map built by
 * ActivitiesPublishActivity and shows the user's name, phone and coin balance, the activity title,
 * and the first image found in its HTML content. For residents it also loads the entry fee. On pay
 * it checks name and phone and compares the fee with the user's points, offering a recharge when
 * they fall short. It then adds name and phone to the map and publishes through the presenter. On
 * success it posts events that refresh user info and close both earlier publishing pages.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.ActivitiesPublishPayActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IActivitiesPublishPayView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.ActivitiesPublishPayPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布活动支付页面
 */

public class ActivitiesPublishPayActivity extends BaseActivity<ActivitiesPublishPayActivityBinding, ActivitiesPublishPayPresenter> implements IActivitiesPublishPayView {
    private static final String EXTRA_PARAMS = "extra_params";

    /**
     * Map received from the previous page; publishActivities adds userName and phone to it in
     * place, so repeated taps overwrite those keys.
     */
    private Map<String, Object> params;

    /**
     * Stays 0 until a fee is loaded, so for non-residents the balance check in publishActivities
     * passes for any non-negative balance.
     */
    private float signUpFee;//报名费

    public static void goIntent(Context context, Map<String, Object> params) {
        Intent intent = new Intent(context, ActivitiesPublishPayActivity.class);
        // The cast requires a Serializable map; ActivitiesPublishActivity passes a HashMap.
        intent.putExtra(EXTRA_PARAMS, (Serializable) params);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        params = (Map<String, Object>) intent.getSerializableExtra(EXTRA_PARAMS);
        return params != null;
    }

    @Override
    protected void initView() {
        binding.name.setText(UserUtils.getInstance().getUserinfo().getNickName());
        binding.phone.setText(UserUtils.getInstance().getUserinfo().getPhone());
        binding.coinBalance.setText("（可用" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false) + "）");
        // Only the first image URL extracted from the HTML content is shown as a cover; content
        // without images hides the view.
        List<String> content = RichUtils.returnImageUrlsFromHtml((String) params.get("content"));
        if (ListUtils.isListNotEmpty(content)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(content.get(0)).placeholder(R.color.colorPrimaryTranslucent).into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
        binding.title.setText(((String) params.get("title")));
        binding.pay.setOnClickListener(onClick);
        binding.qbRecharge.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("发布活动").showBottomShadow(0).builder();
    }

    @Override
    protected ActivitiesPublishPayPresenter getPresenter() {
        return new ActivitiesPublishPayPresenter(this);
    }

    @Override
    protected void loadData() {
        if (UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.RESIDENT.getCode()) {
            binding.freeView.setVisibility(View.GONE);
        } else {
            binding.freeView.setVisibility(View.VISIBLE);
            mPresenter.selectActivitiesEntryFee();
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.qbRecharge://阡币充值
                    startActivity(CoinActivity.class);
                    break;
                case R.id.pay://支付并发布
                    publishActivities();
                    break;
            }
        }
    };

    @Override
    public void onGetActivitiesEntryFeeSuccess(SystemDict value) {
        if (value != null) {
            // The dictionary remark holds the fee as text, which is parsed here for the balance
            // comparison and shown with the coin unit.
            signUpFee = Float.parseFloat(value.getRemark());
            binding.entryFee.setText(value.getRemark() + "阡币");
        }
    }

    @Override
    public void onActivitiesPublishSuccess() {
        // FINISH_ACTIVITIES_PUBLISH_ACTIVITY is handled by ActivitiesPublishActivity.onEvent,
        // which finishes that page, and REFRESH_USERINFO asks listeners to reload user info such
        // as the points shown as balance.
        EventBus.getDefault().post(EventName.PUBLISH_ACTIVITIES_SUCCESS);
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        EventBus.getDefault().post(EventName.FINISH_ACTIVITIES_PUBLISH_ACTIVITY);
        EventBus.getDefault().post(EventName.FINISH_ACTIVITIES_PUBLISH_SET_INFO_ACTIVITY);
        OperateSuccessActivity.goIntent(mActivity, 5);
        finish();
    }

    /**
     * 发布活动
     */
    private void publishActivities() {
        if (StringUtils.isNoChars(binding.name.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (StringUtils.isNoChars(binding.phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        // When the fee exceeds the points, the dialog offers a recharge and the method returns
        // without publishing, so the user must tap pay again after recharging.
        if (signUpFee > UserUtils.getInstance().getUserinfo().getPoints()) {
            OperateConfirmDialog.build(mActivity, 0, "您的账户可用阡币不足，请先充值", null, "取消", "立即充值", value -> {
                if (value) {
                    startActivity(CoinActivity.class);
                }
            });
            return;
        }
        // Values are trimmed before sending, while the emptiness checks above run on the untrimmed
        // text.
        params.put("userName", binding.name.getText().toString().trim());
        params.put("phone", binding.phone.getText().toString().trim());
        mPresenter.publishActivities(params);
    }
}
