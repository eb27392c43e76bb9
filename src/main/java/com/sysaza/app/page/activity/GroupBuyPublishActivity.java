/*
 * Runs the screen for publishing or editing a group-buy post, where the user enters a title, total
 * price, head count, end time and description, and attaches images. getIntentData reads an
 * optional GroupBuy and zeroes its id when not editing, so a copied post is saved as new. initView
 * wires the text watchers, the image grid and the click handlers, then prefills the fields from
 * that post. The title-bar button calls publishGroupBuy, which validates the input, builds a
 * parameter map, and either hands it to the presenter as an edit or passes it to
 * GroupBuySignUpActivity for a new post. Presenter callbacks fill the entry fee and picked images,
 * or broadcast success and close the screen.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.GroupBuyPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IGroupBuyPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDateTimePickerDialog;
import com.sysaza.app.page.presenter.GroupBuyPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布拼一拼
 */
public class GroupBuyPublishActivity extends BaseActivity<GroupBuyPublishActivityBinding, GroupBuyPublishPresenter>
        implements IGroupBuyPublishView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    private static final String EXTRA_GROUP_BUY = "extra_group_buy";
    private static final String EXTRA_IS_EDIT = "extra_is_edit";
    /**
     * Matched in onActivityResult to take back the image list edited in ImagePreviewActivity.
     */
    private final static int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;

    /**
     * EasyPermissions.hasPermissions needs every entry granted before the album opens.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MomentPublishImageAdapter imageAdapter;
    /**
     * Filled by fillPage and onGetImagePathSuccess, shrunk by delete clicks, and sent along with
     * the publish parameters.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Null for a fresh post; an id of 0 means publishGroupBuy treats it as a new post even when
     * fields were prefilled from it.
     */
    private GroupBuy groupBuy;

    /**
     * Passing a GroupBuy with isEdit false opens a prefilled copy, because getIntentData then
     * clears its id.
     */
    public static void goIntent(Context context, GroupBuy groupBuy, boolean isEdit) {
        Intent intent = new Intent(context, GroupBuyPublishActivity.class);
        intent.putExtra(EXTRA_GROUP_BUY, groupBuy);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        groupBuy = (GroupBuy) intent.getSerializableExtra(EXTRA_GROUP_BUY);
        // A missing flag defaults to edit mode.
        boolean isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, true);
        // Zeroing the id sends a copied post down the new-post branch of publishGroupBuy instead
        // of editing the source post.
        if (groupBuy != null && !isEdit) {
            groupBuy.setId(0);
        }

        //查询当前用户是否绑定小区
        if (UserUtils.getInstance().getUserinfo().getZoneId() == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void initView() {
        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows a counter such as "12/100"; this only displays the length and does not cut
                // the text.
                binding.titleLength.setText(s.length() + "/100");
            }
        });
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.contentLength.setText(s.length() + "/500");
            }
        });
        binding.price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Price and head count both recompute the per-person price, so the shown value
                // follows whichever field changed last.
                setUnitPrice();
            }
        });
        binding.people.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                setUnitPrice();
            }
        });
        // Three image columns per row.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Opens the preview in edit mode; the surviving paths come back through
                // onActivityResult.
                ImagePreviewActivity.goIntent(GroupBuyPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // Removes by adapter position and then redraws the whole grid.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Lets the user reorder images by dragging.
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));
        binding.signUpDesc.setOnClickListener(onClick);
        binding.endDateView.setOnClickListener(onClick);

        // Must run after imageAdapter is created, because fillPage notifies it.
        if (groupBuy != null) {
            fillPage();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("发布拼一拼");
        builder.showBottomShadow(0);
        NavigationBar navigationBar = builder.builder();

        // Hides the default menu icon and text and appends a custom button whose click runs
        // publishGroupBuy.
        RelativeLayout menu = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        View menuIcon = menu.findViewById(R.id.menu_icon);
        View menuText = menu.findViewById(R.id.menu_text);
        menuIcon.setVisibility(View.GONE);
        menuText.setVisibility(View.GONE);

        NavigationBarMenuButtonBinding buttonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), menu, false);
        buttonBinding.getRoot().setOnClickListener(view -> publishGroupBuy());
        menu.addView(buttonBinding.getRoot());
    }

    @Override
    protected GroupBuyPublishPresenter getPresenter() {
        return new GroupBuyPublishPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration lets onEvent receive the close event posted over EventBus.
        EventBus.getDefault().register(this);

        //1.查询拼一拼报名费用
        mPresenter.selectGroupBuyEntryFee();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the @AfterPermissionGranted method once the
        // permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The preview returns the remaining paths, and they replace the adapter's data
                // entirely.
                List<String> imageList = (List<String>) data.getSerializableExtra("extra_surplus_photo_index");
                imageAdapter.getData().clear();
                imageAdapter.addData(imageList);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            // Any FINISH_GROUP_BUY_PUBLISH_ACTIVITY event posted on the bus closes this screen on
            // the main thread.
            case FINISH_GROUP_BUY_PUBLISH_ACTIVITY:
                finish();
                break;
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> data) {
        // Newly picked paths are appended after the existing images.
        imageList.addAll(data);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetGroupBuyEntryFeeSuccess(SystemDict data) {
        if (data != null) {
            // The dictionary entry's remark text is shown as the entry fee; a null result leaves
            // the label unchanged.
            binding.entryFee.setText(data.getRemark());
        }
    }

    @Override
    public void onGroupBuyPublishSuccess() {
        // Broadcasts success to other subscribers, then opens OperateSuccessActivity with argument
        // 1 and closes this screen.
        EventBus.getDefault().post(EventName.PUBLISH_GROUP_BUY_SUCCESS);

        OperateSuccessActivity.goIntent(mActivity, 1);
        finish();
    }

    /**
     * Divides the total price by the head count; for example, price "100" and people "4" give
     * 25.0, which StringUtils.decimalFormat formats. An empty field or a head count of 0 clears
     * the label instead.
     */
    private void setUnitPrice() {
        if (StringUtils.isNoChars(binding.price.getText().toString())) {
            binding.uniPrice.setText(null);
            return;
        }
        if (StringUtils.isNoChars(binding.people.getText().toString())) {
            binding.uniPrice.setText(null);
            return;
        }
        int people = Integer.parseInt(binding.people.getText().toString());
        if (people == 0) {
            binding.uniPrice.setText(null);
            return;
        }
        float price;
        try {
            // Float division; a malformed price is caught below and clears the label.
            price = Float.parseFloat(binding.price.getText().toString()) / people;
        } catch (NumberFormatException e) {
            binding.uniPrice.setText(null);
            return;
        }
        binding.uniPrice.setText(StringUtils.decimalFormat(price,true));
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        // Passes the current image count to the presenter when opening the album.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // Shows an explanation snackbar first, then asks the system for the permissions.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // One shared listener serves the end-date row and the sign-up help row, split by view
            // id.
            switch (v.getId()) {
                case R.id.endDateView:
                    // The picker starts from the current end-date text, and the chosen date string
                    // is written back into that field.
                    WheelDateTimePickerDialog.build(mActivity, binding.endDate.getText().toString(), date -> {
                        binding.endDate.setText(date);
                    });
                    break;
                case R.id.signUpDesc:
                    // Shows a dialog with a poster image explaining the entry fee, with only a
                    // confirm button.
                    OperateConfirmDialog.build(mActivity, R.mipmap.ic_group_buy_desc_poster, "报名费须知", "拼团报名费由平台统一设置，发布者和参与者都需要支付，报名费直接从账户阡币扣除，报名费支付后不退。", null, "确定", null);
                    break;
            }
        }
    };

    /**
     * Checks run in order, and the first failing one shows a toast and stops, so nothing is sent
     * with missing fields.
     */
    public void publishGroupBuy() {
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;

        }
        if (StringUtils.isNoChars(binding.price.getText().toString())) {
            showToast("请输入总价格");
            return;

        }
        if (StringUtils.isNoChars(binding.people.getText().toString())) {
            showToast("请输入拼团人数");
            return;

        }
        // A head count of 0 is rejected with the same message as an empty field.
        if (Integer.parseInt(binding.people.getText().toString()) == 0) {
            showToast("请输入拼团人数");
            return;
        }
        if (StringUtils.isNoChars(binding.endDate.getText().toString())) {
            showToast("请选择结束时间");
            return;
        }
        // The picker text stops at minutes, so ":00" is appended to form a full timestamp, the
        // same string that is sent as endDate.
        if (DateUtils.isPassDateTime(binding.endDate.getText().toString() + ":00")) {
            showToast("结束时间不能选择过去时间");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请填写活动描述");
            return;
        }

        // The values are sent as the raw field text, with title and content trimmed; zoneId comes
        // from the logged-in user.
        Map<String, Object> params = new HashMap<>();
        params.put("communityType", "3");
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        params.put("content", binding.content.getText().toString().trim());
        params.put("endDate", binding.endDate.getText().toString() + ":00");
        params.put("title", binding.title.getText().toString().trim());
        params.put("totalFee", binding.price.getText().toString());
        params.put("totalPeople", binding.people.getText().toString());
        // Only a nonzero id counts as an edit. With images, the map and the image list go to
        // getAliyunOssCertificate; without images, editGroupBuy is called directly. Otherwise the
        // map and the images go to GroupBuySignUpActivity.
        if (groupBuy != null && groupBuy.getId() != 0) {
            //修改拼一拼
            params.put("id", groupBuy.getId());
            if (ListUtils.isListNotEmpty(imageList)) {
                mPresenter.getAliyunOssCertificate(params, imageList);
            } else {
                mPresenter.editGroupBuy(params);
            }
        } else {
            //发布拼一拼
            GroupBuySignUpActivity.goIntent(this, params, imageList);
        }
    }

    private void fillPage() {
        binding.title.setText(groupBuy.getTitle());
        // Fills each field from the post, formatting the total fee without the extra flag used for
        // the unit price.
        binding.price.setText(StringUtils.decimalFormat(groupBuy.getTotalFee(), false));
        binding.people.setText(String.valueOf(groupBuy.getTotalPeople()));
        try {
            // The stored end date is parsed with the seconds format and shown with the minutes
            // format to match the picker; a parse failure leaves the field empty and only prints
            // the trace.
            binding.endDate.setText(DateUtils.yyyyMMddHHmmDf.format(DateUtils.yyyyMMddHHmmssDf.parse(groupBuy.getEndDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        binding.content.setText(groupBuy.getContent());

        // Server image URLs join imageList, so an edit resubmits them along with any new picks.
        if (ListUtils.isListNotEmpty(groupBuy.getResUrl())) {
            imageList.addAll(groupBuy.getResUrl());
        }
        imageAdapter.notifyDataSetChanged();
    }
}
