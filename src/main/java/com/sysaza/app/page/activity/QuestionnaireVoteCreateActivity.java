/*
 * Collects a title, start and end time, optional content and an optional cover image for a
 * questionnaire (type 1) or a vote (any other nonzero type), optionally prefilled from an existing
 * QuestionnaireVote. It validates the form and passes a parameter map plus the image URL to
 * QuestionnaireCreateActivity or VoteCreateActivity. The image URL lives in binding.image's
 * content description, which is the state shared by the preview, the delete button, the image
 * callback and checkParams. Times are shown without seconds, and ":00" is appended again whenever
 * they are validated or sent. The screen closes itself when a
 * FINISH_QUESTIONNAIRE_VOTE_CREATE_ACTIVITY event arrives on the EventBus.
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

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.QuestionnaireVoteCreateActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IQuestionnaireVoteCreateView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDateTimePickerDialog;
import com.sysaza.app.page.popup.MomentImagePopup;
import com.sysaza.app.page.presenter.QuestionnaireVoteCreatePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class QuestionnaireVoteCreateActivity extends BaseActivity<QuestionnaireVoteCreateActivityBinding, QuestionnaireVoteCreatePresenter>
        implements IQuestionnaireVoteCreateView {

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_QUESTIONNAIRE_VOTE = "extra_questionnaire_vote";

    /**
     * Starts the screen with no existing record, so the form opens empty.
     */
    public static void goIntent(Context context, int type){
        goIntent(context, type, null);
    }

    /**
     * The record is read back with getSerializableExtra in getIntentData, so it travels as a
     * Serializable extra; null is allowed and means nothing is prefilled.
     */
    public static void goIntent(Context context, int type, QuestionnaireVote questionnaireVote){
        Intent intent = new Intent(context, QuestionnaireVoteCreateActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_QUESTIONNAIRE_VOTE, questionnaireVote);
        context.startActivity(intent);
    }

    /**
     * 类型，1问卷，其他为投票
     */
    private int type;
    /**
     * Null when creating; when set, it prefills the form, and its id is sent only if nonzero.
     */
    private QuestionnaireVote questionnaireVote;

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing type extra reads as 0, which makes this method return false; any nonzero value
        // is accepted.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        questionnaireVote = (QuestionnaireVote) intent.getSerializableExtra(EXTRA_QUESTIONNAIRE_VOTE);
        return type != 0;
    }

    @Override
    protected void initView() {
        if (type == 1){
            binding.titleText.setText("问卷标题");
        }else{
            binding.titleText.setText("投票标题");
        }

        binding.title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter only displays the length against a fixed 100 and does not limit
                // input; for example, 12 typed characters show "12/100".
                binding.titleLength.setText(editable.length() + "/100");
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
            public void afterTextChanged(Editable editable) {
                binding.contentLength.setText(editable.length() + "/100");
            }
        });
        // All five views share one listener that dispatches on the view id in onMyClick.
        binding.addImage.setOnClickListener(onClick);
        binding.startDateView.setOnClickListener(onClick);
        binding.endDateView.setOnClickListener(onClick);
        binding.image.setOnClickListener(onClick);
        binding.delete.setOnClickListener(onClick);

        if (questionnaireVote != null){
            binding.title.setText(questionnaireVote.getTitle());
            if (!TextUtils.isEmpty(questionnaireVote.getStartDate())){
                // Stored times carry seconds, and cutting at the last ':' drops them, so a value
                // ending "10:30:00" shows as ending "10:30", which matches the form checkParams
                // re-extends.
                binding.startDate.setText(questionnaireVote.getStartDate().substring(0, questionnaireVote.getStartDate().lastIndexOf(":")));
            }
            if (!TextUtils.isEmpty(questionnaireVote.getEndDate())){
                binding.endDate.setText(questionnaireVote.getEndDate().substring(0, questionnaireVote.getEndDate().lastIndexOf(":")));
            }
            if (!TextUtils.isEmpty(questionnaireVote.getResUrl())){
                binding.imageView.setVisibility(View.VISIBLE);
                // Keeping the URL as the content description is what lets the preview, delete and
                // submit steps find the current image.
                binding.image.setContentDescription(questionnaireVote.getResUrl());
                Glide.with(this).load(questionnaireVote.getResUrl()).into(binding.image);
            }else {
                // INVISIBLE rather than GONE keeps the image area's layout space.
                binding.imageView.setVisibility(View.INVISIBLE);
            }
            binding.content.setText(questionnaireVote.getContent());
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar.Builder builder = new NavigationBar.Builder(this);
        builder.setTitle(type == 1 ? "创建问卷" : "创建投票");
        builder.showBottomShadow(0);
        View navigationBarView = builder.builder().getNavigationBarView();
        RelativeLayout toolbarContent = navigationBarView.findViewById(R.id.toolbar_content);
        // The default menu icon and text are hidden so that only the custom create button added
        // below appears in the toolbar.
        toolbarContent.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        toolbarContent.findViewById(R.id.menu_text).setVisibility(View.GONE);

        // Inflated with attachToRoot false and then added explicitly; this local binding shadows
        // the activity's layout binding inside this method.
        NavigationBarMenuButtonBinding binding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        binding.getRoot().setText("创建");
        // The create button only runs validation; navigation to the next screen happens at the end
        // of checkParams.
        binding.getRoot().setOnClickListener(l -> checkParams());
        toolbarContent.addView(binding.getRoot());
    }

    @Override
    protected QuestionnaireVoteCreatePresenter getPresenter() {
        return new QuestionnaireVoteCreatePresenter(this);
    }

    @Override
    protected void loadData() {
        // Because onEvent is sticky, a finish event posted with postSticky before this
        // registration is still delivered once registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if(eventName == EventName.FINISH_QUESTIONNAIRE_VOTE_CREATE_ACTIVITY){
            finish();
        }
    }

    /**
     * Camera and storage permissions that openAlbum requires before the presenter may open the
     * album.
     */
    private final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {

        @Override
        public void onMyClick(View v) {
            switch (v.getId()){
                case R.id.addImage:
                    openAlbum();
                    break;
                case R.id.startDateView:
                    // The picker starts from the current text and writes the chosen string back;
                    // checkParams appends ":00" to this text before parsing it.
                    WheelDateTimePickerDialog.build(mActivity, binding.startDate.getText().toString(), s ->
                            binding.startDate.setText(s));
                    break;
                case R.id.endDateView:
                    WheelDateTimePickerDialog.build(mActivity, binding.endDate.getText().toString(), s ->
                            binding.endDate.setText(s));
                    break;
                case R.id.image:
                    // With no URL there is no image to preview, so the tap is ignored.
                    if (TextUtils.isEmpty(binding.image.getContentDescription())) return;
                    MomentImagePopup.show(mActivity, binding.image.getContentDescription().toString(), binding.image);
                    break;
                case R.id.delete:
                    // Clearing the description removes the image from submission; the view is only
                    // hidden and keeps its last drawable.
                    binding.image.setContentDescription(null);
                    binding.imageView.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    private final static int REQUEST_CODE_PERMS = 1;

    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void openAlbum() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The picked image comes back through onGetImageSuccess.
            mPresenter.openAlbum();
        } else {
            // The explanation snackbar is shown before the system permission request is made.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "相机和存储权限使用说明：",
                    "用于拍照、录制视频、扫码、打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(this, "选择头像需要相机和储存权限", REQUEST_CODE_PERMS, perms);
        }
    }

    @Override
    public void onGetImageSuccess(String url) {
        // Shows the uploaded image and records its URL, replacing any earlier one, so checkParams
        // will forward it.
        binding.imageView.setVisibility(View.VISIBLE);
        binding.image.setContentDescription(url);
        Glide.with(this).load(url).into(binding.image);
    }

    /**
     * Checks in order: title, then start time is present and not past, then end time is present
     * and not past, then the end is not before the start. The first failure shows a toast and
     * stops. An equal start and end passes, because Date.before is strict.
     */
    private void checkParams(){
        if (StringUtils.isNoChars(binding.title.getText().toString())){
            showToast("请输入标题");
            return;
        }

        if (TextUtils.isEmpty(binding.startDate.getText())){
            showToast("请选择开始时间");
            return;
        }else {
            String startDateTime = binding.startDate.getText().toString() + ":00";
            if (DateUtils.isPassDateTime(startDateTime)){
                showToast("开始时间不能选择过去时间");
                return;
            }
        }

        if (TextUtils.isEmpty(binding.endDate.getText())){
            showToast("请选择结束时间");
            return;
        }else {
            String endDateTime = binding.endDate.getText().toString() + ":00";
            if (DateUtils.isPassDateTime(endDateTime)){
                showToast("结束时间不能选择过去时间");
                return;
            }

            try {
                String startDateTime = binding.startDate.getText().toString() + ":00";
                // Both values use the shared yyyyMMddHHmmssDf formatter, so text that does not
                // match its pattern ends in the ParseException branch.
                Date startDate = DateUtils.yyyyMMddHHmmssDf.parse(startDateTime);
                Date endDate = DateUtils.yyyyMMddHHmmssDf.parse(endDateTime);
                if (endDate.before(startDate)){
                    showToast("开始时间不能大于结束时间");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                showToast("时间格式化异常");
                return;
            }
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        paramsMap.put("title", binding.title.getText().toString());
        String startDateTime = binding.startDate.getText().toString() + ":00";
        paramsMap.put("startDate", startDateTime);
        String endDateTime = binding.endDate.getText().toString() + ":00";
        paramsMap.put("endDate", endDateTime);
        // Content is sent only when it has characters, so blank content leaves the key out of the
        // map.
        if (!StringUtils.isNoChars(binding.content.getText().toString())){
            paramsMap.put("content", binding.content.getText().toString());
        }
        // An id is included only when editing a saved record, so a missing or 0 id is treated as a
        // new item.
        if (questionnaireVote != null && questionnaireVote.getId() != 0){
            paramsMap.put("id", questionnaireVote.getId());
        }
        if (type == 1){
            // The image URL is passed separately from the map, as null when no image is set.
            QuestionnaireCreateActivity.goIntent(this, paramsMap, !TextUtils.isEmpty(binding.image.getContentDescription()) ? binding.image.getContentDescription().toString() : null);
        }else {
            VoteCreateActivity.goIntent(this, paramsMap, !TextUtils.isEmpty(binding.image.getContentDescription()) ? binding.image.getContentDescription().toString() : null);
        }
    }

}
