/*
 * Lets the user write a moment and publish it, either as text with a grid of picked images or as a
 * forward of another item shown as a card. One goIntent overload starts it with a ForwardJson and
 * the other with a Moment to edit. getIntentData reads these before initView builds the image grid
 * and fillPage picks the mode. imageList is shared by the adapter, the album callback
 * onGetImagePathSuccess and publishMoment. The custom title button calls publishMoment, which
 * checks the input, builds the request map and hands it to MomentPublishPresenter, with an extra
 * OSS certificate step when images are present.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.MomentPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMomentPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.MomentVisibleTypeDialog;
import com.sysaza.app.page.presenter.MomentPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.Convert;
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

public class MomentPublishActivity extends BaseActivity<MomentPublishActivityBinding, MomentPublishPresenter> implements IMomentPublishView {
    /**
     * Intent keys for the two launch modes: forwarding an item, or editing an existing moment.
     */
    private static final String EXTRA_FORWARD_JSON = "extra_forward_json";
    private static final String EXTRA_MOMENT = "extra_moment";
    private ForwardJson forwardJson;
    private Moment moment;
    /**
     * Camera and storage permissions, all checked before the album opens.
     */
    private final String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tied to openAlbum's AfterPermissionGranted annotation.
     */
    private static final int PERMISSION_CODE_OPEN_ALBUM = 0x01;
    /**
     * Request code for the editable image preview, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 0x02;
    /**
     * Visibility sent with the post; 1, 2 and 3 map to the labels in setVisibleTypeUI, and 3 is
     * the default for a new post.
     */
    private int visibleType = 3;
    private MomentPublishImageAdapter imageAdapter;
    /**
     * Selected image paths, shared with the adapter, filled by the album callback and by fillPage,
     * and sent on publish.
     */
    private final List<String> imageList = new ArrayList<>();
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.visibleTypeView:
                    // The dialog opens on the current value; the chosen type updates both the
                    // field and its label.
                    MomentVisibleTypeDialog.build(mActivity, visibleType, type -> {
                        visibleType = type;
                        setVisibleTypeUI();
                    });
                    break;
                case R.id.forwardContent:
                    if (forwardJson == null) return;
                    // Opens the detail screen for the forwarded item by its type. Types 1 and 2
                    // share one screen that also receives the type, and values outside 1 to 8 open
                    // nothing.
                    switch (forwardJson.getType()) {
                        case 1:
                        case 2:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), forwardJson.getType());
                            break;
                        case 3:
                            GroupBuyDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 4:
                            FleaMarketDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 5:
                            ActivitiesDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 6:
                            HelpDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 7:
                            QuestionnaireDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 8:
                            VoteDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Starts the screen to forward an item, shown as a card in place of the image grid.
     */
    public static void goIntent(Context context, ForwardJson forwardJson) {
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putExtra(EXTRA_FORWARD_JSON, forwardJson);
        context.startActivity(intent);
    }

    /**
     * Starts the screen to edit an existing moment, which fillPage prefills.
     */
    public static void goIntent(Context context, Moment dataDTO) {
        Intent intent = new Intent(context, MomentPublishActivity.class);
        intent.putExtra(EXTRA_MOMENT, dataDTO);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        moment = (Moment) intent.getSerializableExtra(EXTRA_MOMENT);
        forwardJson = (ForwardJson) intent.getSerializableExtra(EXTRA_FORWARD_JSON);
        // When editing a moment, its stored visibility is kept. If it was itself a forward
        // (forwardType not -1), its forward target replaces any extra, so the screen stays in forward mode.
        if (moment != null) visibleType = moment.getVisibleType();
        if (moment != null && moment.getForwardType() != -1) {
            forwardJson = moment.getForwardJson();
        }
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        // Three-column grid of picked images; its add, open and delete actions come back through
        // the listener below.
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Opens the preview in edit mode on imageList; the edited list comes back through
                // onActivityResult.
                ImagePreviewActivity.goIntent(MomentPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // Removes the path from the shared list and redraws the whole grid, so adapter
                // positions stay in step with imageList.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        // Drag reordering is enabled on the adapter's data.
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8f), false));
        binding.visibleTypeView.setOnClickListener(onClick);
        binding.forwardContent.setOnClickListener(onClick);
        // fillPage runs after the adapter exists because it may notify it; setVisibleTypeUI then
        // shows the label for the value read in getIntentData.
        fillPage();
        setVisibleTypeUI();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("发布动态");
        builder.showBottomShadow(0);
        NavigationBar navigationBar = builder.builder();
        View navigationBarView = navigationBar.getNavigationBarView();
        RelativeLayout toolbarContent = navigationBarView.findViewById(R.id.toolbar_content);
        // The default menu icon and text are hidden and replaced by an inflated menu button whose
        // click calls publishMoment.
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        menuButtonBinding.getRoot().setOnClickListener(view -> publishMoment());
        toolbarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected MomentPublishPresenter getPresenter() {
        return new MomentPublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions rerun openAlbum once all three permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // After a confirmed preview, the adapter data is cleared, refilled from the list
                // under extra_surplus_photo_index, then redrawn.
                imageAdapter.getData().clear();
                imageAdapter.addData((List<? extends String>) data.getSerializableExtra("extra_surplus_photo_index"));
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> pathList) {
        // Appends the paths the presenter returns from the album to those already chosen.
        imageList.addAll(pathList);
        imageAdapter.notifyDataSetChanged();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The count of images already chosen goes to the presenter with the request; without
            // permission, a snackbar explains the use while the system request runs.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            String locationRationale = getString(R.string.open_album_permission_tip);
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "\u76f8\u673a\u548c\u5b58\u50a8\u6743\u9650\u4f7f\u7528\u8bf4\u660e\uff1a",
                    "\u7528\u4e8e\u62cd\u7167\u3001\u5f55\u5236\u89c6\u9891\u3001\u626b\u7801\u3001\u6253\u5f00\u76f8\u518c\u3001\u9009\u62e9\u5934\u50cf\u7b49\u573a\u666f");
            EasyPermissions.requestPermissions(this, locationRationale, PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void publishMoment() {
        // A post needs at least one of a forward target, non-blank text or an image; for example,
        // a forward with empty text passes.
        if (forwardJson == null && StringUtils.isNoChars(binding.content.getText().toString()) && !ListUtils.isListNotEmpty(imageList)) {
            showToast("请输入动态内容或上传动态图片");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // An id is sent only when editing a moment with a non-zero id.
        if (moment != null && moment.getId() != 0) params.put("id", moment.getId());
        // Blank text is left out, and non-blank text is sent trimmed.
        if (!StringUtils.isNoChars(binding.content.getText().toString())) {
            params.put("content", binding.content.getText().toString().trim());
        }
        // type is always 1 here; visibility comes from the current visibleType.
        params.put("type", 1);
        params.put("visibleType", visibleType);
        // A forward sends its type and the whole ForwardJson as JSON under resUrl; a plain post
        // sends forwardType -1, the same value getIntentData checks for.
        if (forwardJson != null) {
            params.put("forwardType", forwardJson.getType());
            params.put("resUrl", Convert.toJson(forwardJson));
        } else {
            params.put("forwardType", -1);
        }
        // With images, the params and paths go to the OSS certificate request; without them the
        // post is published directly. Example: a new text post with no images gives content, type
        // 1, visibleType 3 and forwardType -1.
        if (imageList.size() > 0) {
            mPresenter.getAliyunOssCertificate(params, imageList);
        } else {
            mPresenter.publishMoment(params);
        }
    }

    private void fillPage() {
        // Edited text is shown in both modes.
        if (moment != null) binding.content.setText(moment.getContent());
        // Forward mode hides the image grid and shows a card with the title and, when resUrl is
        // non-empty, its image loaded by Glide over a placeholder colour.
        if (forwardJson != null) {
            binding.imageRv.setVisibility(View.GONE);
            binding.forwardContent.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(forwardJson.getResUrl())) {
                binding.image.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(forwardJson.getResUrl())
                        .placeholder(R.color.colorPrimaryTranslucent)
                        .into(binding.image);
            } else {
                binding.image.setVisibility(View.GONE);
            }
            binding.title.setText(forwardJson.getTitle());
        } else {
            // Image mode copies the edited moment's images into imageList, so they are sent again
            // on publish.
            if (moment != null && moment.getResUrl() != null) imageList.addAll(moment.getResUrl());
            imageAdapter.notifyDataSetChanged();
            binding.imageRv.setVisibility(View.VISIBLE);
            binding.forwardContent.setVisibility(View.GONE);
        }
    }

    private void setVisibleTypeUI() {
        // Values other than 1, 2 and 3 leave the label unchanged.
        switch (visibleType) {
            case 1:
                binding.visibleType.setText("仅自己可见");
                break;
            case 2:
                binding.visibleType.setText("好友可见");
                break;
            case 3:
                binding.visibleType.setText("公开");
                break;
        }
    }
}
