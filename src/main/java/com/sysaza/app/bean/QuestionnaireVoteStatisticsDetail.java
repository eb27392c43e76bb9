/*
 * Holds one question's id, type, text, total count and per-option statistics list, all read-only.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 一道题的统计
 */
public class QuestionnaireVoteStatisticsDetail {

    private int id;
    private int type;
    private String content;
    /**
     * Stored as given; it is not computed from the option counts in list.
     */
    private int count;
    private List<QuestionnaireVoteStatisticsOption> list;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public List<QuestionnaireVoteStatisticsOption> getList() {
        return list;
    }
}
