/*
 * Callbacks for a countdown timer and a successful verification-code send.
 */
package com.sysaza.app.page.base.iview;

public interface ISendCodeView {
    void onTimerTick(long millisUntilFinished);
    void onTimerFinish();
    void onVerifyCodeSendSuccess();
}
