package com.sysaza.app.page.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * 功能：互动消息类型筛选面板
*/
public class InteractMessageTypePopup extends PartShadowPopupView {
    /**
     * Currently selected code; it is read only in onCreate to pick which row is highlighted.
     */
    private final int messageType;
    private final OnMessageTypeCheckedListener listener;

    public InteractMessageTypePopup(Context context, int messageType, OnMessageTypeCheckedListener listener) {
        super(context);
        this.messageType = messageType;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final TextView allTypeTv = findViewById(R.id.allType);
        final TextView type1Tv = findViewById(R.id.type1);
        final TextView type2Tv = findViewById(R.id.type2);
        final TextView type13Tv = findViewById(R.id.type13);

        // Each case sets all four rows, so exactly one is primary. A code outside 0, 1, 2 and 13
        // matches no case and leaves every row in its layout colour; for example, passing 5
        // highlights nothing.
        switch (messageType) {
            case 0:
                allTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                type1Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type2Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type13Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                break;
            case 1:
                allTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type1Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                type2Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type13Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                break;
            case 2:
                allTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type1Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type2Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                type13Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                break;
            case 13:
                allTypeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type1Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type2Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                type13Tv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                break;
        }

        // Each row reports the same code that highlights it in the switch above, so the value sent
        // back can be passed straight in as messageType next time.
        allTypeTv.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                // The listener is optional; when it is null, a tap only closes the panel.
                if (listener != null) listener.onChecked(0);
            }
        });
        type1Tv.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChecked(1);
            }
        });
        type2Tv.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChecked(2);
            }
        });
        type13Tv.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (listener != null) listener.onChecked(13);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.interact_message_type_poppup;
    }

    /**
     * Callers receive the same codes the constructor accepts: 0 for the all row, then 1, 2 and 13.
     */
    public interface OnMessageTypeCheckedListener {
        void onChecked(int type);
    }
}
