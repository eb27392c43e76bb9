/*
 * Lets the user write or edit a story post made of text, images, the people in it, a place and a
 * past date and time. An optional Moment passed through goIntent is read in getIntentData and
 * copied into the form by fillPage. Image picking goes through a permission check and the
 * presenter, which reports paths back through onGetImagePathSuccess; image preview and friend
 * choosing return through onActivityResult. The menu button added in initTitle runs publishStory,
 * which validates the form in a fixed order and hands a parameter map to the presenter, through
 * getAliyunOssCertificate first when images exist.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.StoryPublishActivityBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IStoryPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDateTimePickerDialog;
import com.sysaza.app.page.presenter.StoryPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class StoryPublishActivity extends BaseActivity<StoryPublishActivityBinding, StoryPublishPresenter> implements IStoryPublishView {
    private static final String EXTRA_MOMENT = "extra_moment";
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;
    private static final int REQUEST_CODE_CHOOSE_FRIEND = 3;

    /**
     * A null moment opens an empty form; a Moment with a non-zero id has that id sent along by
     * publishStory.
     */
    public static void goIntent(Context context, Moment moment) {
        Intent intent = new Intent(context, StoryPublishActivity.class);
        intent.putExtra(EXTRA_MOMENT, moment);
        context.startActivity(intent);
    }

    private Moment moment;

    @Override
    protected boolean getIntentData(Intent intent) {
        // Null when the extra is absent; fillPage and publishStory both check for that.
        moment = (Moment) intent.getSerializableExtra(EXTRA_MOMENT);
        return super.getIntentData(intent);
    }

    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    /**
     * The whole array is checked and requested together, so the album opens only when all three
     * are granted.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MomentPublishImageAdapter imageAdapter;
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.dateTimeView:
                    // The picker is seeded with the current text and returns a value to the
                    // minute; ":00" is appended so it parses with the seconds format, and a time
                    // later than now is rejected with a toast while the field keeps its old value.
                    WheelDateTimePickerDialog.build(mActivity, binding.dateTime.getText().toString(), (dateTime) -> {
                        try {
                            if (DateUtils.yyyyMMddHHmmssDf.parse(dateTime + ":00").getTime() > System.currentTimeMillis()) {
                                showToast("故事发生时间不能选择将来时间");
                            } else {
                                binding.dateTime.setText(dateTime);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showToast("时间格式化错误");
                        }
                    });
                    break;
                case R.id.visitUserView:
                    // Sends the RainbowId of each currently chosen friend so the chooser receives
                    // the current selection; the list is empty when nobody is chosen yet.
                    List<String> userIdList = new ArrayList<>();
                    if (ListUtils.isListNotEmpty(choosedFriendList)) {
                        for (int i = 0; i < choosedFriendList.size(); i++) {
                            userIdList.add(choosedFriendList.get(i).getRainbowId());
                        }
                    }
                    ChooseFriendActivity.goIntent(StoryPublishActivity.this, userIdList, REQUEST_CODE_CHOOSE_FRIEND);
                    break;
            }
        }
    };
    /**
     * Paths of the images in the grid, appended by onGetImagePathSuccess and read by publishStory
     * to decide which presenter step to call.
     */
    private final List<String> imageList = new ArrayList<>();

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
                // The result comes back under REQUEST_CODE_IMAGE_PREVIEW_EDIT and replaces the
                // grid's data in onActivityResult.
                ImagePreviewActivity.goIntent(StoryPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // A full notifyDataSetChanged rather than a single removal notice, so every
                // position after the removed one is rebound.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8f), false));

        binding.address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live length against 100; a 12-character address reads "12/100".
                binding.addressLength.setText(s.length() + "/100");
            }
        });

        binding.visitUserView.setOnClickListener(onClick);
        binding.dateTimeView.setOnClickListener(onClick);
        // Runs after the adapter is created, because fillPage writes into imageAdapter.
        fillPage();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this).setTitle("书写故事墙").showBottomShadow(View.GONE).builder();
        RelativeLayout toolbarContent = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        // The default menu icon and text are hidden and a separately inflated menu button is added
        // to the same toolbar content, so publishing is reached only through that button.
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        menuButtonBinding.getRoot().setOnClickListener(v -> publishStory());
        toolbarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected StoryPublishPresenter getPresenter() {
        return new StoryPublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the @AfterPermissionGranted method openAlbum again
        // once the request is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT && resultCode == RESULT_OK && data != null) {
            // The preview returns the remaining photo list under "extra_surplus_photo_index", and
            // it replaces the grid contents as a whole.
            imageAdapter.getData().clear();
            imageAdapter.addData((List) data.getSerializableExtra("extra_surplus_photo_index"));
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_CHOOSE_FRIEND && resultCode == RESULT_OK && data != null) {
            // The chooser's result is the complete new selection, so the old one is dropped first;
            // a missing list leaves nobody selected.
            choosedFriendList.clear();
            List<UserSimpleVo> choosedFriend = (List<UserSimpleVo>) data.getSerializableExtra("extra_choosed_friend");
            if (choosedFriend != null) {
                choosedFriendList.addAll(choosedFriend);
            }
            setVisitUserUI();
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> filePaths) {
        // New paths are appended after the existing ones, so picking twice adds to the images
        // already shown.
        imageList.addAll(filePaths);
        imageAdapter.notifyDataSetChanged();
    }

    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The number of images already in the grid is passed to the presenter.
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            // Without every permission, a snackbar explains the use first, then the system request
            // starts under PERMISSION_CODE_OPEN_ALBUM.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    private void publishStory() {
        // Checks run in order and stop at the first failure: text or at least one image, at least
        // one person, a non-blank place, a chosen date, then a date that is not in the future.
        if (StringUtils.isNoChars(binding.content.getText().toString()) && !ListUtils.isListNotEmpty(imageList)) {
            showToast("请输入故事内容或上传动态图片");
        } else if (!ListUtils.isListNotEmpty(choosedFriendList)) {
            showToast("请选择故事里的人");
        } else if (StringUtils.isNoChars(binding.address.getText().toString())) {
            showToast("请输入故事发生的地点");
        } else if (TextUtils.isEmpty(binding.dateTime.getText())) {
            showToast("请选择故事发生的时间");
        } else {
            try {
                if (DateUtils.yyyyMMddHHmmssDf.parse(binding.dateTime.getText().toString() + ":00").getTime() > System.currentTimeMillis()) {
                    showToast("故事发生时间不能选择将来时间");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    // The id is added only for an existing moment with a non-zero id, so a new
                    // story is sent without one.
                    if (moment != null && moment.getId() != 0) {
                        params.put("id", moment.getId());
                    }
                    // Blank content is left out of the map entirely; otherwise it is sent trimmed.
                    if (!StringUtils.isNoChars(binding.content.getText().toString())) {
                        params.put("content", binding.content.getText().toString().trim());
                    }
                    params.put("type", 2);
                    params.put("visibleType", 2);
                    params.put("forwardType", -1);
                    // The field holds minutes only, so ":00" completes the time with seconds.
                    params.put("happenDate", binding.dateTime.getText().toString() + ":00");
                    params.put("happenPlace", binding.address.getText().toString().trim());
                    // Joins friend ids with commas and drops the trailing one: ids 5 and 9 give
                    // "5,9," and then "5,9". The earlier non-empty check guarantees that the last
                    // character is a comma.
                    StringBuilder relationIds = new StringBuilder();
                    for (int i = 0; i < choosedFriendList.size(); i++) {
                        relationIds.append(choosedFriendList.get(i).getId()).append(",");
                    }
                    params.put("relationIds", relationIds.substring(0, relationIds.length() - 1));
                    if (ListUtils.isListNotEmpty(imageList)) {
                        // With images, the map and path list go to the presenter's
                        // getAliyunOssCertificate step instead of its publishStory.
                        mPresenter.getAliyunOssCertificate(params, imageList);
                    } else {
                        mPresenter.publishStory(params);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
                showToast("时间格式化错误");
            }
        }
    }

    /**
     * The people tagged in the story, filled by fillPage or by the chooser result and rendered by
     * setVisitUserUI.
     */
    private final List<UserSimpleVo> choosedFriendList = new ArrayList<>();

    private void fillPage() {
        if (moment != null) {
            binding.content.setText(moment.getContent());
            imageAdapter.getData().clear();
            // A null image list leaves the grid empty instead of failing.
            if (moment.getResUrl() != null) {
                imageAdapter.addData(moment.getResUrl());
            }
            imageAdapter.notifyDataSetChanged();

            choosedFriendList.clear();
            if (moment.getRelationUser() != null) {
                choosedFriendList.addAll(moment.getRelationUser());
            }
            setVisitUserUI();

            binding.address.setText(moment.getHappenPlace());
            if (!TextUtils.isEmpty(moment.getHappenDate())) {
                try {
                    // The stored date carries seconds; it is parsed and shown to the minute, and a
                    // parse failure leaves the field unset.
                    Date date = DateUtils.yyyyMMddHHmmssDf.parse(moment.getHappenDate());
                    binding.dateTime.setText(DateUtils.yyyyMMddHHmmDf.format(date));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setVisitUserUI() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Builds text such as "@Al、@Bo", with the separator only between names.
        for (int i = 0; i < choosedFriendList.size(); i++) {
            builder.append("@");
            builder.append(choosedFriendList.get(i).getNickName());
            int endIndex = builder.length();
            // The span covers the "@" and the name: after "@Al" end is 3 and start 3-2-1 = 0;
            // after "、@Bo" end is 7 and start 7-2-1 = 4.
            int startIndex = endIndex - choosedFriendList.get(i).getNickName().length() - 1;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint textPaint) {
                    super.updateDrawState(textPaint);
                    textPaint.setUnderlineText(false);//去掉下划线
                }
            }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i < choosedFriendList.size() - 1) {
                builder.append("、");
            }
        }
        binding.visitUser.setText(builder);
    }
}
