/*
 * Wraps the text of one chosen answer in a read-only field.
 */
package com.sysaza.app.bean;

/**
 * 参与人选择的答案
 */
public class QuestionnaireVoteParticipantChooseAnswer {

    private String content;

    public String getContent() {
        return content;
    }
}
