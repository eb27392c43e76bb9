/*
 * Screen for creating a new family life-record entry or editing an existing one, opened through
 * goIntent with an optional FamilyMoment. The form keeps its state in a few fields: the image
 * paths, the cached category list, the chosen category and the chosen participants. Pickers, the
 * album (behind a permission check), the image preview screen and the member chooser write into
 * those fields through callbacks and onActivityResult. The toolbar button runs
 * publishFamilyLifeRemind, which checks every field, builds a parameter map and hands it to the
 * presenter. With images, the presenter first obtains storage credentials; without images, it
 * publishes directly.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyLifeRemindParticipants;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.FamilyMomentParticipant;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FamilyLifeRemindPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnMomentPublishImageClickListener;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyLifeRemindPublishView;
import com.sysaza.app.page.adapter.MomentPublishImageAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.dialog.WheelDatePickerDialog;
import com.sysaza.app.page.presenter.FamilyLifeRemindPublishPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.ParamsUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyLifeRemindPublishActivity extends BaseActivity<FamilyLifeRemindPublishActivityBinding, FamilyLifeRemindPublishPresenter> implements IFamilyLifeRemindPublishView {

    /**
     * Intent extra key for the serialized moment; when it is absent the screen works as a
     * new-entry form.
     */
    private static final String EXTRA_FAMILY_MOMENT = "extra_family_moment";

    //获取媒体权限
    private static final int PERMISSION_CODE_OPEN_ALBUM = 1;
    /**
     * openAlbum requires all three permissions together before it asks the presenter to open the
     * album.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request codes that tell apart the two screens whose results come back through
     * onActivityResult.
     */
    private static final int REQUEST_CODE_IMAGE_PREVIEW_EDIT = 2;
    private static final int REQUEST_CODE_CHOOSE_FRIEND_MEMBER = 3;

    /**
     * Null for a new entry; when present, initView fills the form from it, and its nonzero id is
     * sent so the entry is edited, not created.
     */
    private FamilyMoment moment;
    /**
     * Currently chosen category, set by the wheel picker or by fillPage; publishing is refused
     * while it is null or has id 0.
     */
    private SystemDict classify;

    private MomentPublishImageAdapter imageAdapter;
    /**
     * Image paths passed to the adapter at construction; the activity appends to and removes from
     * this list and then notifies the adapter.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Categories are fetched from the presenter on the first tap and cached here, so later taps
     * open the picker without another request.
     */
    private final List<SystemDict> classifyList = new ArrayList<>();
    /**
     * Selected participants, rebuilt whole from the member chooser or from the edited moment;
     * their ids become the userIds parameter.
     */
    private final List<FamilyLifeRemindParticipants> familyMemberList = new ArrayList<>();

    /**
     * Passing null for moment opens an empty form.
     */
    public static void goIntent(Context context, FamilyMoment moment) {
        Intent intent = new Intent(context, FamilyLifeRemindPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_MOMENT, moment);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent data) {
        // The cast relies on the extra having been put by goIntent; a missing extra yields null.
        moment = (FamilyMoment) data.getSerializableExtra(EXTRA_FAMILY_MOMENT);
        return super.getIntentData(data);
    }

    @Override
    protected void initView() {
        //标题输入框
        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 100; it does not cut the text.
                binding.titleLength.setText(s.length() + "/100");
            }
        });
        //描述输入框
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.contentLength.setText(s.length() + "/100");
            }
        });

        //设置图片列表
        binding.imageRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Add, tap and delete events from the grid come back through this listener.
        imageAdapter = new MomentPublishImageAdapter(imageList);
        imageAdapter.setOnMomentPublishImageClickListener(new OnMomentPublishImageClickListener() {
            @Override
            public void onAddClick() {
                openAlbum();
            }

            @Override
            public void onImageClick(int position) {
                // Preview opens in edit mode; the surviving images return under
                // REQUEST_CODE_IMAGE_PREVIEW_EDIT and replace the list.
                ImagePreviewActivity.goIntent(FamilyLifeRemindPublishActivity.this, imageList, position, true, REQUEST_CODE_IMAGE_PREVIEW_EDIT);
            }

            @Override
            public void onImageDeleteClick(int position) {
                // Removes by adapter position and redraws the whole grid.
                imageList.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        //设置拖动图片
        imageAdapter.getDraggableModule().setDragEnabled(true);
        binding.imageRv.setAdapter(imageAdapter);
        binding.imageRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(8), false));
        //点击事件
        binding.classifyView.setOnClickListener(onClick);
        binding.visitUserView.setOnClickListener(onClick);
        binding.happenDateView.setOnClickListener(onClick);
        binding.unlockDateView.setOnClickListener(onClick);

        //编辑页面
        if (moment != null) {
            fillPage();
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // Builds the navigation bar, hides its default icon and text menu, and inserts a custom
        // button in their place.
        RelativeLayout toolbarLayout = (RelativeLayout) new NavigationBar.Builder(this).setTitle("发布起居注").showBottomShadow(0).builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        toolbarLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarLayout, false);
        // The only way into publishing is this toolbar button.
        menuButtonBinding.getRoot().setOnClickListener(view -> publishFamilyLifeRemind());
        toolbarLayout.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected FamilyLifeRemindPublishPresenter getPresenter() {
        return new FamilyLifeRemindPublishPresenter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets the @AfterPermissionGranted annotation call openAlbum
        // again once the permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGE_PREVIEW_EDIT && resultCode == RESULT_OK && data != null) {
            //修改图片后重置图片列表
            imageAdapter.getData().clear();
            imageAdapter.addData((List<String>) data.getSerializableExtra("extra_surplus_photo_index"));
            imageAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_CODE_CHOOSE_FRIEND_MEMBER && resultCode == RESULT_OK && data != null) {
            //选择家庭成员
            familyMemberList.clear();
            List<FamilyMember> selectFamilyMemberList = (List<FamilyMember>) data.getSerializableExtra("extra_choosed_family_member");
            if (selectFamilyMemberList != null) {
                for (int i = 0; i < selectFamilyMemberList.size(); i++) {
                    familyMemberList.add(new FamilyLifeRemindParticipants(selectFamilyMemberList.get(i).getId(), selectFamilyMemberList.get(i).getUser().getNickName()));
                }
            }
            setVisitUserUI();
        }
    }

    @Override
    public void onGetImagePathSuccess(List<String> imgList) {
        //选择页面回调，刷新界面
        imageList.addAll(imgList);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetFamilyClassifySuccess(List<SystemDict> data) {
        classifyList.clear();
        // A null result counts as no categories, so showClassifyDialog shows the "no data" dialog
        // instead of a picker.
        if (data != null) {
            classifyList.addAll(data);
        }
        // The picker opens right away, because this callback answers the request made by a tap on
        // the category row.
        showClassifyDialog();
    }

    /**
     * 打开相册获取图片
     */
    @AfterPermissionGranted(PERMISSION_CODE_OPEN_ALBUM)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            //打开相册
            mPresenter.openAlbum(imageAdapter.getData().size());
        } else {
            //权限使用说明
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");

            //动态申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.open_album_permission_tip), PERMISSION_CODE_OPEN_ALBUM, perms);
        }
    }

    //发布起居注：点击事件
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.classifyView: {//分类：选择
                    // Uses the cached categories when present; otherwise the presenter fetches
                    // them, and onGetFamilyClassifySuccess opens the picker.
                    if (ListUtils.isListNotEmpty(classifyList)) {
                        showClassifyDialog();
                    } else {
                        mPresenter.selectClassify();
                    }
                }
                break;
                case R.id.visitUserView: {//当事人：选择
                    //选择当事人的家庭成员
                    ChooseFamilyMemberActivity.goIntent(mActivity, familyMemberList, REQUEST_CODE_CHOOSE_FRIEND_MEMBER);
                }
                break;
                case R.id.happenDateView: {//发生时间：选择
                    // The date already shown is passed in as the picker's starting value.
                    WheelDatePickerDialog.build(mActivity, true, binding.happenDate.getText().toString(), select -> {//wheel 日期，年选择器，月选择器，日选择器
                        Calendar now = Calendar.getInstance();
                        Calendar userSelectDate = Calendar.getInstance();
                        try {
                            // The picked day is parsed at midnight and compared with the current
                            // instant. Picking today gives today's midnight, which is not later
                            // than now, so it is accepted; picking tomorrow is rejected.
                            userSelectDate.setTime(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(select + " 00:00:00")));
                            if (userSelectDate.getTimeInMillis() > now.getTimeInMillis()) {
                                showToast("故事发生时间不能选择将来时间");
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showToast("时间格式化出错");
                            return;
                        }
                        // Reached only when the day is valid; a rejected day leaves the previous
                        // text in place.
                        binding.happenDate.setText(select);
                    });
                }
                break;
                case R.id.unlockDateView: {//可见日期：选择
                    WheelDatePickerDialog.build(mActivity, true, binding.unlockDate.getText().toString(), select -> {//wheel 日期，年选择器，月选择器，日选择器
                        // The lower bound is midnight today, so any day from today onward passes
                        // the first comparison.
                        Calendar begin = Calendar.getInstance();
                        begin.set(Calendar.HOUR_OF_DAY, 0);//小时(24小时制)
                        begin.set(Calendar.MINUTE, 0);//分钟
                        begin.set(Calendar.SECOND, 0);//秒
                        begin.set(Calendar.MILLISECOND, 0); //毫秒
                        Calendar end = Calendar.getInstance();//十年后的结束时间
                        // The upper bound is midnight on the same day ten calendar years ahead,
                        // and that day itself is still allowed.
                        end.set(Calendar.YEAR, end.get(Calendar.YEAR) + 10);
                        end.set(Calendar.HOUR_OF_DAY, 0);//小时(24小时制)
                        end.set(Calendar.MINUTE, 0);//分钟
                        end.set(Calendar.SECOND, 0);//秒
                        end.set(Calendar.MILLISECOND, 0); //毫秒
                        try {
                            Calendar userSelectDate = Calendar.getInstance();
                            userSelectDate.setTime(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(select + " 00:00:00")));
                            // The check includes both ends: with a lower bound of midnight on the
                            // 5th, picking the 4th is refused and picking the 5th is accepted.
                            if (userSelectDate.getTimeInMillis() < begin.getTimeInMillis() || userSelectDate.getTimeInMillis() > end.getTimeInMillis()) {
                                // The out-of-range message is a dialog, not a toast, and the
                                // previous date stays.
                                OperateConfirmDialog.build(mActivity, 0, "有效时间只能选择当前时间后10年内日期", null, null, "知道了", null);
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showToast("时间格式化出错");
                            return;
                        }
                        binding.unlockDate.setText(select);
                    });
                }
                break;
                default: {

                }
                break;
            }
        }
    };

    //发布起居注：监听发布按钮后调用
    private void publishFamilyLifeRemind() {
        //检查标题
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        //检查分类
        if (classify == null || classify.getId() == 0) {
            showToast("请选择分类");
            return;
        }
        //检查当事人
        if (TextUtils.isEmpty(binding.visitUser.getText()) || !ListUtils.isListNotEmpty(familyMemberList)) {
            showToast("请选择当事人");
            return;
        }
        //检查发生时间
        if (TextUtils.isEmpty(binding.happenDate.getText())) {
            showToast("请选择发生日期");
            return;
        }
        //检查可见时间
        if (TextUtils.isEmpty(binding.unlockDate.getText())) {
            showToast("请选择可见日期");
            return;
        }
        //检查描述
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入描述");
            return;
        }

        //publishMap参数
        Map<String, Object> publishMap = new HashMap<>();
        // Only an edited moment with a real id adds "id", which makes this an edit request instead
        // of a new entry.
        if (moment != null && moment.getId() != 0) {
            //编辑时传ID
            publishMap.put("id", moment.getId());
        }
        publishMap.put("content", binding.content.getText().toString().trim());
        publishMap.put("title", binding.title.getText().toString().trim());
        // Dates are shown as days only, so midnight is appended here, matching the format the
        // pickers parse.
        publishMap.put("happenDate", binding.happenDate.getText().toString() + " 00:00:00");
        //分类ID
        publishMap.put("homeDynamicType", classify.getId());
        //家庭ID
        publishMap.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        //可见日期
        publishMap.put("publicDate", binding.unlockDate.getText().toString() + " 00:00:00");
        //当事人
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            // Ids are joined with commas: ids 3 and 7 build "3,7,", and the substring below
            // removes the last character to leave "3,7".
            stringBuilder.append(familyMemberList.get(i).getId()).append(",");
        }
        publishMap.put("userIds", stringBuilder.substring(0, stringBuilder.length() - 1));

        // With images, the map and image list both go to the presenter's credential step;
        // otherwise the map is published at once.
        if (ListUtils.isListNotEmpty(imageList)) {
            mPresenter.getAliyunOssCertificate(publishMap, imageList);
        } else {
            mPresenter.publishFamilyLifeRemind(publishMap);
        }
    }

    private void fillPage() {
        binding.title.setText(moment.getTitle());
        // Converts the moment's category info into a SystemDict; a null result leaves the category
        // label unchanged.
        classify = ParamsUtils.dictInfo2dict(moment.getHomeDynamicTypeDict());
        if (classify != null) {
            binding.classify.setText(classify.getName());
        }
        familyMemberList.clear();
        if (moment.getUserList() != null) {
            for (int i = 0; i < moment.getUserList().size(); i++) {
                // Participants from an existing moment use getPeopleName, while the chooser path
                // uses the user's nickname.
                familyMemberList.add(new FamilyLifeRemindParticipants(moment.getUserList().get(i).getId(), moment.getUserList().get(i).getPeopleName()));
            }
        }
        setVisitUserUI();
        try {
            // The server date includes a time and is reformatted as a day only; if parsing fails,
            // the field stays empty and publishing will ask for a date.
            Date happenDate = DateUtils.yyyyMMddHHmmssDf.parse(moment.getHappenDate());
            binding.happenDate.setText(DateUtils.yyyyMMddDf.format(Objects.requireNonNull(happenDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            Date unlockDate = DateUtils.yyyyMMddHHmmssDf.parse(moment.getPublicDate());
            binding.unlockDate.setText(DateUtils.yyyyMMddDf.format(Objects.requireNonNull(unlockDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        binding.content.setText(moment.getContent());
        // Clears the adapter's data before the moment's image URLs are added to imageList.
        imageAdapter.getData().clear();
        if (moment.getResUrl() != null) {
            imageList.addAll(moment.getResUrl());
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 当事人设置显示
     */
    private void setVisitUserUI() {
        final SpannableStringBuilder involvedPeopleSpannableString = new SpannableStringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            // Each name gets an "@" prefix, and both are covered by one span.
            involvedPeopleSpannableString.append("@");
            involvedPeopleSpannableString.append(familyMemberList.get(i).getName());
            int end = involvedPeopleSpannableString.length();
            // start steps back over the name and its "@": for "@Ann" end is 4 and start 0; after
            // "、", a second "@Bo" runs from 5 to 8.
            int start = end - familyMemberList.get(i).getName().length() - 1;
            involvedPeopleSpannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);
                    // The span is clickable but does nothing on click; this override only removes
                    // the underline the default style draws.
                    paint.setUnderlineText(false);//不显示下划线
                }

                @Override
                public void onClick(View widget) {
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The separator goes between names only, never after the last one.
            if (i < familyMemberList.size() - 1) {
                involvedPeopleSpannableString.append("、");
            }
        }
        // An empty list sets empty text, which publishFamilyLifeRemind reads as no participants
        // chosen.
        binding.visitUser.setText(involvedPeopleSpannableString);
    }

    /**
     * 起居注：显示分类列表
     */
    private void showClassifyDialog() {
        if (ListUtils.isListNotEmpty(classifyList)) {
            // Names are built in list order, so the picker's index maps straight back into
            // classifyList.
            List<String> classifyStringList = new ArrayList<>();
            for (int i = 0; i < classifyList.size(); i++) {
                classifyStringList.add(classifyList.get(i).getName());
            }
            WheelDataPickerDialog.build(mActivity, classifyStringList, (index, data) -> {
                binding.classify.setText(data);
                // The label and the chosen category are set together from the same index, so they
                // stay in step.
                classify = classifyList.get(index);
            });
        } else {
            // With no categories loaded, a dialog tells the user no categories were found instead
            // of opening an empty picker.
            OperateConfirmDialog.build(mActivity, 0, "未获取到分类数据，请联系家的管理员创建", null, null, "知道了", null);
        }
    }

}
