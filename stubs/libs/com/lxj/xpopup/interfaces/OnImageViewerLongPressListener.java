// Stand-in for XPopup 2 (com.lxj.xpopup, not served): told when an image of the viewer is long-pressed.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(BasePopupView popupView, int position);
}
