/*
 * Read-only family summary with id, name and avatar, the int flags isAdmin and isAsset, a
 * peopleCount, and the peopleName and peopleAvatar values.
 */
package com.sysaza.app.bean;

/**
 * 家庭信息
 */
public class FamilyInfo {

    private int id;
    private String name;
    private String avatar;
    private int isAdmin;
    private int isAsset;
    /**
     * peopleCount is stored as received and is not checked against any member list.
     */
    private int peopleCount;
    private String peopleName;
    private String peopleAvatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsAsset() {
        return isAsset;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public String getPeopleAvatar() {
        return peopleAvatar;
    }
}
