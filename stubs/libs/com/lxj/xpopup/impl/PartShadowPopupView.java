// Stand-in for XPopup 2 (com.lxj.xpopup, not served): full-width dropdown right below the anchor view,
// shadowing only the part of the screen below the anchor.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void layoutContent(Rect anchor) {
        int top = (anchor == null ? 0 : anchor.bottom) + popupInfo.offsetY;
        contentView.layout(0, top, contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
    }

    @Override
    protected int getShadowTop(Rect anchor) {
        return anchor == null ? 0 : anchor.bottom;
    }
}
