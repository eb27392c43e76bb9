/*
 * Carries one community article with author, body, media URLs and counters. It also tells a
 * multi-type list adapter from com.chad.library which layout to use, based on how many media URLs
 * it has. Only commentCount and status can be changed after construction.
 */
package com.sysaza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 社区文化 / 生活资讯；列表一张图用类型 1，多张图用类型 2
 */
public class LifeRealTimeInfo implements Serializable, MultiItemEntity {

    private int id;
    private int zoneId;
    private UserSimpleVo user;
    private String title;
    private String content;
    private List<String> resUrl;
    private SystemDictInfo tableTypeDict;
    /**
     * clickCount has no setter, unlike commentCount.
     */
    private int clickCount;
    private int commentCount;
    private int status;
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

    public String getContent() {
        return content;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public SystemDictInfo getTableTypeDict() {
        return tableTypeDict;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int getItemType() {
        // A null list, an empty list and a one-item list all give 1, while two or more URLs give
        // 2, so a resUrl of size 3 gives 2. The type is computed on each call, so it follows the
        // current list.
        return resUrl != null && resUrl.size() > 1 ? 2 : 1;
    }
}
