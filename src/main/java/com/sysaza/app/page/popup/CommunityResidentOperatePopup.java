/*
 * Shows a small bubble menu next to a community resident with the moderation actions that fit the
 * resident's verification status. Each action closes the bubble first and then opens a follow-up
 * dialog. Approval and removal reach the listener only after the user confirms. A rejection
 * reaches it with the reason the user typed. The verification-info action only shows a read-only
 * dialog and never calls the listener. A null listener is allowed; the dialogs still open, but
 * nothing is reported.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.dialog.FiveHundredInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * Bubble menu of moderation actions for one resident, with results passed back through
 * OnCommunityResidentOperateListener.
 */
public class CommunityResidentOperatePopup extends BubbleAttachPopupView {
    private final CommunityResident resident;
    private final OnCommunityResidentOperateListener onCommunityResidentOperateListener;

    public CommunityResidentOperatePopup(Activity activity, CommunityResident resident, OnCommunityResidentOperateListener onCommunityResidentOperateListener) {
        super(activity);
        this.resident = resident;
        this.onCommunityResidentOperateListener = onCommunityResidentOperateListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Arrow size and corner radius are given in dp and converted to pixels, so the bubble
        // looks the same on any screen density.
        this.setArrowWidth(DisplayUtils.dp2px(3));
        this.setArrowHeight(DisplayUtils.dp2px(5));
        this.setBubbleRadius(DisplayUtils.dp2px(5));
        // A status of 0 shows the pending group, and 1 shows the verified group. Any other value
        // leaves both groups as the layout inflates them.
        switch (resident.getStatus()) {
            case 0:
                findViewById(R.id.waitVerifyView).setVisibility(View.VISIBLE);
                findViewById(R.id.verifyPassView).setVisibility(View.GONE);
                break;
            case 1:
                findViewById(R.id.waitVerifyView).setVisibility(View.GONE);
                findViewById(R.id.verifyPassView).setVisibility(View.VISIBLE);
                break;
        }
        findViewById(R.id.verifyPass).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // The bubble closes before the dialog opens. The listener is called later, from
                // the dialog's callback, not from this click.
                dismiss();
                OperateConfirmDialog.build((Activity) getContext(), 0, "确认完成认证吗？", "认证后该居民可正常使用社区功能", "取消", "确定", confirm -> {
                    // Only a positive confirmation reaches onVerifyPass; cancelling the dialog
                    // does nothing.
                    if (confirm) {
                        if (onCommunityResidentOperateListener != null) {
                            onCommunityResidentOperateListener.onVerifyPass();
                        }
                    }
                });
            }
        });
        findViewById(R.id.refuseVerify).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // The text the user enters is passed unchanged to onRefuseVerify as the remark. No
                // confirm step follows the input.
                FiveHundredInputDialog.build((Activity) getContext(), "审核驳回", "请输入驳回原因", null, text -> {
                    if (onCommunityResidentOperateListener != null) {
                        onCommunityResidentOperateListener.onRefuseVerify(text);
                    }
                });
            }
        });
        findViewById(R.id.verifyInfo).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // Builds the info text from what is present: a date line if passDate is non-empty,
                // and a reviewer line if a user object exists. For example, an empty date with a
                // user gives text that starts with a line break.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(resident.getPassDate())) {
                    builder.append("审核时间：").append(resident.getPassDate());
                }
                if (resident.getUserSimpleVo() != null) {
                    builder.append("\n");
                    builder.append("审核人员：").append(resident.getUserSimpleVo().getNickName());
                }
                // If neither field added text, a fixed fallback reviewer line is shown instead. A
                // null cancel label and a null callback make this dialog informational only.
                OperateConfirmDialog.build((Activity) getContext(), 0, "社区认证信息", TextUtils.isEmpty(builder) ? "审核人员：后台管理员" : builder.toString(), null, "确定", null);
            }
        });
        findViewById(R.id.remove).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // Removal uses the same confirm-then-notify pattern as approval; only a confirmed
                // dialog calls onRemove.
                OperateConfirmDialog.build((Activity) getContext(), 0, "确认移除居民吗？", "移除后该居民将无法进入社区需重新选择小区", "取消", "确定", confirm -> {
                    if (confirm) {
                        if (onCommunityResidentOperateListener != null) {
                            onCommunityResidentOperateListener.onRemove();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must contain every view id looked up in onCreate.
        return R.layout.community_resident_operate_poppup;
    }

    /**
     * Callbacks fire only after the follow-up dialog completes, never directly from the menu tap.
     */
    public interface OnCommunityResidentOperateListener {
        void onVerifyPass();

        void onRefuseVerify(String remark);

        void onRemove();
    }
}
