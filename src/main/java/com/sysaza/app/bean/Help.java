/*
 * Carries one help request with its author, media URL list, type entry and per-viewer counters.
 * Fields without setters are read-only to callers. status, likeCount, isLike and commentCount have
 * setters, so they can be changed in place on an existing instance.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 互助站求助
 */
public class Help implements Serializable {

    private int id;
    private int zoneId;
    private UserSimpleVo user;
    private String title;
    /**
     * May be null or empty; nothing in this class checks it.
     */
    private List<String> resUrl;
    private SystemDictInfo tableTypeDict;
    private int status;
    private int likeCount;
    /**
     * Like flag kept as an int, not a boolean; setLikeCount leaves it alone, so a caller toggling
     * a like has to set both fields.
     */
    private int isLike;
    private int commentCount;
    private int isFriend;
    private String createDate;

    public int getId() {
        return id;
    }

    public int getZoneId() {
        return zoneId;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public SystemDictInfo getTableTypeDict() {
        return tableTypeDict;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getCreateDate() {
        return createDate;
    }
}
