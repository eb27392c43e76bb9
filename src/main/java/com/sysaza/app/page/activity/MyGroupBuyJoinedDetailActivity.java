/*
 * Shows the current user's own sign-up to a group buy. The GroupBuy from the launching Intent
 * fills the header, fee and status straight away. loadData then asks the presenter for the join
 * record, and onGetGroupBuyJoinDetailSuccess fills in the name, phone, order number and order
 * time. getIntentData must run before initView and loadData, because both read groupBuy without a
 * null check. Tapping the header opens the group buy's own detail page by its id.
 */
package com.sysaza.app.page.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.GroupBuyJoinDetail;
import com.sysaza.app.databinding.MyGroupBuyJoinedDetailActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyGroupBuyJoinedDetailView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.MyGroupBuyJoinedDetailPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.StringUtils;

import java.text.ParseException;
import java.util.Date;

public class MyGroupBuyJoinedDetailActivity extends BaseActivity<MyGroupBuyJoinedDetailActivityBinding, MyGroupBuyJoinedDetailPresenter> implements IMyGroupBuyJoinedDetailView {

    private GroupBuy groupBuy;

    private static final String EXTRA_GROUP_BUY = "extra_group_buy";

    /**
     * Callers must pass a non-null GroupBuy; otherwise getIntentData below finds no extra and
     * returns false.
     */
    public static void goIntent(Context context, GroupBuy groupBuy) {
        Intent intent = new Intent(context, MyGroupBuyJoinedDetailActivity.class);
        intent.putExtra(EXTRA_GROUP_BUY, groupBuy);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Returns false when the extra is absent. Everything after this assumes groupBuy is
        // non-null.
        groupBuy = (GroupBuy) intent.getSerializableExtra(EXTRA_GROUP_BUY);
        return groupBuy != null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // When there is no user, an empty avatar string and an empty nickname are used instead of
        // calling a method on null, and the placeholder image stands in for the avatar.
        Glide.with(this).load(groupBuy.getUser() != null ? groupBuy.getUser().getAvatar() : "").placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        binding.nickname.setText(groupBuy.getUser() != null ? groupBuy.getUser().getNickName() : "");
        binding.title.setText(groupBuy.getTitle());
        // The fee is shown twice, once on its own and once after a label, both formatted by
        // StringUtils.decimalFormat with false as the second argument.
        binding.price.setText(StringUtils.decimalFormat(groupBuy.getEntryFee(), false) + "阡币");
        binding.price1.setText("报名费：" + StringUtils.decimalFormat(groupBuy.getEntryFee(), false) + "阡币");

        // Status codes 0 to 3 map to off-shelf, in progress, succeeded and failed. Only status 1
        // shows the countdown row. Any other code leaves the status text and the countdown row as
        // the layout defines them.
        switch (groupBuy.getStatus()) {
            case 0:
                binding.status.setText("已下架");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                binding.timeView.setVisibility(View.GONE);
                break;
            case 1:
                binding.status.setText("拼团中");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                binding.timeView.setVisibility(View.VISIBLE);
                try {
                    // The remaining milliseconds are divided by 1000 before formatting; for
                    // example, an end time 90,000 ms from now gives 90 seconds. The text is
                    // computed once here and is not updated afterwards.
                    Date endTime = DateUtils.yyyyMMddHHmmssDf.parse(groupBuy.getEndDate());
                    binding.time.setText("拼团剩余：" + DateUtils.secondFormat1((endTime.getTime() - System.currentTimeMillis()) / 1000));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparseable end date shows zero time left rather than leaving the
                    // countdown blank.
                    binding.time.setText("拼团剩余：0分0秒");
                }
                break;
            case 2:
                binding.status.setText("拼团成功");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_fb3232));
                binding.timeView.setVisibility(View.GONE);
                break;
            case 3:
                binding.status.setText("拼团失败");
                binding.status.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
                binding.timeView.setVisibility(View.GONE);
                break;
        }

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
                .setTitle("拼团详情")
                .builder();
    }

    @Override
    protected MyGroupBuyJoinedDetailPresenter getPresenter() {
        return new MyGroupBuyJoinedDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Uses the group buy id to fetch the join record; the result arrives in
        // onGetGroupBuyJoinDetailSuccess.
        mPresenter.selectGroupBuyJoinDetail(groupBuy.getId());
    }

    @Override
    public void onGetGroupBuyJoinDetailSuccess(GroupBuyJoinDetail result) {
        // A null record is treated as a failure: a toast is shown and the screen closes, so the
        // record fields are never left blank.
        if (result == null) {
            showToast("获取信息失败");
            finish();
            return;
        }
        binding.name.setText(result.getName());
        binding.phone.setText(result.getPhone());
        binding.orderSn.setText(result.getPointSn());
        binding.orderTime.setText(result.getCreateDate());
    }
}
