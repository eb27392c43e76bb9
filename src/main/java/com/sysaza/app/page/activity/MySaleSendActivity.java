/*
 * Lets a seller record a hand-delivery for one order: goIntent passes the order id, and the screen
 * collects a trade date from a wheel picker, a remark with a live "/500" counter, and proof images
 * in a three-column draggable grid. Images enter through the presenter, which calls back
 * onGetImagePathSuccess, and the preview screen can replace them through onActivityResult. The
 * title-bar button calls sendOrderGood, which checks the inputs and builds a form map. The
 * presenter either fetches an OSS certificate to upload the images with the form, or submits the
 * form directly.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.databinding.LifeRealTimeInfoNavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.MySaleSendActivityBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMySaleSendView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDateTimePickerDialog;
import com.sysaza.app.page.presenter.MySaleSendPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 卖方发货面交页
 */
public class MySaleSendActivity extends BaseActivity<MySaleSendActivityBinding, MySaleSendPresenter> implements IMySaleSendView {

    /**
     * Intent extra key shared by goIntent and getIntentData for the order id.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    /**
     * Request code for the image preview screen, matched in onActivityResult to accept the edited
     * image list.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;

    /**
     * hasPermissions in openAlbum requires all three of these before the presenter may open the
     * album.
     */
    private final String[] perms = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Order id read from the intent; 0 means it was missing, and getIntentData then returns false.
     */
    private int orderId;
    private MomentPublishImageAdapter imageAdapter;
    /**
     * Handed to the adapter; onGetImagePathSuccess appends to it and sendOrderGood reads it to
     * choose between uploading and a plain submit.
     */
    private final List<String> imageList = new ArrayList<>();


    public static void goIntent(Context context,
                                int orderId) {
        Intent intent = new Intent(context, MySaleSendActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // An absent extra falls back to 0, which makes this return false.
        orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
        return orderId != 0;
    }

    @Override
    protected void initView() {

        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, for example 12 characters give "12/500".
                binding.contentLength.setText(s.length() + "/500");
            }
        });

        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));

        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Passes the whole list, the tapped index and the request code, so the edited list
                // returns to onActivityResult.
                ImagePreviewActivity.goIntent(MySaleSendActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // Removes by adapter position, then redraws the whole grid.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8f), false));

        binding.dateView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Seeds the picker with the current date text and writes the chosen value back;
                // sendOrderGood later requires this text to be non-empty.
                WheelDateTimePickerDialog.build(mActivity, binding.date.getText().toString(), date -> {
                    binding.date.setText(date);
                });
            }
        });

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Builds the navigation bar, then looks up its toolbar content container so a custom
        // button can be added.
        RelativeLayout titleRoot = (RelativeLayout) new NavigationBar.Builder(this)
                .setTitle("发货面交")
                .showBottomShadow(0)
                .builder()
                .getNavigationBarView().findViewById(R.id.toolbar_content);
        // The default menu icon and text are hidden so only the inflated button below shows.
        titleRoot.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        titleRoot.findViewById(R.id.menu_text).setVisibility(View.GONE);
        // Inflated without attaching so that addView below adds it once to titleRoot.
        LifeRealTimeInfoNavigationBarMenuButtonBinding menuBinding = LifeRealTimeInfoNavigationBarMenuButtonBinding.inflate(getLayoutInflater(), titleRoot, false);
        menuBinding.text.setText("发货");
        menuBinding.getRoot().setOnClickListener(v -> sendOrderGood());
        titleRoot.addView(menuBinding.getRoot());
    }

    @Override
    protected MySaleSendPresenter getPresenter() {
        return new MySaleSendPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which triggers the @AfterPermissionGranted
        // openAlbum when the request succeeds.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Clears the adapter's data and replaces it with the list the preview screen
                    // returns under "extra_surplus_photo_index"; nothing changes when the result
                    // is not OK or carries no data.
                    imageAdapter.getData().clear();
                    imageAdapter.addData((List<String>) data.getSerializableExtra("extra_surplus_photo_index"));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> list) {
        // Appends the newly picked paths after any existing images.
        imageList.addAll(list);
        imageAdapter.notifyDataSetChanged();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Passes the number of images already in the grid to the presenter.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // Shows an explanation snackbar before the system permission request.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    /**
     * 提交发货面交信息
     */
    private void sendOrderGood() {
        // A trade date is required before anything else is checked.
        if (TextUtils.isEmpty(binding.date.getText().toString())) {
            showToast("请选择面交日期");
            return;
        }
        // The remark and the images are alternatives, and at least one must be present; a remark
        // with no characters as StringUtils.isNoChars judges it counts as absent.
        if (StringUtils.isNoChars(binding.content.getText().toString()) && !ListUtils.isListNotEmpty(imageList)) {
            showToast("发货备注和凭证图片二选一上传");
            return;
        }

        Map<String, Object> form = new HashMap<>();
        form.put("id", orderId);
        // ":00" is appended to the picker's text before it is sent as tradeDate.
        form.put("tradeDate", binding.date.getText().toString() + ":00");
        // The trimmed remark goes in only when it has characters, so the key is left out
        // otherwise.
        if (!StringUtils.isNoChars(binding.content.getText().toString())) {
            form.put("tradeRemark", binding.content.getText().toString().trim());
        }
        // With images, the presenter receives the form and the list to upload through an OSS
        // certificate; with none, the form is submitted at once.
        if (ListUtils.isListNotEmpty(imageList)) {
            mPresenter.getAliyunOssCertificate(form, imageList);
        } else {
            mPresenter.sendOrderGood(form);
        }
    }

}
