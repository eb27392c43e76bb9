/*
 * Declares eight void callbacks in two parallel sets, "my" and "target", each with a timer finish,
 * timer tick and verify-code-sent callback, plus two more.
 */
package com.sysaza.app.page.activity.iview;

public interface ICommunityAdministratorTransferView {
    void onMyTimerFinish();

    /**
     * Tick callbacks carry the value as a long named ms; the finish callbacks take no arguments.
     */
    void onMyTimerTick(long ms);

    void onTargetTimerFinish();

    void onTargetTimerTick(long ms);

    void onMyVerifyCodeSendSuccess();

    void onTargetVerifyCodeSendSuccess();

    void onGetTargetUserinfoSuccess(String data);

    void onPowerTransferSuccess();
}
