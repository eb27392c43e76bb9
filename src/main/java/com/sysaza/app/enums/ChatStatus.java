/*
 * Maps the two chat presence states to and from integer codes; value returns null for any code
 * other than 1 or 2.
 */
package com.sysaza.app.enums;

//双端聊天通用状态
public enum ChatStatus {

    ONLINE(1),//上线
    OFFLINE(2),//下线
    ;

    private final int code;

    private ChatStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ChatStatus value(int code){
        switch (code){
            case 1: return ChatStatus.ONLINE;
            case 2: return ChatStatus.OFFLINE;
            default: return null;
        }
    }
}
