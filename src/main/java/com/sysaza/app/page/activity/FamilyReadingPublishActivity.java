/*
 * Lets the user create or edit a family reading entry (title, reading time, reader, book category,
 * description and one cover image), then sends it through the presenter. When goIntent is given a
 * FamilyMoment, initView fills the form from it, and its id is sent later so the entry is updated
 * rather than added. The chosen reader, category and cover are kept in participant, classify and
 * the image view's content description. publishFamilyReading reads them back from there and checks
 * them in order. The category list is fetched on the first tap and cached in classifyList, and the
 * album opens only after camera and storage permissions are granted.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyLifeRemindParticipants;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FamilyReadingPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyReadingPublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.FamilyReadingPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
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

public class FamilyReadingPublishActivity extends BaseActivity<FamilyReadingPublishActivityBinding, FamilyReadingPublishPresenter> implements IFamilyReadingPublishView {

    /**
     * Intent key under which goIntent stores the FamilyMoment to edit; getIntentData reads it back
     * with the same key.
     */
    private static final String EXTRA_FAMILY_READING = "extra_family_reading";
    /**
     * Used both to launch ChooseFamilyMemberActivity and to match its reply in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND_MEMBER = 1;

    /**
     * Pass null for familyReading to create a new entry, or an existing FamilyMoment to edit it.
     */
    public static void goIntent(Context context, FamilyMoment familyReading) {
        Intent intent = new Intent(context, FamilyReadingPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_READING, familyReading);
        context.startActivity(intent);
    }

    private static final int REQUEST_CODE_PERMS = 2;

    /**
     * The single reader for the entry; only its id is sent, as userIds.
     */
    private FamilyLifeRemindParticipants participant;
    /**
     * The chosen category; its id is sent as homeDynamicType.
     */
    private SystemDict classify;
    private FamilyMoment familyReading;
    /**
     * All of these must be granted before the presenter opens the album.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected boolean getIntentData(Intent intent) {
        // Null when goIntent was given null, which leaves the screen in create mode.
        familyReading = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_READING);
        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the live character count against 100; for example a 37-character title
                // shows "37/100". It only displays the count.
                binding.titleLength.setText(editable.length() + "/100");
            }
        });
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The same live counter for the description, against 500.
                binding.contentLength.setText(editable.length() + "/500");
            }
        });
        // The three tappable areas share one listener that switches on the view id.
        binding.visitUserView.setOnClickListener(onClick);
        binding.classifyView.setOnClickListener(onClick);
        binding.addImage.setOnClickListener(onClick);
        // Edit mode: copy the stored entry into the form so that publishing sends its values
        // again.
        if (familyReading != null) {
            binding.title.setText(familyReading.getTitle());
            binding.readingLength.setText(String.valueOf(familyReading.getReadTime()));
            if (ListUtils.isListNotEmpty(familyReading.getUserList())) {
                // Only the first user in the stored list becomes the reader, which matches the
                // single reader sent on publish.
                participant = new FamilyLifeRemindParticipants(familyReading.getUserList().get(0).getId(), familyReading.getUserList().get(0).getPeopleName());
                setVisitUserUI();
            }
            binding.content.setText(familyReading.getContent());
            if (familyReading.getHomeDynamicTypeDict() != null) {
                // The stored category is converted to a SystemDict so publish can read its id. If
                // the conversion gives null, the label stays empty and publish asks for a
                // category.
                classify = ParamsUtils.dictInfo2dict(familyReading.getHomeDynamicTypeDict());
                binding.classify.setText(classify == null ? "" : classify.getName());
            }
            binding.content.setText(familyReading.getContent());

            if (ListUtils.isListNotEmpty(familyReading.getResUrl())) {
                // Sends the first stored image through the same path as a fresh pick, so it lands
                // in the content description. If it starts with http, it is published as is.
                onGetImageSuccess(familyReading.getResUrl().get(0));
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Builds the navigation bar and takes its toolbar content, so the default menu icon and
        // text can be hidden and replaced by a custom button.
        RelativeLayout navigationView = (RelativeLayout) new NavigationBar.Builder(this).setTitle("添加阅读").showBottomShadow(View.VISIBLE).builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        navigationView.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        navigationView.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menu = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), navigationView, false);
        // The inflated menu button is the only trigger for publishing.
        menu.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View view) {
                publishFamilyReading();
            }
        });
        navigationView.addView(menu.getRoot());
    }

    @Override
    protected FamilyReadingPublishPresenter getPresenter() {
        return new FamilyReadingPublishPresenter(this);
    }

    /*************************系统回调方法****************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancellations and null data are ignored, so the current reader
        // stays unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_FRIEND_MEMBER && resultCode == Activity.RESULT_OK && data != null) {
            List<FamilyMember> memberList = (List<FamilyMember>) data.getSerializableExtra("extra_choosed_family_member");
            if (ListUtils.isListNotEmpty(memberList)) {
                // Only the first chosen member is used, and the name shown is that member's user
                // nickname. If the list is empty, participant keeps its old value but the label is
                // still refreshed.
                participant = new FamilyLifeRemindParticipants(memberList.get(0).getId(), memberList.get(0).getUser().getNickName());
            }
            setVisitUserUI();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call openAlbum again through
        // @AfterPermissionGranted once everything in perms is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /*************************处理回调****************************/

    @Override
    public void onGetImageSuccess(String url) {
        binding.imageView.setVisibility(View.VISIBLE);
        // The content description holds the cover's location, either a remote URL or a local path.
        // publishFamilyReading reads it from here, so clearing it removes the cover.
        binding.image.setContentDescription(url);
        Glide.with(this).load(url).into(binding.image);
    }

    @Override
    public void onGetFamilyClassifySuccess(List<SystemDict> classifyList) {
        // Replaces the cache instead of appending, so repeated fetches never duplicate entries. A
        // null result leaves the cache empty, and the dialog then shows its no-data notice.
        this.classifyList.clear();
        if (classifyList != null) this.classifyList.addAll(classifyList);
        showClassifyDialog();
    }

    /*************************触发事件****************************/
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.addImage:
                    openAlbum();
                    break;
                case R.id.classifyView:
                    // The first tap fetches categories through the presenter, whose success
                    // callback opens the picker; later taps reuse the cached list.
                    if (!ListUtils.isListNotEmpty(classifyList)) {
                        mPresenter.selectClassify();
                    } else {
                        showClassifyDialog();
                    }
                    break;
                case R.id.delete:
                    // Clearing the stored location makes validation ask for a cover again.
                    binding.image.setContentDescription(null);
                    binding.imageView.setVisibility(View.INVISIBLE);
                    break;
                case R.id.visitUserView:
                    // Passes the current reader to the chooser; the reply arrives in
                    // onActivityResult.
                    ChooseFamilyMemberActivity.goIntent(mActivity, participant, REQUEST_CODE_CHOOSE_FRIEND_MEMBER);
                    break;
            }

        }
    };

    /**
     * Without the permissions, shows a notice explaining their use and requests them.
     * EasyPermissions calls this method again once all of perms are granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }


    /**
     * Checks fields in this order and stops at the first gap with a toast: title, reading time,
     * reader, category, description, cover. Reader and category need both the label text and the
     * backing object.
     */
    private void publishFamilyReading() {
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(binding.readingLength.getText())) {
            showToast("请输入阅读时长");
            return;
        }
        if (TextUtils.isEmpty(binding.visitUser.getText()) || participant == null) {
            showToast("请选择阅读者");
            return;
        }
        if (TextUtils.isEmpty(binding.classify.getText()) || classify == null) {
            showToast("请选择书籍分类");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入内容描述");
            return;
        }
        if (TextUtils.isEmpty(binding.image.getContentDescription())) {
            showToast("请选封面图");
            return;
        }
        // readTime is sent as the raw text of the reading-length field.
        Map<String, Object> params = new HashMap<>();
        params.put("content", binding.content.getText().toString().trim());
        params.put("homeDynamicType", classify.getId());
        params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        // An id is added only for an existing entry with a non-zero id. For example, editing entry
        // 12 sends id=12, while a new entry sends no id.
        if (familyReading != null && familyReading.getId() != 0) {
            params.put("id", familyReading.getId());
        }
        params.put("readTime", binding.readingLength.getText().toString());
        params.put("title", binding.title.getText().toString().trim());
        params.put("userIds", participant.getId());
        // A cover starting with http is already remote and goes straight out as resUrl. Otherwise
        // the params and the local path go to the presenter through getAliyunOssCertificate
        // instead of publishing directly.
        if (binding.image.getContentDescription().toString().startsWith("http")) {
            params.put("resUrl", binding.image.getContentDescription().toString());
            mPresenter.publishFamilyReading(params);
        } else {
            mPresenter.getAliyunOssCertificate(params, binding.image.getContentDescription().toString());
        }
    }

    /**************************数据渲染***************************/

    private void setVisitUserUI() {
        // An empty label when no reader is set, which publish treats as missing.
        binding.visitUser.setText(participant == null ? "" : participant.getName());
    }

    /**
     * Category cache filled by onGetFamilyClassifySuccess; the picker positions index into it.
     */
    private final List<SystemDict> classifyList = new ArrayList<>();

    private void showClassifyDialog() {
        // With no categories, an information dialog is shown instead of an empty picker.
        if (!ListUtils.isListNotEmpty(classifyList)) {
            showToast("");
            OperateConfirmDialog.build(mActivity, 0, "未获取到分类数据，请联系家的管理员创建", null, null, "知道了", null);
            return;
        }
        // Names are built in classifyList order, so the picker's position maps straight back to
        // classifyList.
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < classifyList.size(); i++) {
            nameList.add(classifyList.get(i).getName());
        }
        WheelDataPickerDialog.build(mActivity, nameList, (position, data) -> {
            // The label and the backing object are set together, so publish validation sees both.
            binding.classify.setText(data);
            classify = classifyList.get(position);
        });
    }


}
