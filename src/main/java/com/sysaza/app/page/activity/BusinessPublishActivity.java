/*
 * Creates or edits a business post made of a category, a text description and a grid of images.
 * The intent may carry an existing Moment to edit or a SystemDict category to preselect; both are
 * optional. Images come from the presenter after a permission check, can be previewed, reordered
 * by drag or deleted, and a preview edit returns a replacement list through onActivityResult.
 * Categories are loaded from the presenter on the first tap and cached in classifyList. Publishing
 * checks the category and the text, builds a request map, and either sends the images through the
 * upload path or publishes directly.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.BusinessPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IBusinessPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.BusinessPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ParamsUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BusinessPublishActivity extends BaseActivity<BusinessPublishActivityBinding, BusinessPublishPresenter> implements IBusinessPublishView {

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;

    private static final String EXTRA_MOMENT = "extra_moment";
    private static final String EXTRA_BUSINESS_CLASSIFY = "extra_business_classify";

    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final List<SystemDict> classifyList = new ArrayList<>();
    /**
     * Handed to the adapter as its backing list; publishBusiness and onGetImagePathSuccess read
     * and change it directly.
     */
    private final List<String> imageList = new ArrayList<>();

    private Moment moment;
    private MomentPublishImageAdapter imageAdapter;
    private SystemDict classify;

    public static void goIntent(Context context, Moment moment) {
        Intent intent = new Intent(context, BusinessPublishActivity.class);
        intent.putExtra(EXTRA_MOMENT, moment);
        context.startActivity(intent);
    }

    public static void goIntent(Context context, SystemDict classify) {
        Intent intent = new Intent(context, BusinessPublishActivity.class);
        intent.putExtra(EXTRA_BUSINESS_CLASSIFY, classify);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        moment = (Moment) intent.getSerializableExtra(EXTRA_MOMENT);
        classify = (SystemDict) intent.getSerializableExtra(EXTRA_BUSINESS_CLASSIFY);
        // Neither extra is required, so acceptance is left to the base class.
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Opens the preview with the current list and the tapped index; passing true and
                // the request code brings the edited result back to onActivityResult.
                ImagePreviewActivity.goIntent(BusinessPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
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
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8.0F), false));
        binding.classifyView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // A cached non-empty list opens the picker at once; otherwise the presenter
                // fetches it and onGetBusinessClassifySuccess opens the picker.
                if (ListUtils.isListNotEmpty(classifyList)) {
                    buildChooseClassifyDialog();
                } else {
                    mPresenter.selectBusinessClassify();
                }
            }
        });

        fillPage();
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("发布商务")
                .showBottomShadow(0)
                .builder();
        RelativeLayout relativeLayout = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        relativeLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        relativeLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), relativeLayout, false);
        menuButtonBinding.getRoot().setText("发布");
        menuButtonBinding.getRoot().setOnClickListener(v -> publishBusiness());
        relativeLayout.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected BusinessPublishPresenter getPresenter() {
        return new BusinessPublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data replaces the images, with the list under the
        // "extra_surplus_photo_index" extra; a cancelled preview keeps the current images.
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    imageAdapter.getData().clear();
                    imageAdapter.addData((List<String>) data.getSerializableExtra("extra_surplus_photo_index"));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> pathList) {
        imageList.addAll(pathList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetBusinessClassifySuccess(List<SystemDict> data) {
        // Clearing first stops repeated fetches from adding duplicate entries; null data leaves
        // the list empty, so buildChooseClassifyDialog shows its failure toast.
        classifyList.clear();
        if (data != null) {
            classifyList.addAll(data);
        }
        buildChooseClassifyDialog();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) { //拥有权限
            // Passes how many images are already chosen.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } //未拥有权限
        else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void publishBusiness() {
        if (classify == null) {
            showToast("请选择分类");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入具体描述");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // An id is sent only when editing a moment whose id is non-zero; without it the request
        // carries no id.
        if (moment != null && moment.getId() != 0) {
            map.put("id", moment.getId());
        }
        map.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        map.put("content", binding.content.getText().toString().trim());
        // These fields are the same for every publish from this screen; only businessType changes,
        // and it comes from the chosen category.
        map.put("type", 3);
        map.put("visibleType", 3);
        map.put("businessType", classify.getId());
        map.put("forwardType", -1); //默认-1
        // A non-empty image list goes with the map to the presenter to get upload credentials
        // first; with no images the map is published directly.
        if (imageList.size() > 0) {
            mPresenter.getAliyunOssCertificate(map, imageList);
        } else {
            mPresenter.publishBusiness(map);
        }
    }

    private void fillPage() {
        // A passed category with a non-zero id takes priority, and the moment's text and images
        // are then not loaded. Example: given a Moment and a category with id 5, only the category
        // name is shown, though publishBusiness still sends the moment's id.
        if (classify != null && classify.getId() != 0) {
            binding.classify.setText(classify.getName());
        } else {
            if (moment != null) {
                // The edited moment's business type is converted into the SystemDict form that
                // publishBusiness reads through classify.getId().
                classify = ParamsUtils.dictInfo2dict(moment.getBusinessTypeDict());
                binding.classify.setText(classify.getName());
                binding.content.setText(moment.getContent());
                imageAdapter.getData().clear();
                if (moment.getResUrl() != null) {
                    imageAdapter.addData(moment.getResUrl());
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void buildChooseClassifyDialog() {
        if (!ListUtils.isListNotEmpty(classifyList)) {
            showToast("获取分类失败");
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            list.add(classifyList.get(i).getName());
        }
        WheelDataPickerDialog.build(mActivity, list, (position, name) -> {
            // The position indexes classifyList, because the names were built from it in the same
            // order.
            classify = classifyList.get(position);
            binding.classify.setText(classify.getName());
        });
    }
}
