package com.sysaza.app.page.popup;

import android.content.Context;

import com.sysaza.app.R;
import com.sysaza.app.utils.DisplayUtils;
import com.lxj.xpopup.core.BubbleAttachPopupView;

/**
 * 功能：登录时未勾选协议的提示弹窗
 */
public class LoginAgreementTipPopup extends BubbleAttachPopupView {
    public LoginAgreementTipPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Same arrow size as the other bubble popups, but with a larger corner radius of 15dp.
        setArrowWidth(DisplayUtils.dp2px(3));
        setArrowHeight(DisplayUtils.dp2px(5));
        setBubbleRadius(DisplayUtils.dp2px(15));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.login_agreement_tip_popup;
    }
}
