/*
 * Holds one reply's author uid, nickname, avatar file name, text and date, all as read-only
 * strings. userAvatarFileName is kept exactly as given, and no path is built from it here.
 */
package com.sysaza.app.bean;

/**
 * 话题下的回复
 */
public class TopicReply {

    private String userUid;
    private String nickname;
    private String userAvatarFileName;
    private String content;
    private String createDate;

    public String getUserUid() {
        return userUid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
