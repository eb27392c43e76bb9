/*
 * Shows one reading record passed in through the intent, under a header image. A status-bar view
 * and the back toolbar fade in as the page scrolls. loadData renders the passed record through the
 * same callback the presenter uses, so nothing is fetched at first. A
 * REFRESH_FAMILY_READING_DETAIL event refetches the record by id and renders it again. Edit and
 * delete are shown only to the record's author, and delete runs only after confirmation.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.FamilyReadingDetailActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyReadingDetailView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyReadingDetailPresenter;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 * 家庭阅读详情
 */
public class FamilyReadingDetailActivity extends BaseActivity<FamilyReadingDetailActivityBinding, FamilyReadingDetailPresenter> implements IFamilyReadingDetailView {
    private static final String EXTRA_FAMILY_READING = "extra_family_reading";

    /**
     * The record being shown. Each non-null refresh result replaces it, and edit and delete read
     * its current value.
     */
    private FamilyMoment reading;

    /**
     * The scroll distance over which the status bar and toolbar go from transparent to opaque.
     */
    private int threshold;

    public static void goIntent(Context context, FamilyMoment reading) {
        Intent intent = new Intent(context, FamilyReadingDetailActivity.class);
        intent.putExtra(EXTRA_FAMILY_READING, reading);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        reading = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_READING);
        // Returns false when the extra is missing; the other methods here dereference reading
        // without a null check.
        return reading != null;
    }

    @Override
    protected void initView() {
        // Header height minus status bar minus a 50dp toolbar. If dp2px(220) were 660, the status
        // bar 72 and dp2px(50) 150, the threshold would be 438.
        threshold = DisplayUtils.dp2px(220) - ImmersionBar.getStatusBarHeight(this) - DisplayUtils.dp2px(50);

        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The fade is proportional and capped at 1. With a threshold of 438, a scrollY of 219
            // gives 0.5, and 600 gives 1.
            float alpha = (float) scrollY / threshold;
            if (alpha > 1) {
                alpha = 1;
            }
            binding.statusBar.setAlpha(alpha);
            binding.toolbarBack.setAlpha(alpha);
        });

        // Edit and delete are visible only when the record's author id equals the current user's
        // id.
        if (reading.getUser().getUserId() == UserUtils.getInstance().getUserId()) {
            binding.edit.setVisibility(View.VISIBLE);
            binding.delete.setVisibility(View.VISIBLE);
        } else {
            binding.edit.setVisibility(View.GONE);
            binding.delete.setVisibility(View.GONE);
        }

        // One shared listener serves all three buttons and dispatches by view id.
        binding.back.setOnClickListener(onClick);
        binding.edit.setOnClickListener(onClick);
        binding.delete.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // The status bar is drawn into the statusBar view with dark icons, and that view is the
        // one faded by the scroll listener.
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected FamilyReadingDetailPresenter getPresenter() {
        return new FamilyReadingDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        // The first render uses the record from the intent directly, without a request.
        onGetFamilyReadingDetailSuccess(reading);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.REFRESH_FAMILY_READING_DETAIL) {
            // The record is refetched by its id, and the presenter delivers the result to
            // onGetFamilyReadingDetailSuccess.
            mPresenter.selectFamilyReadingDetail(reading.getId());
        }
    }

    @Override
    public void onGetFamilyReadingDetailSuccess(FamilyMoment reading) {
        if (reading != null) {
            this.reading = reading;
        }
        // Only the first resource URL is used as the header image.
        Glide.with(this)
                .load(ListUtils.isListNotEmpty(this.reading.getResUrl()) ? this.reading.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into(binding.image);
        binding.title.setText(this.reading.getTitle());
        // These lines use this.reading, which still holds the shown reading when a null is passed.
        Glide.with(this)
                .load(this.reading.getUser() != null ? this.reading.getUser().getPeopleAvatar() : "")
                .placeholder(R.mipmap.ic_default_avatar)
                .into(binding.avatar);
        binding.nickname.setText(this.reading.getUser() != null ? this.reading.getUser().getPeopleName() : "");
        binding.classifyName.setText("类型：" + (this.reading.getHomeDynamicTypeDict() != null ? this.reading.getHomeDynamicTypeDict().getItemText() : ""));
        // The creation date is formatted by DateUtils.emchatTimeFormat after the "发布时间：" prefix.
        binding.createDate.setText("发布时间：" + DateUtils.emchatTimeFormat(this.reading.getCreateDate()));
        // Only the first entry of the user list is shown as the reader.
        binding.visitUser.setText("阅读者：" + (ListUtils.isListNotEmpty(this.reading.getUserList()) ? this.reading.getUserList().get(0).getPeopleName() : ""));
        // The reading time is formatted and shown with the "小时" (hours) suffix.
        binding.timeLength.setText(StringUtils.decimalFormat(this.reading.getReadTime(), false) + "小时");
        binding.content.setText(this.reading.getContent());
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.edit:
                    // Opens the publish screen with the current record so it can be edited there.
                    FamilyReadingPublishActivity.goIntent(mActivity, reading);
                    break;
                case R.id.delete:
                    // The presenter is asked to delete the record only when the dialog returns
                    // true.
                    OperateConfirmDialog.build(mActivity, 0, "确定删除这条阅读记录？", null, "取消", "确定", confirm -> {
                        if (confirm) {
                            mPresenter.deleteFamilyReading(reading.getId());
                        }
                    });
                    break;
            }
        }
    };
}
