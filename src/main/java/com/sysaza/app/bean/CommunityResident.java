/*
 * A resident record that keeps flat userId, nickName and avatar fields alongside a nested
 * userSimpleVo, plus an address, a status, a remark and three date strings. Everything is
 * read-only except checked, a local selection flag that starts false. Writing the object out
 * throws NotSerializableException if userSimpleVo holds an object that is not serializable.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 社区居民
 */
public class CommunityResident implements Serializable {

    private int id;
    private int userId;
    private String nickName;
    private String avatar;
    private UserSimpleVo userSimpleVo;
    private String zoneAddress;
    private int status;
    private String remark;
    private String applyDate;
    private String passDate;
    private String createDate;
    /**
     * checked is not transient, so a selection made before serializing travels with the object.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserSimpleVo getUserSimpleVo() {
        return userSimpleVo;
    }

    public String getZoneAddress() {
        return zoneAddress;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getPassDate() {
        return passDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
