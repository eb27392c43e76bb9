/*
 * Pairs a question's text with the list of answers a participant chose for it; the list may be
 * null.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 参与人对一道题的作答
 */
public class QuestionnaireVoteOptionChooseDetail {

    private String content;
    private List<QuestionnaireVoteParticipantChooseAnswer> optionVo;

    public String getContent() {
        return content;
    }

    public List<QuestionnaireVoteParticipantChooseAnswer> getOptionVo() {
        return optionVo;
    }
}
