/*
 * Shows a small bubble menu with two entries, publish and my activities, and reports the tapped
 * one to a listener given at construction. Each entry's handler first dismisses the bubble and
 * then calls the matching listener method. A null listener is allowed; taps then only close the
 * menu.
 */
package com.sysaza.app.page.popup;

import android.app.Activity;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class ActivitiesOperatePopup extends BubbleAttachPopupView {

    /**
     * Set only in the constructor and never replaced; it stays null if the caller passes null,
     * which is why both handlers check it.
     */
    private OnActivitiesPopupOperateListener onActivitiesPopupOperateListener;

    public interface OnActivitiesPopupOperateListener {
        void onPublishClick();

        void onMyActivitiesClick();
    }


    public ActivitiesOperatePopup(Activity context,
                                  OnActivitiesPopupOperateListener onActivitiesPopupOperateListener) {
        super(context);
        this.onActivitiesPopupOperateListener = onActivitiesPopupOperateListener;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.activities_operate_poppup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Arrow width 3, arrow height 5 and corner radius 5 are each passed through
        // DisplayUtils.dp2px before being applied to the bubble.
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(5));
        findViewById(R.id.publish).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onActivitiesPopupOperateListener != null) {
                    onActivitiesPopupOperateListener.onPublishClick();
                }
            }
        });
        findViewById(R.id.myActivities).setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                dismiss();
                if (onActivitiesPopupOperateListener != null) {
                    onActivitiesPopupOperateListener.onMyActivitiesClick();
                }
            }
        });
    }
}
