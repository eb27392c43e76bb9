/*
 * Lets a user publish a second-hand good, starting either from a chosen category or from an
 * existing good whose fields prefill the form. loadData asks the presenter for quality levels, and
 * onGetCommissionRateSuccess then either shows the launch category or calls fillPage. The added
 * navigation button runs checkParams, which validates the form and passes imageList to the
 * presenter for upload. The uploaded URL comes back through onUploadImageSuccess, which builds the
 * request map in publishFleaMarketGood. A successful publish broadcasts an event, opens the
 * success page and closes this screen.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FleaMarketPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFleaMarketPublishView;
import com.sysaza.app.page.adapter.FleaMarketGoodLabelAdapter;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.RecyclerViewChooseSystemDictDialog;
import com.sysaza.app.page.presenter.FleaMarketPublishPresenter;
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

/**
 * @Description: 发布二手
 */
public class FleaMarketPublishActivity extends BaseActivity<FleaMarketPublishActivityBinding, FleaMarketPublishPresenter> implements IFleaMarketPublishView {

    /**
     * Intent keys for the two launch modes: a category for a new good, or a good plus an edit
     * flag.
     */
    private static final String EXTRA_FLEA_MARKET_CLASSIFY = "extra_flea_market_classify";
    private static final String EXTRA_FLEA_MARKET_GOOD = "extra_flea_market_good";
    private static final String EXTRA_IS_EDIT = "extra_is_edit";

    private List<SystemDict> labelList;
    private FleaMarketGoodLabelAdapter goodLabelAdapter;
    private MomentPublishImageAdapter imageAdapter;

    private final List<String> imageList = new ArrayList<>();
    private final List<SystemDict> classifyList = new ArrayList<>();
    private SystemDict classify;
    private FleaMarketGood good;

    /**
     * Category launch: good stays null, so when the commission callback arrives it only shows this
     * category's name and never calls fillPage.
     */
    public static void goIntent(Context context, SystemDict classify) {
        Intent intent = new Intent(context, FleaMarketPublishActivity.class);
        intent.putExtra(EXTRA_FLEA_MARKET_CLASSIFY, classify);
        context.startActivity(intent);
    }

    /**
     * With isEdit false, getIntentData resets the good's id to 0, and publishFleaMarketGood then
     * leaves out "id", so the request describes a new good built from a copy.
     */
    public static void goIntent(Context context, FleaMarketGood good, boolean isEdit) {
        Intent intent = new Intent(context, FleaMarketPublishActivity.class);
        intent.putExtra(EXTRA_FLEA_MARKET_GOOD, good);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        classify = (SystemDict) intent.getSerializableExtra(EXTRA_FLEA_MARKET_CLASSIFY);
        good = (FleaMarketGood) intent.getSerializableExtra(EXTRA_FLEA_MARKET_GOOD);
        // Defaults to true when the extra is absent, as after the category launch, where good is
        // null anyway.
        boolean isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, true);
        if (good != null && !isEdit) {
            good.setId(0);
        }
        // The result tells the base class whether the launch data is usable. It is false without a
        // user or with zone id 0, the zone later sent as zoneId.
        if (UserUtils.getInstance().getUserinfo() == null || UserUtils.getInstance().getUserinfo().getZoneId() == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initView() {
        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the count against 100, e.g. 12 characters gives "12/100"; this listener
                // only displays the count and does not limit the length.
                binding.titleLength.setText(editable.length() + "/" + 100);
            }
        });
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same counter for the description against 500, e.g. 37 characters gives "37/500".
                binding.contentLength.setText(editable.length() + "/" + 500);
            }
        });
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        // imageList is handed to the adapter, and the code below changes that list and then
        // notifies the adapter.
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Opens the preview in edit mode; the edited list comes back to onActivityResult
                // under REQUEST_CODE_IMAGE_PREVIEW_EDIT.
                ImagePreviewActivity.goIntent(FleaMarketPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));

        // labelList is shared with the tag adapter and refilled in place, so the flow layout's
        // selected indices map straight to labelList positions.
        labelList = new ArrayList<>();
        goodLabelAdapter = new FleaMarketGoodLabelAdapter(labelList);
        binding.flowLayout.setAdapter(goodLabelAdapter);

        // Categories load lazily: the first tap fetches them, and onGetClassifySuccess opens the
        // dialog. Later taps reuse classifyList.
        binding.classifyView.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                if (v.getId() == R.id.classifyView) {
                    if (ListUtils.isListNotEmpty(classifyList)) {
                        buildChooseClassifyDialog();
                    } else {
                        mPresenter.selectFleaMarketClassify();
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle("发布二手");
        builder.showBottomShadow(0);
        // The default menu icon and text are hidden and replaced by a custom button whose click
        // runs checkParams.
        RelativeLayout toolbarContent = (RelativeLayout) builder.builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding barMenuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        barMenuButtonBinding.getRoot().setOnClickListener(v -> checkParams());
        toolbarContent.addView(barMenuButtonBinding.getRoot());
    }

    @Override
    protected FleaMarketPublishPresenter getPresenter() {
        return new FleaMarketPublishPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectQualityLevel();
    }

    //--------------------------------------相册图片选择--------------------------------------
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;
    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    private final String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers the @AfterPermissionGranted
        // re-call of openAlbum.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_CODE_IMAGE_PREVIEW_EDIT: // 预览剩余照片或编辑照片返回
                if (resultCode == RESULT_OK && data != null) {
                    // Replaces all images with the list returned from the preview. On a cancel or
                    // missing data, the current images are kept.
                    imageAdapter.getData().clear();
                    imageAdapter.addData((List<String>) data.getSerializableExtra("extra_surplus_photo_index"));
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onGetQualityLevelSuccess(List<SystemDict> list) {
        // The list is refilled in place so the adapter keeps the same list; a null result is
        // treated as empty and hides the quality section.
        labelList.clear();
        if (list != null) {
            labelList.addAll(list);
        }
        if (ListUtils.isListNotEmpty(labelList)) {
            binding.qualityLevelTitle.setVisibility(View.VISIBLE);
            binding.flowLayout.setVisibility(View.VISIBLE);
            goodLabelAdapter.notifyDataChanged();
        } else {
            binding.qualityLevelTitle.setVisibility(View.GONE);
            binding.flowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCommissionRateSuccess(SystemDict dict) {
        if (dict != null) {
            // The dict's remark is put in as the percentage, e.g. remark "5" gives "…收取5%佣金…".
            // Without a dict, a generic wording is shown.
            binding.reminder.setText("温馨提示：交易成功后，平台按照成交金额收取" + dict.getRemark() + "%佣金，不成交不收取。");
        } else {
            binding.reminder.setText("温馨提示：交易成功后，平台按照成交金额收取一定比例佣金，不成交不收取。");
        }
        // The category launch only shows the name. Otherwise an incoming good fills the form, and
        // its quality level is preselected only if labelList has already been loaded.
        if (classify != null) {
            binding.classify.setText(classify.getName());
        } else if (good != null) {
            fillPage();
        }
    }

    @Override
    public void onGetClassifySuccess(List<SystemDict> list) {
        // Refreshes the cached categories and opens the chooser at once; an empty result ends in
        // the toast from buildChooseClassifyDialog.
        classifyList.clear();
        if (list != null) {
            classifyList.addAll(list);
        }
        buildChooseClassifyDialog();
    }

    @Override
    public void onGetImagePathSuccess(List<String> pathList) {
        // Picked images are appended after the existing ones; openAlbum passes the current count
        // to the presenter.
        imageList.addAll(pathList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadImageSuccess(String resUrl) {
        // The URL returned by the upload becomes the resUrl request field.
        publishFleaMarketGood(resUrl);
    }

    @Override
    public void onFleaMarketGoodPublishSuccess() {
        // Other subscribers learn of the new good through this event before the success page opens
        // and this screen closes.
        EventBus.getDefault().post(EventName.PUBLISH_FLEA_MARKET_GOOD_SUCCESS);
        OperateSuccessActivity.goIntent(mActivity, 3);
        finish();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // The usage explanation is shown alongside the system permission request.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    /**
     * Checks title, images, category and price in that order, stopping at the first failure with a
     * toast. Only a full pass starts the image upload.
     */
    private void checkParams() {
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入宝贝标题");
            return;
        }
        if (!ListUtils.isListNotEmpty(imageList)) {
            showToast("请至少选择一张商品图片");
            return;
        }
        // Both checks are needed: classify must be set for tableType, and the label must show a
        // name.
        if (classify == null || TextUtils.isEmpty(binding.classify.getText())) {
            showToast("请选择宝贝分类");
            return;
        }
        // A lone decimal point is the one text the price field takes that is no number.
        if (StringUtils.isNoChars(binding.price.getText().toString()) || ".".equals(binding.price.getText().toString()) || Float.parseFloat(binding.price.getText().toString()) <= 0) {
            showToast("请填写出手价格");
            return;
        }
        // Publishing continues asynchronously: the upload result arrives in onUploadImageSuccess,
        // which calls publishFleaMarketGood.
        mPresenter.getAliyunOssCertificate(imageList);
    }

    private void publishFleaMarketGood(String resUrl) {
        Map<String, Object> params = new HashMap<>();
        // A blank original price is sent as 0; otherwise the field's text is sent as a string.
        if (StringUtils.isNoChars(binding.originalPrice.getText().toString()) || Float.parseFloat(binding.price.getText().toString()) <= 0) {
            params.put("buyPrice", 0);
        } else {
            params.put("buyPrice", binding.originalPrice.getText().toString());
        }

        params.put("communityType", "4");
        params.put("resUrl", resUrl);
        // A blank description is sent as an empty string rather than left out; other text is
        // trimmed.
        if (!StringUtils.isNoChars(binding.content.getText().toString())) {
            params.put("content", binding.content.getText().toString().trim());
        } else {
            params.put("content", "");
        }
        params.put("sellPrice", binding.price.getText().toString());
        params.put("title", binding.title.getText().toString().trim());
        // getIntentData checked at launch that a user with a non-zero zone exists.
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        // checkParams has already ensured classify is non-null.
        params.put("tableType", classify.getId());
        if (binding.flowLayout.getSelectedList().size() > 0) {
            // The first selected index is turned into that label's id, e.g. selection {2} sends
            // labelList.get(2).getId(). With no selection, 0 is sent.
            params.put("qualityLevel", labelList.get(binding.flowLayout.getSelectedList().iterator().next()).getId());
        } else {
            params.put("qualityLevel", 0);
        }

        // "id" is added only when editing a good with a non-zero id; the copy launch has id 0, so
        // no id is sent.
        if (good != null && good.getId() != 0) {
            params.put("id", good.getId());
        }
        mPresenter.publishFleaMarketGood(params);
    }

    /**
     * Called only from onGetCommissionRateSuccess when there was no category extra and a good was
     * passed.
     */
    private void fillPage() {
        binding.title.setText(good.getTitle());
        binding.content.setText(good.getContent());
        imageList.addAll(good.getResUrl());
        imageAdapter.notifyDataSetChanged();

        // The good's category becomes the current classify, so it is preselected in the chooser
        // and sent as tableType.
        classify = ParamsUtils.dictInfo2dict(good.getTableTypeDict());
        binding.classify.setText(classify.getName());
        binding.price.setText(StringUtils.decimalFormat(good.getSellPrice(), false));
        // A stored original price of 0 leaves the field empty, so publishing again sends buyPrice
        // 0.
        binding.originalPrice.setText(good.getBuyPrice() == 0 ? null : StringUtils.decimalFormat(good.getBuyPrice(), false));
        SystemDict systemDict = ParamsUtils.dictInfo2dict(good.getQualityLevelDict());
        if (systemDict != null && ListUtils.isListNotEmpty(labelList)) {
            // Linear search by id; if the good's level is no longer among the labels, position
            // stays -1 and nothing is selected.
            int position = -1;
            for (int i = 0; i < labelList.size(); i++) {
                if (systemDict.getId() == labelList.get(i).getId()) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                goodLabelAdapter.setSelectedList(position);
            }
        }
    }

    private void buildChooseClassifyDialog() {
        // Reached after a fetch returns no categories, so the tap gives a toast instead of an
        // empty dialog.
        if (!ListUtils.isListNotEmpty(classifyList)) {
            showToast("未查询到分类数据！");
            return;
        }
        // The current classify is passed in as the preselection. Inside the callback the parameter
        // shadows the field, so the field is assigned through this.
        RecyclerViewChooseSystemDictDialog.build(this, classify, classifyList, classify -> {
            this.classify = classify;
            binding.classify.setText(this.classify.getName());
        });
    }
}
