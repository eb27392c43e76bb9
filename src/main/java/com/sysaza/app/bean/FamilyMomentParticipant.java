/*
 * Read-only person reference holding both a record id and a userId, which are separate values. It
 * has only int and String fields, so it serializes inside FamilyMoment without further
 * requirements.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 家庭记录的发布者 / 参与人
 */
public class FamilyMomentParticipant implements Serializable {

    private int id;
    private int userId;
    private String peopleName;
    private String peopleAvatar;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getPeopleAvatar() {
        return peopleAvatar;
    }
}
