/*
 * Holds two read-only participation counts, one for today and one overall.
 */
package com.sysaza.app.bean;

/**
 * 问卷 / 投票参与统计
 */
public class QuestionnaireVoteStatistics {

    private int today;
    private int all;

    public int getToday() {
        return today;
    }

    public int getAll() {
        return all;
    }
}
