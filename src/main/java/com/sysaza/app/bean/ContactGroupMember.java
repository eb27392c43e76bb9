/*
 * One cell of a group-member grid: either a real member (TYPE_NORMAL) or an add or delete action
 * cell that carries no member. isChecked marks selection and starts false.
 */
package com.sysaza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;

import java.io.Serializable;

public class ContactGroupMember implements MultiItemEntity, Serializable {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_DELETE = 2;

    private int itemType;
    private boolean isChecked;
    private GroupMemberEntity member;

    /**
     * Leaves itemType at 0, which equals TYPE_NORMAL, and member null.
     */
    public ContactGroupMember() {

    }

    /**
     * Used for the action cells; member stays null, so check the type before reading it.
     */
    public ContactGroupMember(int itemType) {
        this.itemType = itemType;
    }

    public ContactGroupMember(GroupMemberEntity member) {
        itemType = TYPE_NORMAL;
        this.member = member;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public GroupMemberEntity getMember() {
        return member;
    }

    public void setMember(GroupMemberEntity member) {
        this.member = member;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
