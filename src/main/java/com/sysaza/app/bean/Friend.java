/*
 * A friend or friend request with the other user, a remark, an int status and a date. remark and
 * checked have setters, so a rename or a selection can be applied in place. checked starts false
 * and is not transient, so it is written out on serialization, which also needs friend to be
 * serializable.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 好友 / 好友申请
 */
public class Friend implements Serializable {

    private int id;
    private UserSimpleVo friend;
    private String remark;
    private int status;
    private String createDate;
    private boolean checked;

    public int getId() {
        return id;
    }

    public UserSimpleVo getFriend() {
        return friend;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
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
