/*
 * Serializable event wrapper around an Authorization.Response from the aweme open SDK, set in the
 * constructor and returned unchanged by getResp.
 */
package com.sysaza.app.event;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import java.io.Serializable;

public class EventDouyinRespResult implements Serializable {
    Authorization.Response resp;
    public EventDouyinRespResult(Authorization.Response resp){
        this.resp = resp;
    }

    public Authorization.Response getResp() {
        return resp;
    }
}
