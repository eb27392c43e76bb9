/*
 * Lets a logged-in user write a post with a title, a category and an HTML body holding up to 9
 * images, then sends it to the presenter to publish. A post can also be loaded for editing first.
 * One of the goIntent overloads starts the screen with a type, plus either a preselected category
 * or an existing post. getIntentData reads these extras, and initView wires up the editor and
 * toolbar and fills the page when editing. The custom menu button in the navigation bar runs
 * validation and publishing. The presenter answers through the onGet… and
 * onLifeRealTimeInfoPublishSuccess callbacks, which change the shared classify, classifyList and
 * realTimeInfo fields.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.LifeRealTimeInfoPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ILifeRealTimeInfoPublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ChooseClassifyDialog;
import com.sysaza.app.page.dialog.PublishDeleteImageDialog;
import com.sysaza.app.page.presenter.LifeRealTimeInfoPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ParamsUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.richtext.RichUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LifeRealTimeInfoPublishActivity extends BaseActivity<LifeRealTimeInfoPublishActivityBinding, LifeRealTimeInfoPublishPresenter> implements ILifeRealTimeInfoPublishView {
    /**
     * The type read from this extra decides the title, the success page and the communityType
     * param. A missing extra reads as 0, which getIntentData rejects.
     */
    private static final String EXTRA_TYPE = "extra_type"; //1：社区文化；2：生活资讯
    private static final String EXTRA_LIFE_REAL_CLASSIFY = "extra_life_real_classify";
    private static final String EXTRA_LIFE_REAL_TIME_INFO = "extra_life_real_time_info";
    private int type;
    /**
     * The selected category. Its id is sent as tableType, and publishing is blocked while it is
     * null.
     */
    private SystemDict classify;
    /**
     * Non-null only when editing an existing post. It fills the page and adds the post's id to the
     * publish params.
     */
    private LifeRealTimeInfo realTimeInfo;

    /**
     * Cached after the first fetch, so later taps open the dialog without asking the presenter
     * again.
     */
    private List<SystemDict> classifyList = new ArrayList<>();


    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, LifeRealTimeInfoPublishActivity.class);
        intent.putExtra(LifeRealTimeInfoPublishActivity.EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with a category already chosen. initView shows its name unless a post to
     * edit was also passed.
     */
    public static void goIntent(Context context, int type, SystemDict classify) {
        Intent intent = new Intent(context, LifeRealTimeInfoPublishActivity.class);
        intent.putExtra(LifeRealTimeInfoPublishActivity.EXTRA_TYPE, type);
        intent.putExtra(LifeRealTimeInfoPublishActivity.EXTRA_LIFE_REAL_CLASSIFY, classify);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in edit mode for an existing post.
     */
    public static void goIntent(Context context, int type, LifeRealTimeInfo info) {
        Intent intent = new Intent(context, LifeRealTimeInfoPublishActivity.class);
        intent.putExtra(LifeRealTimeInfoPublishActivity.EXTRA_TYPE, type);
        intent.putExtra(LifeRealTimeInfoPublishActivity.EXTRA_LIFE_REAL_TIME_INFO, info);
        context.startActivity(intent);
    }


    @Override
    protected boolean getIntentData(Intent intent) {
        type = intent.getIntExtra(LifeRealTimeInfoPublishActivity.EXTRA_TYPE, 0);
        classify = (SystemDict) intent.getSerializableExtra(LifeRealTimeInfoPublishActivity.EXTRA_LIFE_REAL_CLASSIFY);
        realTimeInfo = (LifeRealTimeInfo) intent.getSerializableExtra(LifeRealTimeInfoPublishActivity.EXTRA_LIFE_REAL_TIME_INFO);
        // Returns false unless user info exists with a non-zero zoneId (publishing sends that
        // zoneId) and the type is non-zero.
        return (UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getZoneId() != 0)
                && (type != 0);
    }


    @Override
    protected void initView() {
        binding.editor.setPlaceholder("请输入正文");
        //设置编辑框内容的字体大小
        binding.editor.setEditorFontSize(15);
        //设置编辑框内容字体的颜色
        binding.editor.setEditorFontColor(ContextCompat.getColor(this, R.color.color_333333));
        //相应事件回调，多用于编辑器UI需要发生改变的情况
        binding.editor.setOnDecorationChangeListener((s, types) -> {
            // The enum names are collected as strings so each toolbar icon can be matched by name.
            // For example, [BOLD, ORDEREDLIST] gives bold checked, underline normal, orderly
            // checked and disorder normal.
            ArrayList<String> currentStyle = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                currentStyle.add(types.get(i).name());
            }
            if (currentStyle.contains("BOLD")) {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_checked);
            } else {
                binding.bold.setImageResource(R.mipmap.ic_real_time_info_publish_bold_normal);
            }
            if (currentStyle.contains("UNDERLINE")) {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_checked);
            } else {
                binding.underline.setImageResource(R.mipmap.ic_real_time_info_publish_underline_normal);
            }
            // Ordered and unordered lists are shown as mutually exclusive: when either is active,
            // the other list icon is reset to normal.
            if (currentStyle.contains("ORDEREDLIST")) {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_checked);
            } else {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
            }
            if (currentStyle.contains("UNORDEREDLIST")) {
                binding.orderly.setImageResource(R.mipmap.ic_real_time_info_publish_orderly_normal);
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_checked);
            } else {
                binding.disorder.setImageResource(R.mipmap.ic_real_time_info_publish_disorder_normal);
            }
        });
        binding.editor.setImageClickListener(imageUrl -> PublishDeleteImageDialog.build(mActivity, new PublishDeleteImageDialog.OnDeleteImageOperateListener() {
            @Override
            public void onDeleteClick() {
                // The tag is rebuilt from the URL and the app name. replace removes only an exact
                // match, so any other markup around that image leaves it in the HTML.
                String imgTag = "<img src=\"" + imageUrl + "\" alt=\"" + getString(R.string.app_name) + "\" width=\"100%\"><br>";
                String newHtml = binding.editor.getHtml().replace(imgTag, "");
                binding.editor.setHtml(newHtml);
            }

            @Override
            public void onDismiss() {
                // Re-enables editor input when the delete dialog closes.
                binding.editor.setInputEnabled(true);
            }
        }));
        binding.visibleTypeView.setOnClickListener(onClick);
        binding.image.setOnClickListener(onClick);
        binding.bold.setOnClickListener(onClick);
        binding.underline.setOnClickListener(onClick);
        binding.disorder.setOnClickListener(onClick);
        binding.orderly.setOnClickListener(onClick);
        binding.undo.setOnClickListener(onClick);
        binding.redo.setOnClickListener(onClick);
        // Edit mode takes precedence: if a post was passed, its own category is used instead of
        // any classify extra.
        if (realTimeInfo != null) fillPage();
        else if (classify != null) binding.visibleType.setText(classify.getName());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        // Any type other than 1 gets the second title.
        builder.setTitle(type == 1 ? "发布社区文化" : "发布生活资讯");
        builder.showBottomShadow(0);
        View navigationBarView = builder.builder().getNavigationBarView();
        RelativeLayout toolbarContainer = navigationBarView.findViewById(R.id.toolbar_content);
        // Hides the default menu icon and text, then adds a custom button that calls
        // publishLifeRealTimeInfo.
        toolbarContainer.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContainer.findViewById(R.id.menu_text).setVisibility(View.GONE);

        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContainer, false);
        menuButtonBinding.getRoot().setOnClickListener(view -> publishLifeRealTimeInfo());
        toolbarContainer.addView(menuButtonBinding.getRoot());
    }


    @Override
    protected LifeRealTimeInfoPublishPresenter getPresenter() {
        return new LifeRealTimeInfoPublishPresenter(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to EasyPermissions so that, once all permissions are granted, it can
        // re-run the @AfterPermissionGranted method openAlbum.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.visibleTypeView:
                    // Categories are fetched only while the cache is empty. onGetClassifySuccess
                    // then fills the cache and opens the dialog.
                    if (ListUtils.isListNotEmpty(classifyList)) {
                        buildChooseClassifyDialog();
                    } else {
                        mPresenter.selectLifeRealTimeClassify(type);
                    }
                    break;
                case R.id.image:
                    // Counts the images already in the HTML. With 8 images the album opens; once a
                    // ninth is inserted, the next tap only shows the toast. Empty HTML skips the
                    // count.
                    if (!TextUtils.isEmpty(binding.editor.getHtml()) && RichUtils.returnImageUrlsFromHtml(binding.editor.getHtml()).size() >= 9) {
                        showToast("最多添加9张照片~");
                        return;
                    }
                    openAlbum();
                    break;
                case R.id.bold:
                    // Each formatting button first focuses the editor through againEdit, then
                    // applies its style command.
                    againEdit();
                    binding.editor.setBold();
                    break;
                case R.id.underline:
                    againEdit();
                    binding.editor.setUnderline();
                    break;
                case R.id.disorder:
                    againEdit();
                    binding.editor.setBullets();
                    break;
                case R.id.orderly:
                    againEdit();
                    binding.editor.setNumbers();
                    break;
                case R.id.undo:
                    binding.editor.undo();
                    break;
                case R.id.redo:
                    binding.editor.redo();
                    break;
            }
        }
    };

    @Override
    public void onGetClassifySuccess(List<SystemDict> classifies) {
        // Replaces the cache. A null result leaves an empty list, so buildChooseClassifyDialog
        // shows nothing and the next tap asks the presenter again.
        classifyList = new ArrayList<>();
        if (classifies != null) classifyList.addAll(classifies);
        buildChooseClassifyDialog();
    }


    public void buildChooseClassifyDialog() {
        if (!ListUtils.isListNotEmpty(classifyList)) return;
        // The current category is passed so the dialog can mark it. The callback parameter shadows
        // the field, which is why this.classify is used.
        ChooseClassifyDialog.build(this, classify, classifyList, classify -> {
            this.classify = classify;
            binding.visibleType.setText(this.classify.getName());
        });
    }


    @Override
    public void onGetImagePathSuccess(String urlPath) {
        // Focuses the editor before inserting, so the image goes into the editor's content, with
        // the app name as its alt text.
        againEdit();
        binding.editor.insertImage(urlPath, getString(R.string.app_name));
    }

    @Override
    public void onLifeRealTimeInfoPublishSuccess() {
        // The event is posted before finishing so listeners can react to the new post. Type 1
        // opens success page 8, type 2 opens page 9, and any other type just closes.
        EventBus.getDefault().post(EventName.PUBLISH_LIFE_REAL_TIME_INFO_SUCCESS);
        if (type == 1) OperateSuccessActivity.goIntent(mActivity, 8);
        else if (type == 2) OperateSuccessActivity.goIntent(mActivity, 9);
        finish();
    }


    private static final int PERMISSION_CODE_OPEN_ALBUM = 1; //选择相册并获取图片权限
    private final String[] perms = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void againEdit() {
        binding.editor.focusEditor();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        // With all permissions granted, the presenter opens the album directly. Otherwise an
        // explanation snackbar is shown and the request is made.
        if (EasyPermissions.hasPermissions(this, perms)) mPresenter.openAlbum();
        else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void publishLifeRealTimeInfo() {

        // Checks title, then category, then body. The first failure shows a toast and stops
        // publishing.
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (classify == null) {
            showToast("请选择分类");
            return;
        }
        // TextUtils.isEmpty also treats a null HTML value as empty.
        if (TextUtils.isEmpty(binding.editor.getHtml())) {
            showToast("请输入正文");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("communityType", type);
        params.put("tableType", classify.getId());
        params.put("content", binding.editor.getHtml());
        params.put("title", binding.title.getText().toString());
        // getIntentData required user info with a non-zero zoneId when the screen started.
        params.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        // The id is included only in edit mode, so the presenter receives the existing post's id
        // along with the new fields.
        if (realTimeInfo != null) params.put("id", realTimeInfo.getId());
        mPresenter.publishLifeRealTimeInfo(params);

    }


    private void fillPage() {
        binding.title.setText(realTimeInfo.getTitle());
        // Rebuilds the category from the post's dictionary info. If this gives null, nothing is
        // shown and the user must pick a category before publishing.
        classify = ParamsUtils.dictInfo2dict(realTimeInfo.getTableTypeDict());
        if (classify != null) binding.visibleType.setText(classify.getName());
        binding.editor.setHtml(realTimeInfo.getContent());
        // Focuses the editor after loading the content, so editing can continue right away.
        againEdit();
    }
}
