/*
 * Offers a bottom sheet of share targets and reports the tapped one as a ShareType. build and
 * buildInviteFriendDialog inflate the same layout and attach identical handlers, each of which
 * dismisses the sheet before calling the listener. The invite variant only hides the chaincoCircle
 * target. Both store the new dialog in the shared static field, which the handlers read at click
 * time.
 */
package com.sysaza.app.page.dialog;

import android.app.Activity;
import android.view.View;

import com.sysaza.app.databinding.ShareDialogBinding;
import com.sysaza.app.enums.ShareType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.widget.dialog.ApplicationDialog;

public class ShareDialog {

    /**
     * Shared by both builders, so whichever ran last owns it. Every handler in this class
     * dismisses through it.
     */
    private static ApplicationDialog dialog;

    /**
     * Wires six share targets, each mapped to the ShareType constant of the matching name, plus a
     * cancel button.
     */
    public static void build(final Activity activity, final OnShareTypeCheckedListener listener) {

        final ShareDialogBinding dialogBinding = ShareDialogBinding.inflate(activity.getLayoutInflater());

        dialogBinding.onlineFriend.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Dismissing before the callback means any screen or dialog the listener opens
                // appears with this sheet already closing.
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.ONLINE_FRIEND);
                }
            }
        });

        dialogBinding.chaincoCircle.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.CHAINCO_CIRCLE);
                }
            }
        });

        dialogBinding.wechatFriend.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.WECHAT_FRIEND);
                }
            }
        });

        dialogBinding.wechatCircle.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.WECHAT_CIRCLE);
                }
            }
        });

        dialogBinding.qq.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.QQ);
                }
            }
        });

        dialogBinding.sinaWeibo.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.SINA_WEIBO);
                }
            }
        });

        // Cancel only closes the sheet; the listener is not called, so callers see no result for a
        // cancelled share.
        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        // -1 by -2 is MATCH_PARENT width and WRAP_CONTENT height, shown from the bottom of the
        // screen.
        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(-1, -2)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }

    /**
     * Builds the same sheet as build, for inviting friends, with the chaincoCircle target removed
     * from view.
     */
    public static void buildInviteFriendDialog(final Activity activity, final OnShareTypeCheckedListener listener){

        final ShareDialogBinding dialogBinding = ShareDialogBinding.inflate(activity.getLayoutInflater());

        // GONE removes the target from the layout so the remaining five close up. Its handler
        // below is still attached but cannot be reached by tapping.
        dialogBinding.chaincoCircle.setVisibility(View.GONE);

        dialogBinding.onlineFriend.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.ONLINE_FRIEND);
                }
            }
        });

        dialogBinding.chaincoCircle.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.CHAINCO_CIRCLE);
                }
            }
        });

        dialogBinding.wechatFriend.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.WECHAT_FRIEND);
                }
            }
        });

        dialogBinding.wechatCircle.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.WECHAT_CIRCLE);
                }
            }
        });

        dialogBinding.qq.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.QQ);
                }
            }
        });

        dialogBinding.sinaWeibo.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onChecked(ShareType.SINA_WEIBO);
                }
            }
        });

        // As in build, cancel closes the sheet without notifying the listener.
        dialogBinding.cancel.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dialog.dismiss();
            }
        });

        // Assigned last, after all handlers exist. Until then the static field still holds
        // whatever an earlier call stored, or null.
        dialog = new ApplicationDialog.Builder(activity)
                .setWidthAndHeight(-1, -2)
                .setContentView(dialogBinding.getRoot())
                .fromBottom(true)
                .show();
    }


    /**
     * Receives the chosen target; it is never called for cancel.
     */
    public interface OnShareTypeCheckedListener {
        void onChecked(ShareType shareType);
    }
}
