/*
 * Lets the user create or edit a family plan made of a date, one or more responsible members,
 * content and an optional remark, and sends it through FamilyPlantPublishPresenter. The screen
 * opens in one of two ways. Given an existing FamilyMoment, its date, members, content and remark
 * prefill the form; given a date string, only the date is prefilled. The date picker and the
 * member chooser both write back into the form. familyMemberList is the shared state: each chooser
 * result replaces it, setVisitUserUI renders it, and publishFamilyPlant turns it into
 * comma-separated userIds. Publishing starts only from the custom title-bar button.
 */
package com.sysaza.app.page.activity;

import android.app.Activity;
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

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyLifeRemindParticipants;
import com.sysaza.app.bean.FamilyMember;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.FamilyPlantPublishActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDatePickerDialog;
import com.sysaza.app.page.presenter.FamilyPlantPublishPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyPlantPublishActivity extends BaseActivity<FamilyPlantPublishActivityBinding, FamilyPlantPublishPresenter> {

    /**
     * Request code for the member chooser; onActivityResult accepts results only under this code.
     */
    private static final int REQUEST_CODE_CHOOSE_FRIEND_MEMBER = 1;

    private static final String EXTRA_FAMILY_PLANT = "extra_family_plant";
    private static final String EXTRA_FAMILY_PLANT_DATE = "extra_family_plant_date";

    /**
     * Plan being edited, or null when creating; a non-zero id makes publishFamilyPlant send an id
     * with the request.
     */
    private FamilyMoment familyPlant;

    /**
     * Selected responsible members, filled from the edited plan or replaced by each chooser
     * result; publishing requires it to be non-empty.
     */
    private final List<FamilyLifeRemindParticipants> familyMemberList = new ArrayList<>();

    /**
     * Opens the form in edit mode; the FamilyMoment travels as a Serializable extra.
     */
    public static void goIntent(Context context, FamilyMoment familyPlant) {
        Intent intent = new Intent(context, FamilyPlantPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_PLANT, familyPlant);
        context.startActivity(intent);
    }

    /**
     * Opens the form for a new plan with the date field preset to the given string.
     */
    public static void goIntent(Context context, String earliestPlantDate) {
        Intent intent = new Intent(context, FamilyPlantPublishActivity.class);
        intent.putExtra(EXTRA_FAMILY_PLANT_DATE, earliestPlantDate);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(@NonNull Intent intent) {
        // Null when the screen was opened through the date-only entry point.
        familyPlant = (FamilyMoment) intent.getSerializableExtra(EXTRA_FAMILY_PLANT);

        String date = intent.getStringExtra(EXTRA_FAMILY_PLANT_DATE);
        if (!TextUtils.isEmpty(date)) {
            binding.date.setText(date);
        }

        return super.getIntentData(intent);
    }

    @Override
    protected void initView() {
        binding.content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live counter, e.g. "37/100" after 37 characters; it only displays the length and
                // does not limit input.
                binding.contentLength.setText(s.length() + "/100");
            }
        });
        binding.remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.remarkLength.setText(s.length() + "/100");
            }
        });

        // Edit mode: copies the existing plan into the form fields and the member list.
        if (null != familyPlant) {
            try {
                // happenDate is parsed with the date-time pattern and reformatted to the date-only
                // pattern used by the date field; if parsing fails, the stack trace is printed and
                // the field keeps whatever text it already had.
                binding.date.setText(DateUtils.yyyyMMddDf.format(DateUtils.yyyyMMddHHmmssDf.parse(familyPlant.getHappenDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (ListUtils.isListNotEmpty(familyPlant.getUserList())) {
                if (null != familyPlant.getUserList()) {
                    for (int i = 0; i < familyPlant.getUserList().size(); i++) {
                        // Edited plans supply members with a people name; each is converted to the
                        // id/name participant form used everywhere else on this screen.
                        familyMemberList.add(new FamilyLifeRemindParticipants(
                                familyPlant.getUserList().get(i).getId(),
                                familyPlant.getUserList().get(i).getPeopleName()));
                    }
                }
                setVisitUserUI();
            }

            binding.content.setText(familyPlant.getContent());
            binding.remark.setText(familyPlant.getRemark());
        }

        binding.dateView.setOnClickListener(onClick);

        binding.visitUserView.setOnClickListener(onClick);

    }

    /**
     * One click handler shared by the date row and the member row, dispatched on view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.dateView) {
                WheelDatePickerDialog.build(mActivity, true, binding.date.getText().toString(), date -> {
                    // A date that isPassDate reports as past is rejected with a toast ("a plan
                    // cannot pick a past time"), and the field keeps its previous value.
                    if (DateUtils.isPassDate(date)) {
                        showToast("计划不能选择过去时间");
                        return;
                    }
                    binding.date.setText(date);
                });

            } else if (viewId == R.id.visitUserView) {
                // Hands over the current selection; the chooser's answer returns through
                // onActivityResult under REQUEST_CODE_CHOOSE_FRIEND_MEMBER.
                ChooseFamilyMemberActivity.goIntent(mActivity, familyMemberList, REQUEST_CODE_CHOOSE_FRIEND_MEMBER);

            }
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();

        // Builds the standard bar titled "发布计划" (publish plan) and takes its toolbar_content
        // layout to host a custom right-hand button.
        RelativeLayout rightContentLayout = (RelativeLayout) new NavigationBar.Builder(this)
                .setTitle("发布计划")
                .showBottomShadow(View.VISIBLE)
                .builder()
                .getNavigationBarView()
                .findViewById(R.id.toolbar_content);

        // The default menu icon and text are hidden so only the inflated button shows; it is
        // inflated without attaching and then added explicitly to the layout.
        rightContentLayout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        rightContentLayout.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), rightContentLayout, false);
        menuButtonBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Validation of the form happens inside publishFamilyPlant, not here.
                publishFamilyPlant();
            }
        });
        rightContentLayout.addView(menuButtonBinding.getRoot());

    }

    @Override
    protected FamilyPlantPublishPresenter getPresenter() {
        return new FamilyPlantPublishPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, other request codes and missing data leave the current selection
        // untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_FRIEND_MEMBER && data != null) {
            // The list is cleared before the extra is read, so an OK result whose list is null
            // ends with no members selected.
            familyMemberList.clear();

            // Unchecked cast: the chooser is expected to return a List of FamilyMember under this
            // key; names on this path come from each member's user nickname.
            List<FamilyMember> list = (List<FamilyMember>) data.getSerializableExtra("extra_choosed_family_member");
            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    familyMemberList.add(new FamilyLifeRemindParticipants(list.get(i).getId(), list.get(i).getUser().getNickName()));
                }
            }
            setVisitUserUI();
        }
    }

    /**
     * Validates the date, then the members, then the content, stopping at the first failure with a
     * toast; it then builds the request map for the presenter.
     */
    private void publishFamilyPlant() {
        if (TextUtils.isEmpty(binding.date.getText())) {
            showToast("请选择计划日期");
            return;
        }
        // Both the rendered member text and the list must be non-empty; this also guarantees the
        // userIds builder below is never empty when its trailing comma is cut.
        if (TextUtils.isEmpty(binding.visitUser.getText()) || !ListUtils.isListNotEmpty(familyMemberList)) {
            showToast("请选择责任人");
            return;
        }
        if (StringUtils.isNoChars(binding.content.getText().toString())) {
            showToast("请输入计划内容");
            return;
        }

        Map<String, Object> params = new HashMap<>();

        // An id of 0 is treated like having no plan, so the request goes out without an id.
        if (null != familyPlant && familyPlant.getId() != 0) {
            params.put("id", familyPlant.getId());
        }
        params.put("content", binding.content.getText().toString().trim());

        // The field holds only a date, so midnight is appended to form the full date-time: the
        // picked date followed by " 00:00:00".
        params.put("happenDate", binding.date.getText().toString() + " 00:00:00");

        params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());

        // The remark key is always sent: the trimmed text when it has characters, otherwise an
        // empty string.
        if (!StringUtils.isNoChars(binding.remark.getText().toString()))
            params.put("remark", binding.remark.getText().toString().trim());
        else
            params.put("remark", "");

        // A comma is appended after each id and the last one is dropped, e.g. ids 3 and 7 give
        // "3,7," and then "3,7".
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            userIds.append(familyMemberList.get(i).getId()).append(",");
        }
        params.put("userIds", userIds.substring(0, userIds.length() - 1));

        mPresenter.publishFamilyPlant(params);

    }

    private void setVisitUserUI() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < familyMemberList.size(); i++) {
            if (!TextUtils.isEmpty(familyMemberList.get(i).getName())) {
                spannableStringBuilder.append("@");
                spannableStringBuilder.append(familyMemberList.get(i).getName());
                int atEnd = spannableStringBuilder.length();
                // The span starts at the "@" just before the name. For "A" then "Bo" the text is
                // "@A、@Bo", so the second span runs from 6 - 2 - 1 = 3 to 6.
                int atBegin = atEnd - familyMemberList.get(i).getName().length() - 1;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                    }
                };
                spannableStringBuilder.setSpan(clickableSpan, atBegin, atEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (i < familyMemberList.size() - 1) {
                spannableStringBuilder.append("、");
            }
        }
        binding.visitUser.setText(spannableStringBuilder);
    }


}
