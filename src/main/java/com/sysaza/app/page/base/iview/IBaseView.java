/*
 * Common UI operations that BaseActivity and BaseFragment both implement, so code holding an
 * IBaseView can drive either kind of screen.
 */
package com.sysaza.app.page.base.iview;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.interfaces.OnNoFastClickListener;

public interface IBaseView {
    void showDialog();
    void showDialog(String  text);
    void dismiss();
    void showToast(String text);
    void showToast(int resId);
    void showToast(BaseDataSimple body);
    void onTokenInvalid();
    /**
     * Replaces the adapter's placeholder, or only removes it when the adapter has data.
     */
    void showEmptyView(BaseQuickAdapter adapter, @DrawableRes int icon, String tip, String desc, String btnText, OnNoFastClickListener onNoFastClickListener);
}
