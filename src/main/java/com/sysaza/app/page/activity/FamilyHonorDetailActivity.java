/*
 * Shows one family honor record that arrives as an intent extra. For the record's publisher, it
 * also adds edit and delete actions to the navigation bar. loadData registers for EventBus events
 * and binds the passed record straight away. A REFRESH_FAMILY_HONOR_DETAIL event makes the
 * presenter reload the record by id, and the result comes back through
 * onGetFamilyHonorDetailSuccess, which rebinds every field. The familyHonor field is the shared
 * state: the menu, the binding and the reload all read it.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.FamilyHonorDetaiLactivityBinding;
import com.sysaza.app.databinding.FamilyLifeRemindDetailMenuBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.iview.IFamilyHonorDetailView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.FamilyHonorDetailPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyHonorDetailActivity extends BaseActivity<FamilyHonorDetaiLactivityBinding, FamilyHonorDetailPresenter> implements IFamilyHonorDetailView {

    /**
     * Key written by goIntent and read by getIntentData; the two must stay the same.
     */
    private static final String EXTRA_FAMILY_HONOR = "extra_family_honor";
    /**
     * The record on screen: first the intent extra, then each non-null reload result. Its id is
     * used for delete and reload.
     */
    private FamilyMoment familyHonor;

    /**
     * The record goes in as an extra and is read back with getSerializableExtra, so FamilyMoment
     * must survive Java serialization.
     */
    public static void goIntent(Context context, FamilyMoment honor) {
        Intent intent = new Intent(context, FamilyHonorDetailActivity.class);
        intent.putExtra(EXTRA_FAMILY_HONOR, honor);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        familyHonor = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_HONOR);
        // Returns false when the extra is missing. The rest of this class dereferences familyHonor
        // without checking it, so it needs this to be non-null.
        return familyHonor != null;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this).setTitle("荣誉详情").showBottomShadow(0).builder();
        // Compares the publisher's id with the signed-in user's id. A null publisher gets no menu,
        // as the detail binding below also allows a null publisher.
        if (familyHonor.getUser() != null && familyHonor.getUser().getUserId() == UserUtils.getInstance().getUserId()) {
            // Hides the toolbar's default menu text and icon, then inflates the edit/delete menu
            // into the same toolbar container.
            RelativeLayout view = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
            view.findViewById(R.id.menu_text).setVisibility(View.GONE);
            view.findViewById(R.id.menu_icon).setVisibility(View.GONE);
            FamilyLifeRemindDetailMenuBinding menuBinding = FamilyLifeRemindDetailMenuBinding.inflate(getLayoutInflater(), view, false);
            menuBinding.edit.setOnClickListener(v -> {
                // Opens the publish screen with the current record; that screen sends the record's
                // non-zero id so the save edits this record.
                FamilyHonorPublishActivity.goIntent(mActivity, familyHonor);
            });
            menuBinding.delete.setOnClickListener(v -> {
                // The delete request runs only when the dialog reports confirmation (b true);
                // cancelling does nothing.
                OperateConfirmDialog.build(mActivity, 0, "确定删除这条荣誉？", null, "取消", "确定", b -> {
                    if (b) {
                        mPresenter.deleteFamilyHonor(familyHonor.getId());
                    }
                });
            });
            view.addView(menuBinding.getRoot());
        }
    }

    @Override
    protected FamilyHonorDetailPresenter getPresenter() {
        return new FamilyHonorDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens before the first bind, so a refresh event can be received while the
        // screen is showing.
        EventBus.getDefault().register(this);
        // Binds the intent's record right away without a request; a non-null argument just
        // reassigns the same object.
        onGetFamilyHonorDetailSuccess(familyHonor);
    }

    @Override
    public void onGetFamilyHonorDetailSuccess(FamilyMoment honor) {
        // A null result keeps the earlier record, so the screen is redrawn with the old data
        // instead of failing.
        if (honor != null) {
            familyHonor = honor;
        }

        // With no image URLs, an empty string is loaded and the translucent placeholder color
        // stays visible.
        Glide.with(this).load(ListUtils.isListNotEmpty(familyHonor.getResUrl()) ? familyHonor.getResUrl().get(0) : "")
                .placeholder(R.color.colorPrimaryTranslucent)
                .into(binding.image);
        binding.title.setText(familyHonor.getTitle());
        binding.content.setText(familyHonor.getContent());
        // Only the first winner is shown. With an empty list the text is not set, so an earlier
        // value stays.
        if (ListUtils.isListNotEmpty(familyHonor.getUserList())) {
            binding.visitUser.setText("获得者：" + familyHonor.getUserList().get(0).getPeopleName());
        }
        try {
            // happenDate is parsed with the full date-time pattern and shown in the Chinese date
            // pattern. If parsing fails, the raw string is shown instead.
            binding.happenDate.setText("获奖时间：" + DateUtils.yyyyMMddCNDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(familyHonor.getHappenDate()))));
        } catch (ParseException e) {
            e.printStackTrace();
            binding.happenDate.setText("获奖时间：" + familyHonor.getHappenDate());
        }
        binding.publishUser.setText("发布者：" + (familyHonor.getUser() != null ? familyHonor.getUser().getPeopleName() : ""));
        binding.createDate.setText("时间：" + DateUtils.emchatTimeFormat(familyHonor.getCreateDate()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // Other event names are ignored. The reload uses the id of the record currently held.
        if (eventName == EventName.REFRESH_FAMILY_HONOR_DETAIL) {
            mPresenter.selectFamilyHonorDetail(familyHonor.getId());
        }
    }
}
