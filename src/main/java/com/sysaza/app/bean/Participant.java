/*
 * Holds one participant's name, phone and sign-up date, tied to an event id.
 */
package com.sysaza.app.bean;

/**
 * 活动报名人 / 拼一拼参与人；communityDynamicId 为活动 id
 */
public class Participant {

    private int communityDynamicId;
    private String name;
    private String phone;
    private String createDate;

    public Participant() {
    }

    /**
     * Sets only the event id. name and phone stay null until their setters are called, and this
     * class gives no way to read or change the id afterwards.
     */
    public Participant(int communityDynamicId) {
        this.communityDynamicId = communityDynamicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateDate() {
        return createDate;
    }
}
