/*
 * Click listener that calls onMyClick only when at least 500 ms have passed since the previous
 * click, keeping that time in the view's tag.
 */
package com.sysaza.app.interfaces;

import android.view.View;

public abstract class OnNoFastClickListener implements View.OnClickListener{
    private static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onClick(View v) {
        if(v.getTag(com.sysaza.app.R.id.view_click_tag_key)==null){
            onMyClick(v);
        }else{
            long lastClickTime = (long) v.getTag(com.sysaza.app.R.id.view_click_tag_key);
            if((System.currentTimeMillis()-lastClickTime)>=MIN_CLICK_DELAY_TIME){
                onMyClick(v);
            }
        }
        // The time is stamped even when a click is dropped, so taps at 0, 300 and 700 ms fire only
        // the first.
        v.setTag(com.sysaza.app.R.id.view_click_tag_key,System.currentTimeMillis());
    }

    public abstract void onMyClick(View view);
}
