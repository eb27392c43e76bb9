/*
 * Shows a bubble menu of actions on one community manager account and reports the chosen action to
 * a listener. The status passed at construction decides whether enable or disable is shown.
 * Delete, power transfer and disable each dismiss the bubble and ask for confirmation, calling the
 * listener only when confirmed. Enable calls the listener straight after dismissing.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class CommunityManagerOperatePopup extends BubbleAttachPopupView {

    /**
     * Only the value 1 is singled out: 1 shows the enable entry, and any other value shows the
     * disable entry.
     */
    private final int status;
    private final OnCommunityManagerOperateListener onCommunityManagerOperateListener;

    public interface OnCommunityManagerOperateListener {
        void onDeleteAccountClick();

        void onPowerTransferClick();

        void onEnableClick();

        void onDisableClick();
    }


    /**
     * The context must be an Activity, because three handlers cast getContext() to Activity to
     * open their confirm dialogs.
     */
    public CommunityManagerOperatePopup(Context context, int status,
                                        OnCommunityManagerOperateListener onCommunityManagerOperateListener) {
        super(context);
        this.status = status;
        this.onCommunityManagerOperateListener = onCommunityManagerOperateListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.community_manager_operate_poppup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        // The divider is made visible in both branches. Only the enable and disable entries swap,
        // so exactly one of them shows.
        if (status == 1) {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            findViewById(R.id.enableAccount).setVisibility(View.VISIBLE);
            findViewById(R.id.disableAccount).setVisibility(View.GONE);
        } else {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            findViewById(R.id.enableAccount).setVisibility(View.GONE);
            findViewById(R.id.disableAccount).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.deleteAccount).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // These confirm dialogs pass 0 as the argument that the friend-delete dialog fills
                // with a mipmap resource. The listener runs only when isConfirm is true.
                OperateConfirmDialog.build((Activity) getContext(), 0, "确认删除此成员账号？",
                        "删除后对方将失去社区管理权限", "取消", "确定", isConfirm -> {
                            if (isConfirm && onCommunityManagerOperateListener != null) {
                                onCommunityManagerOperateListener.onDeleteAccountClick();
                            }
                        });
            }
        });
        findViewById(R.id.powerTransfer).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // Power transfer is confirmed the same way before onPowerTransferClick runs.
                OperateConfirmDialog.build((Activity) getContext(), 0, "确认转移主管理员权限吗？",
                        "权限一旦转移将失去管理权限", "取消", "确定", isConfirm -> {
                            if (isConfirm && onCommunityManagerOperateListener != null) {
                                onCommunityManagerOperateListener.onPowerTransferClick();
                            }
                        });
            }
        });
        // Enabling needs no confirmation; the listener is called right after the dismiss.
        findViewById(R.id.enableAccount).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onCommunityManagerOperateListener != null) {
                    onCommunityManagerOperateListener.onEnableClick();
                }
            }
        });
        findViewById(R.id.disableAccount).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // Disable works like delete: choosing cancel leaves the listener uncalled.
                OperateConfirmDialog.build((Activity) getContext(), 0, "确认禁用此成员账号？",
                        "禁用期间对方将失去社区管理权限", "取消", "确定", isConfirm -> {
                            if (isConfirm && onCommunityManagerOperateListener != null) {
                                onCommunityManagerOperateListener.onDisableClick();
                            }
                        });
            }
        });
    }
}
