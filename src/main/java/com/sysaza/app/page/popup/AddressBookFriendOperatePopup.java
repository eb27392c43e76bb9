/*
 * Shows a bubble menu of actions on one friend: send a message, edit the remark, or delete.
 * Send-message notifies the listener directly. The other two dismiss the bubble and open a second
 * dialog, and that dialog's result decides whether the listener is called. The remark given at
 * construction is handed to the remark dialog.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.dialog.FriendRemarkInputDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class AddressBookFriendOperatePopup extends BubbleAttachPopupView {

    /**
     * Passed unchanged to FriendRemarkInputDialog.build when the set-remark entry is tapped.
     */
    private final String remark;
    private final OnFriendOperateListener onFriendOperateListener;

    public interface OnFriendOperateListener {
        void onSendMessage();

        void onSetRemark(String remark);

        void onDelete();
    }


    public AddressBookFriendOperatePopup(Context context, String remark, OnFriendOperateListener onFriendOperateListener) {
        super(context);
        this.remark = remark;
        this.onFriendOperateListener = onFriendOperateListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.address_book_friend_operate_poppup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        findViewById(R.id.sendMessage).setOnClickListener(v -> {
            dismiss();
            if (onFriendOperateListener != null) {
                onFriendOperateListener.onSendMessage();
            }
        });
        findViewById(R.id.setRemark).setOnClickListener(v -> {
            dismiss();
            // getContext() is cast to Activity, so this popup must be created with an Activity
            // context or the tap throws ClassCastException. The listener receives the text the
            // dialog returns, not the stored remark.
            FriendRemarkInputDialog.build((Activity) getContext(), remark, inputText -> {
                if (onFriendOperateListener != null) {
                    onFriendOperateListener.onSetRemark(inputText);
                }
            });
        });
        findViewById(R.id.delete).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // onDelete runs only when the confirm dialog reports true; choosing cancel calls
                // nothing. This handler also needs an Activity context because of the cast.
                OperateConfirmDialog.build((Activity) getContext(), R.mipmap.ic_delete_friend_poster, "确定删除该好友？",
                        "删除后不可聊天", "取消", "确定", isConfirm -> {
                            if (isConfirm && onFriendOperateListener != null) {
                                onFriendOperateListener.onDelete();
                            }
                        });
            }
        });
    }
}
