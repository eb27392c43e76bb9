/*
 * Form for creating a family honor or editing one passed as an intent extra; a passed honor
 * prefills every field. Title and content show live length counters. The winner comes back from
 * ChooseFamilyMemberActivity, the date from a wheel picker, and the image from the presenter after
 * camera and storage permissions are granted. The chosen image location is kept in the image
 * view's contentDescription, and that is what publishFamilyHonor checks and sends. An http URL is
 * submitted directly; any other value is passed with the form map to the presenter's
 * getAliyunOssCertificate.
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
import com.sysaza.app.databinding.FamilyHonorPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyHonorPublishView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDatePickerDialog;
import com.sysaza.app.page.presenter.FamilyHonorPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class FamilyHonorPublishActivity extends BaseActivity<FamilyHonorPublishActivityBinding, FamilyHonorPublishPresenter> implements IFamilyHonorPublishView {

    /**
     * Request code passed to the member chooser and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND_MEMBER = 2;
    private static final String EXTRA_FAMILY_HONOR = "extra_family_honor";
    /**
     * Null means a new honor. Non-null prefills the form, and its id (when non-zero) is sent as
     * "id".
     */
    private FamilyMoment honor;
    /**
     * The single chosen winner. Its id is sent as "userIds", and null blocks publishing.
     */
    private FamilyLifeRemindParticipants participant;

    public static void goIntent(Context context, FamilyMoment honor) {
        Intent intent = new Intent(context, FamilyHonorPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_HONOR, honor);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        honor = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_HONOR);
        // A missing extra is accepted here; the result comes from the base class, and honor simply
        // stays null.
        return super.getIntentData(intent);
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
                // Shows the current length against 100; for example 12 characters give "12/100".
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
                // Same counter for the content field against 500.
                binding.contentLength.setText(s.length() + "/500");
            }
        });
        binding.visitUserView.setOnClickListener(onClick);
        binding.dateView.setOnClickListener(onClick);
        binding.addImage.setOnClickListener(onClick);
        binding.delete.setOnClickListener(onClick);

        // Edit mode: copies the passed honor into the form fields.
        if (honor != null) {
            binding.title.setText(honor.getTitle());
            if (ListUtils.isListNotEmpty(honor.getUserList())) {
                // Uses the first winner's id and peopleName as the participant.
                participant = new FamilyLifeRemindParticipants(honor.getUserList().get(0).getId(), honor.getUserList().get(0).getPeopleName());
                setVisitUserUI();
            }
            try {
                // Turns the stored date-time into date-only text, which publishing later extends
                // with " 00:00:00". If parsing fails, the field stays empty and publishing asks
                // for a date.
                binding.date.setText(DateUtils.yyyyMMddDf.format(Objects.requireNonNull(DateUtils.yyyyMMddHHmmssDf.parse(honor.getHappenDate()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            binding.content.setText(honor.getContent());
            if (ListUtils.isListNotEmpty(honor.getResUrl())) {
                // Goes through onGetImageSuccess so the remote URL lands in contentDescription.
                // Because it starts with "http", it is resubmitted without going through
                // getAliyunOssCertificate.
                onGetImageSuccess(honor.getResUrl().get(0));
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this).setTitle("添加荣誉").showBottomShadow(0).builder();
        RelativeLayout view = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        view.findViewById(R.id.menu_text).setVisibility(View.GONE);
        view.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), view, false);
        menuBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                publishFamilyHonor();
            }
        });
        view.addView(menuBinding.getRoot());
    }

    @Override
    protected FamilyHonorPublishPresenter getPresenter() {
        return new FamilyHonorPublishPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the member chooser; other request codes and cancellations
        // are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE_FRIEND_MEMBER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Unchecked cast of the chooser's result list; the extra key must match the one
                // the chooser writes.
                List<FamilyMember> famliyMemberList = (List<FamilyMember>) data.getSerializableExtra("extra_choosed_family_member");
                if (ListUtils.isListNotEmpty(famliyMemberList)) {
                    // Takes the first member's id and the user's nickname. An empty list keeps the
                    // previous participant, and the label is still refreshed.
                    participant = new FamilyLifeRemindParticipants(famliyMemberList.get(0).getId(), famliyMemberList.get(0).getUser().getNickName());
                }
                setVisitUserUI();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls the @AfterPermissionGranted method
        // again once every requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * All three permissions must be held before the album opens.
     */
    private final String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_CODE_PERMS = 1;

    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        // If every permission is held, the presenter opens the album. Otherwise a snackbar
        // explains the use and the permissions are requested; on success EasyPermissions calls
        // this method again.
        if (EasyPermissions.hasPermissions(this, perms)) {
            mPresenter.openAlbum();
        } else {
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "相机和存储权限使用说明：", "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }

    @Override
    public void onGetImageSuccess(String url) {
        binding.imageView.setVisibility(View.VISIBLE);
        // contentDescription holds the image URL or path that publishFamilyHonor reads; the view
        // is only visual.
        binding.image.setContentDescription(url);
        Glide.with(this).load(url).into(binding.image);
    }

    private void publishFamilyHonor() {
        // Checks run in order: title, winner, date, content, image. The first failure shows a
        // toast and stops.
        if (StringUtils.isNoChars(binding.title.getText().toString())) {
            showToast("请输入标题");
            return;
        }
        // Needs both the label text and a participant object, so a label with no chosen member
        // still fails.
        if (TextUtils.isEmpty(binding.visitUser.getText()) || participant == null) {
            showToast("请选择获奖人");
            return;
        }
        if (TextUtils.isEmpty(binding.date.getText())) {
            showToast("请选择获奖日期");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入获奖感言");
            return;
        }

        if (TextUtils.isEmpty(binding.image.getContentDescription())) {
            showToast("请选择荣誉图");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("title", binding.title.getText().toString().trim());
        map.put("content", binding.content.getText().toString().trim());
        // Adds a midnight time so the value matches the date-time pattern that the detail screen
        // parses back.
        map.put("happenDate", binding.date.getText().toString() + " 00:00:00");
        // The home id comes from the signed-in user, not from the edited honor.
        map.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
        map.put("userIds", participant.getId());
        // An id of 0 counts as absent, so the request creates a new honor rather than updating
        // one.
        if (honor != null && honor.getId() != 0) {
            map.put("id", honor.getId());
        }
        // An "http" prefix marks an existing remote image. Anything else, such as a path from the
        // album, goes to getAliyunOssCertificate with the map.
        if (binding.image.getContentDescription().toString().startsWith("http")) {
            map.put("resUrl", binding.image.getContentDescription().toString());
            mPresenter.publishFamilyHonor(map);
        } else {
            mPresenter.getAliyunOssCertificate(map, binding.image.getContentDescription().toString());
        }
    }

    private void setVisitUserUI() {
        binding.visitUser.setText(participant == null ? "" : participant.getName());
    }

    /**
     * One shared click listener that dispatches on the view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.visitUserView:
                    // Passes the current participant to the chooser; the choice comes back in
                    // onActivityResult under request code 2.
                    ChooseFamilyMemberActivity.goIntent(mActivity, participant, REQUEST_CODE_CHOOSE_FRIEND_MEMBER);
                    break;
                case R.id.dateView:
                    // The picker opens with the current date text, and the callback writes the
                    // picked value back into the same field.
                    WheelDatePickerDialog.build(mActivity, true, binding.date.getText().toString(), date -> {
                        binding.date.setText(date);
                    });
                    break;
                case R.id.addImage:
                    FamilyHonorPublishActivity.this.openAlbum();
                    break;
                case R.id.delete:
                    // Clearing contentDescription makes publishing ask for an image again;
                    // INVISIBLE keeps the image area's layout space.
                    binding.image.setContentDescription(null);
                    binding.imageView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };
}
