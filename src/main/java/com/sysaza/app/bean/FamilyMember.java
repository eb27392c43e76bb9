/*
 * A member record whose id, user and createDate are read-only, while isAsset and checked can be
 * changed in place.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 家庭成员
 */
public class FamilyMember implements Serializable {

    private int id;
    private UserSimpleVo user;
    private int isAsset;
    private String createDate;
    /**
     * checked starts false and is not transient, so it is written out with the object.
     * Serialization also needs user to be serializable, or it throws NotSerializableException.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public int getIsAsset() {
        return isAsset;
    }

    public void setIsAsset(int isAsset) {
        this.isAsset = isAsset;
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
