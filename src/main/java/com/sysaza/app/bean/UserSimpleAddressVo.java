/*
 * Holds one directory entry: user id, nickname, avatar, sex, chat status code, rainbowId,
 * community address and friend flag, all read-only. Unlike Userinfo, this class keeps chatStatus
 * as a raw int and does not convert it to ChatStatus.
 */
package com.sysaza.app.bean;

/**
 * 社区通讯录条目
 */
public class UserSimpleAddressVo {

    private int userId;
    private String nickName;
    private String avatar;
    private int sex;
    private int chatStatus;
    private String rainbowId;
    private String zoneAddress;
    private int isFriend;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public String getRainbowId() {
        return rainbowId;
    }

    public String getZoneAddress() {
        return zoneAddress;
    }

    public int getIsFriend() {
        return isFriend;
    }
}
