/*
 * Read-only group id and avatar; gid is a String, so compare it with equals rather than ==.
 */
package com.sysaza.app.bean;

/**
 * 社区聊天群（IM 群 gid）
 */
public class CommunityGroup {

    private String gid;
    private String avatar;

    public String getGid() {
        return gid;
    }

    public String getAvatar() {
        return avatar;
    }
}
