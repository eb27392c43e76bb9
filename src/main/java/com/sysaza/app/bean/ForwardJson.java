/*
 * Immutable share payload whose six fields are set only by the constructor. userId has no getter
 * and nothing in this class reads it, but it still goes out with the object when serialized. All
 * fields are int or String, so serialization needs nothing else.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 转发内容：type 1 社区文化 2 生活资讯 3 拼一拼 4 小跳蚤 5 活动 6 互助 7 问卷
 */
public class ForwardJson implements Serializable {

    private int id;
    private int userId;
    private int zoneId;
    private int type;
    private String title;
    private String resUrl;

    public ForwardJson(int id, int userId, int zoneId, int type, String title, String resUrl) {
        this.id = id;
        this.userId = userId;
        this.zoneId = zoneId;
        this.type = type;
        this.title = title;
        this.resUrl = resUrl;
    }

    public int getId() {
        return id;
    }

    public int getZoneId() {
        return zoneId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getResUrl() {
        return resUrl;
    }
}
