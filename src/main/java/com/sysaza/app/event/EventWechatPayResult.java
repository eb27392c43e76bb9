/*
 * Carries a WeChat pay outcome as a single success flag, false until setSuccess is called.
 */
package com.sysaza.app.event;

import java.io.Serializable;

/**
 * 微信支付结果
 */
public class EventWechatPayResult implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
