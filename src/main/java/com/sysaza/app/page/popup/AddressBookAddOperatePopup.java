/*
 * Shows a bubble menu with three entries (add friend, create group, sweep) and forwards the tapped
 * one to an optional listener. The listener is attached through a chained setter, not the
 * constructor, so it must be set before a tap for any callback to fire. Until then taps only
 * dismiss. Every handler dismisses before calling the listener.
 */
package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class AddressBookAddOperatePopup extends BubbleAttachPopupView {

    /**
     * Null until setOnOperateClickListener is called; each of the three handlers checks for null
     * before calling it.
     */
    private OnOperateClickListener onOperateClickListener;

    public interface OnOperateClickListener {
        void onAddFriendClick();

        void onCreateGroupClick();

        void onSweepClick();
    }


    public AddressBookAddOperatePopup(Context context) {
        super(context);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.address_book_add_operate_poppup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The sizes 3, 5 and 5 go through DisplayUtils.dp2px before being set as arrow width,
        // arrow height and corner radius.
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        findViewById(R.id.addFriend).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onOperateClickListener != null) {
                    onOperateClickListener.onAddFriendClick();
                }
            }
        });
        findViewById(R.id.createGroup).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onOperateClickListener != null) {
                    onOperateClickListener.onCreateGroupClick();
                }
            }
        });
        findViewById(R.id.sweep).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onOperateClickListener != null) {
                    onOperateClickListener.onSweepClick();
                }
            }
        });
    }

    /**
     * Stores the listener and returns this popup so the call can be chained onto construction.
     * Passing null switches the callbacks off again, leaving taps that only dismiss.
     */
    public AddressBookAddOperatePopup setOnOperateClickListener(OnOperateClickListener onOperateClickListener) {
        this.onOperateClickListener = onOperateClickListener;
        return this;
    }

}
