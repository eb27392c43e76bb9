/*
 * Collects a name and phone number for a group-buy order and checks the entry fee, paid in points,
 * before sending it, in one of two flows. One flow publishes a new group buy from a parameter map
 * with optional images; the other signs up to an existing GroupBuy. The launch extras decide the
 * flow, and wherever both are tested the params map takes priority over the GroupBuy. loadData
 * asks the presenter for the entry fee, and its callback fills signUpFee for the balance check in
 * checkParams. Each presenter success callback posts EventBus events, opens OperateSuccessActivity
 * and finishes.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.GroupBuySignUpActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IGroupBuySignUpView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.GroupBuySignUpPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @description : 拼团报名
 */
public class GroupBuySignUpActivity extends BaseActivity<GroupBuySignUpActivityBinding, GroupBuySignUpPresenter> implements IGroupBuySignUpView {

    private final static String EXTRA_PARAMS = "extra_params";
    private final static String EXTRA_IMAGE_LIST = "extra_image_list";
    private final static String EXTRA_GROUP_BUY = "extra_group_buy";
    private Map<String, Object> params;
    private List<String> imageList;
    private GroupBuy groupBuy;
    /**
     * Stays 0 until onGetGroupBuyEntryFeeSuccess sets it, so before the fee arrives the balance
     * check in checkParams passes for any balance of 0 or more.
     */
    private float signUpFee;

    /**
     * Publish flow. The casts to Serializable mean params and imageList must be serializable
     * implementations such as HashMap or ArrayList; any other type throws ClassCastException here.
     */
    public static void goIntent(Context context, Map<String, Object> params, List<String> imageList) {
        Intent intent = new Intent(context, GroupBuySignUpActivity.class);
        intent.putExtra(EXTRA_PARAMS, (Serializable) params);
        intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) imageList);
        context.startActivity(intent);
    }

    /**
     * Sign-up flow for an existing group buy; getIntentData reads it back with
     * getSerializableExtra.
     */
    public static void goIntent(Context context, GroupBuy groupBuy) {
        Intent intent = new Intent(context, GroupBuySignUpActivity.class);
        intent.putExtra(EXTRA_GROUP_BUY, groupBuy);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        params = (Map<String, Object>) intent.getSerializableExtra(EXTRA_PARAMS);
        imageList = (List<String>) intent.getSerializableExtra(EXTRA_IMAGE_LIST);
        groupBuy = (GroupBuy) intent.getSerializableExtra(EXTRA_GROUP_BUY);
        // Data for either flow is enough; when both are present, initView and checkParams use
        // params.
        return params != null || groupBuy != null;
    }

    @Override
    protected void initView() {
        binding.name.setText(UserUtils.getInstance().getUserinfo().getNickName());
        binding.phone.setText(UserUtils.getInstance().getUserinfo().getPhone());
        binding.coinBalance.setText("（可用" + StringUtils.decimalFormat(UserUtils.getInstance().getUserinfo().getPoints(), false) + "）");
        // Cover image: the first local image of the publish flow, otherwise the first resUrl of
        // the GroupBuy, otherwise the view is hidden.
        if (ListUtils.isListNotEmpty(imageList)) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageList.get(0)).placeholder(R.color.colorPrimaryTranslucent).into(binding.image);
        } else if (groupBuy != null && ListUtils.isListNotEmpty(groupBuy.getResUrl())) {
            binding.image.setVisibility(View.VISIBLE);
            Glide.with(this).load(groupBuy.getResUrl().get(0)).placeholder(R.color.colorPrimaryTranslucent).into(binding.image);
        } else {
            binding.image.setVisibility(View.GONE);
        }
        if (params != null) {
            // The "title" value is cast to String, so a value of any other type would throw
            // ClassCastException.
            binding.title.setText((String) params.get("title"));
        } else if (groupBuy != null) {
            binding.title.setText(groupBuy.getTitle());
        }
        binding.pay.setOnClickListener(onClick);
        binding.qbRecharge.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("填写订单").showBottomShadow(0).builder();
    }

    @Override
    protected GroupBuySignUpPresenter getPresenter() {
        return new GroupBuySignUpPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectGroupBuyEntryFee();
    }

    @Override
    public void onGetGroupBuyEntryFeeSuccess(SystemDict systemDict) {
        if (systemDict != null) {
            // The fee arrives as text in the remark; Float.parseFloat throws on a null or
            // non-numeric remark, and the same text is shown with a points suffix.
            signUpFee = Float.parseFloat(systemDict.getRemark());
            binding.entryFee.setText(systemDict.getRemark() + "阡币");
        }
    }

    @Override
    public void onGroupBuyPublishSuccess() {
        // Publish success posts three events to subscribers and opens the success screen with 1,
        // where sign-up uses 2.
        EventBus.getDefault().post(EventName.PUBLISH_GROUP_BUY_SUCCESS);
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        EventBus.getDefault().post(EventName.FINISH_GROUP_BUY_PUBLISH_ACTIVITY);
        OperateSuccessActivity.goIntent(mActivity, 1);
        finish();
    }

    @Override
    public void onGroupBuySignUpSuccess() {
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        EventBus.getDefault().post(EventName.GROUP_BUY_SIGN_UP_SUCCESS);
        OperateSuccessActivity.goIntent(mActivity, 2);
        finish();
    }

    /**
     * Checks run in order (name, phone, balance) and each failure returns early. With a fee of 50
     * and 30 points, the dialog offers a recharge and nothing is submitted.
     */
    private void checkParams() {
        if (StringUtils.isNoChars(binding.name.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (StringUtils.isNoChars(binding.phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        //阡币不足弹窗
        if (signUpFee > UserUtils.getInstance().getUserinfo().getPoints()) {
            OperateConfirmDialog.build(mActivity, 0, "您的账户可用阡币不足，请先充值", null, "取消", "立即充值", confirmed -> {
                if (confirmed) {
                    startActivity(CoinActivity.class);
                }
            });
            return;
        }
        if (params != null) {
            // Name and phone are written into the caller's map under userName and phone. The
            // sign-up branch below uses name and phone with communityDynamicId instead.
            params.put("userName", binding.name.getText().toString().trim());
            params.put("phone", binding.phone.getText().toString().trim());
            // With images, the map and images go to the presenter through getAliyunOssCertificate;
            // without them, publishGroupBuy is called directly.
            if (ListUtils.isListNotEmpty(imageList)) {
                mPresenter.getAliyunOssCertificate(params, imageList);
            } else {
                mPresenter.publishGroupBuy(params);
            }
        } else if (groupBuy != null) {
            Map<String, Object> signUpParams = new HashMap<>();
            signUpParams.put("communityDynamicId", groupBuy.getId());
            signUpParams.put("name", binding.name.getText().toString().trim());
            signUpParams.put("phone", binding.phone.getText().toString().trim());
            mPresenter.signUpGroupBuy(signUpParams);
        }
    }

    /**
     * Shared by the pay and recharge buttons and dispatched by view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.pay) {
                checkParams();
            } else if (id == R.id.qbRecharge) {
                startActivity(CoinActivity.class);
            }
        }
    };
}
