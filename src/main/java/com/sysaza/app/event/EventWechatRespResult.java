/*
 * Serializable event carrying a code string, set once in the constructor and returned by getCode.
 */
package com.sysaza.app.event;

import java.io.Serializable;

public class EventWechatRespResult implements Serializable {
    private String code;
    public EventWechatRespResult(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
