/*
 * Holds a user summary that Help, LifeRealTimeInfo, Moment, QuestionnaireVote and SearchFriend all
 * embed. Most fields have setters, so a held instance can be changed in place, but signature and
 * createDate are read-only.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 用户简要信息
 */
public class UserSimpleVo implements Serializable {

    private int id;
    private String nickName;
    /**
     * Holds whatever string is given, and setAvatar makes no URL check.
     */
    private String avatar;
    private int sex;
    private String signature;
    private String region;
    /**
     * A raw int; setRoleType does no range check.
     */
    private int roleType;
    /**
     * Kept as a raw int here, whereas Userinfo converts the same kind of code to ChatStatus.
     */
    private int chatStatus;
    private String rainbowId;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public String getRainbowId() {
        return rainbowId;
    }

    public void setRainbowId(String rainbowId) {
        this.rainbowId = rainbowId;
    }

    public String getCreateDate() {
        return createDate;
    }
}
