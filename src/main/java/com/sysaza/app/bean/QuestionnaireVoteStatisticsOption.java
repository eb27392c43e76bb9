/*
 * Holds an option's read-only text and count, plus a color that callers assign with setColor.
 */
package com.sysaza.app.bean;

/**
 * 一个选项的统计，color 为图表颜色（本地）
 */
public class QuestionnaireVoteStatisticsOption {

    private String content;
    private int count;
    /**
     * Stays 0 until setColor is called.
     */
    private int color;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
