/*
 * One family-space record shared by several entry kinds. It holds title, content, remark, a media
 * list, a background, a type taken from a dictionary entry, two date strings, a float reading
 * time, the author and a participant list. Only commentCount has a setter, so it is the one value
 * a screen can update in place without refetching.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 家庭空间记录（生活提醒、荣誉、阅读、计划、家书、家规）
 */
public class FamilyMoment implements Serializable {

    private int id;
    private String title;
    private String content;
    private String remark;
    private List<String> resUrl;
    private String background;
    /**
     * Serializing needs SystemDictInfo to be serializable whenever this field is non-null,
     * otherwise writeObject throws NotSerializableException. The user and userList fields meet
     * this rule because FamilyMomentParticipant is Serializable.
     */
    private SystemDictInfo homeDynamicTypeDict;
    private String happenDate;
    private String publicDate;
    private float readTime;
    private FamilyMomentParticipant user;
    private List<FamilyMomentParticipant> userList;
    private int commentCount;
    private String createDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public String getBackground() {
        return background;
    }

    public SystemDictInfo getHomeDynamicTypeDict() {
        return homeDynamicTypeDict;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public String getPublicDate() {
        return publicDate;
    }

    public float getReadTime() {
        return readTime;
    }

    public FamilyMomentParticipant getUser() {
        return user;
    }

    public List<FamilyMomentParticipant> getUserList() {
        return userList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
