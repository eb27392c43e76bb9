/*
 * Holds one participant's user id, nickname, phone, free-text content and date, all read-only to
 * callers, with content stored as a single string per participant.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 问卷 / 投票参与人
 */
public class QuestionnaireVoteParticipant implements Serializable {

    private int userId;
    private String nickName;
    private String phone;
    private String content;
    private String createDate;

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
