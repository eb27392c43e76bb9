/*
 * Carries one questionnaire or vote: author, title, body, a single resource URL, start and end
 * dates as strings, status and counters. Only status and isAnswer can be set, so these two can be
 * updated in place.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 问卷 / 投票
 */
public class QuestionnaireVote implements Serializable {

    private int id;
    private int zoneId;
    private UserSimpleVo user;
    private String title;
    private String content;
    /**
     * A single String here, unlike the List<String> used by Help and LifeRealTimeInfo.
     */
    private String resUrl;
    /**
     * Dates stay as strings, and nothing here parses them or checks that startDate comes before
     * endDate.
     */
    private String startDate;
    private String endDate;
    private int status;
    /**
     * Answered flag kept as an int; setIsAnswer does not change joinCount.
     */
    private int isAnswer;
    private int clickCount;
    private int joinCount;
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

    public String getResUrl() {
        return resUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
