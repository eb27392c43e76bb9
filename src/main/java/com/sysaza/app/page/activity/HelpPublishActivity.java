/*
 * Creates a new help post or edits an existing one. The intent carries either a category (new
 * post) or a Help (edit); only when no category is given is the form prefilled from the Help's
 * title, category and image URLs. Album images need camera and storage permissions and are fetched
 * through the presenter; they can then be dragged, deleted in the grid, or edited in
 * ImagePreviewActivity, whose returned list rebuilds the grid. Categories are fetched on the first
 * tap and cached. The toolbar button runs checkParams, and presenter results come back through the
 * IHelpPublishView callbacks.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.HelpPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IHelpPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.RecyclerViewChooseSystemDictDialog;
import com.sysaza.app.page.presenter.HelpPublishPresenter;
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

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HelpPublishActivity extends
        BaseActivity<HelpPublishActivityBinding, HelpPublishPresenter> implements IHelpPublishView {
    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to ImagePreviewActivity; onActivityResult handles only results carrying this code.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;
    private static final String EXTRA_HELP_CLASSIFY = "extra_help_classify";
    private static final String EXTRA_HELP = "extra_help";
    /**
     * Backing list given to the image adapter; onGetImagePathSuccess appends to it, and
     * checkParams sends it for upload only when it is not empty.
     */
    private final List<String> imageList = new ArrayList<>();
    private final List<SystemDict> classifyList = new ArrayList<>();
    /**
     * Selected category, set from the intent, derived from an edited Help, or replaced by the
     * dialog; its id is sent as tableType.
     */
    private SystemDict classify;
    private MomentPublishImageAdapter imageAdapter;
    /**
     * Set only when editing; a nonzero id from it is added to the publish map as id.
     */
    private Help help;

    /**
     * Opens the screen for a new post with this category already chosen.
     */
    public static void goIntent(Context context, SystemDict classify) {
        Intent intent = new Intent(context, HelpPublishActivity.class);
        intent.putExtra(EXTRA_HELP_CLASSIFY, classify);
        context.startActivity(intent);
    }


    /**
     * Opens the screen to edit this post; initView derives the category from it.
     */
    public static void goIntent(Context context, Help help) {
        Intent intent = new Intent(context, HelpPublishActivity.class);
        intent.putExtra(EXTRA_HELP, help);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        classify = (SystemDict) intent.getSerializableExtra(EXTRA_HELP_CLASSIFY);
        help = (Help) intent.getSerializableExtra(EXTRA_HELP);
        return UserUtils.getInstance().getUserinfo().getZoneId() != 0;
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
            public void onImageClick(int i) {
                // Opens the preview in edit mode at the tapped index, so deletions made there come
                // back through onActivityResult.
                ImagePreviewActivity.goIntent(HelpPublishActivity.this, imageList, i, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int i) {
                // A full refresh after removal also rebinds the later items, whose positions shift
                // down by one.
                imageList.remove(i);
                imageAdapter.notifyDataSetChanged();
            }
        });
        //设置可以拖拽
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));
        binding.classifyView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                if (v.getId() == R.id.classifyView) {
                    // With an empty cache the tap fetches categories, and onGetClassifySuccess
                    // opens the dialog; later taps reuse the cache.
                    if (ListUtils.isListNotEmpty(classifyList)) {
                        buildChooseClassifyDialog();
                    } else {
                        mPresenter.selectHelpClassify();
                    }
                }
            }
        });
        // A passed category takes priority; the Help is used for prefill only when no category was
        // passed.
        if (classify != null) {
            binding.classify.setText(classify.getName());
        } else if (help != null) {
            binding.title.setText(help.getTitle());
            // If the conversion gives null, the label stays empty and checkParams asks the user to
            // choose a category.
            classify = ParamsUtils.dictInfo2dict(help.getTableTypeDict());
            if (classify != null) {
                binding.classify.setText(classify.getName());
            }
            if (ListUtils.isListNotEmpty(help.getResUrl())) {
                imageAdapter.addData(help.getResUrl());
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected HelpPublishPresenter getPresenter() {
        return new HelpPublishPresenter(this);
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("发布互助");
        builder.showBottomShadow(0);
        NavigationBar navigationBar = builder.builder();
        // Hides the stock menu icon and text and adds an inflated button to the same container;
        // tapping it validates and publishes.
        RelativeLayout contentRL = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        contentRL.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        contentRL.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding navigationBarMenuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), contentRL, false);
        navigationBarMenuButtonBinding.getRoot().setOnClickListener(view -> checkParams());
        contentRL.addView(navigationBarMenuButtonBinding.getRoot());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview sets RESULT_OK with data only when its list size changed, so a cancel or an
        // unchanged list leaves the grid as it is.
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT && resultCode == RESULT_OK && data != null) {
            imageAdapter.getData().clear();
            imageAdapter.addData((List<String>) data.getSerializableExtra(ImagePreviewActivity.EXTRA_SURPLUS_PHOTO));
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> imageList) {
        // Appends the newly picked paths after the images already shown.
        this.imageList.addAll(imageList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> list) {
        // Replaces the cache and treats null as empty; the dialog opens even when there are no
        // entries.
        classifyList.clear();
        if (list != null) {
            classifyList.addAll(list);
        }
        buildChooseClassifyDialog();
    }

    @Override
    public void onHelpPublishSuccess() {
        // Posts the success event before the success page opens and this screen closes.
        EventBus.getDefault().post(EventName.PUBLISH_HELP_SUCCESS);
        OperateSuccessActivity.goIntent(mActivity, 7);
        finish();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        // Passes the number of images already in the adapter to the presenter's album call.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // Shows a snackbar explaining camera and storage use, then asks for permission; a
            // grant runs this method again through the annotation.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    /**
     * 校验发布数据合法性
     */
    private void checkParams() {
        // A title with no visible characters is rejected before the category check.
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入互助内容描述");
            return;
        }
        // Needs both the category object and a non-empty label.
        if (classify == null || TextUtils.isEmpty(binding.classify.getText())) {
            showToast("请选择互助分类");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Every help post is sent with communityType 6.
        map.put("communityType", 6);
        map.put("tableType", classify.getId());
        map.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        map.put("title", binding.title.getText().toString().trim());
        // An id is sent only when editing a saved post; a new post carries no id.
        if (help != null && help.getId() != 0) {
            map.put("id", help.getId());
        }
        if (ListUtils.isListNotEmpty(imageList)) {
            // With images, the presenter gets the map and paths along with the Aliyun OSS
            // certificate request; without images the map is published directly.
            mPresenter.getAliyunOssCertificate(map, imageList);
        } else {
            mPresenter.publishHelp(map);
        }
    }

    private void buildChooseClassifyDialog() {
        // The dialog is opened with the current choice; the lambda parameter hides the field, so
        // the field is set through this.classify.
        RecyclerViewChooseSystemDictDialog.build(HelpPublishActivity.this, classify, classifyList, classify -> {
            this.classify = classify;
            binding.classify.setText(this.classify.getName());
        });
    }
}
