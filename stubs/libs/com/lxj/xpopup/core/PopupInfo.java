// Stand-in for XPopup 2 (com.lxj.xpopup, not served): the settings XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public int offsetX;
    public int offsetY;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public boolean isClickThrough;
    // Taken for the callers' chains; this container always sits in the activity's view tree, and has
    // neither keyboard tracking nor drag.
    public boolean moveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isViewMode;
}
