/*
 * Pairs one participant's answer record with a user summary; both are null until set.
 */
package com.sysaza.app.bean;

public class QuestionnaireShortAnswerDetail {

    private QuestionnaireVoteParticipantChooseAnswer vo;

    private UserSimpleVo user;

    public QuestionnaireVoteParticipantChooseAnswer getVo() {
        return vo;
    }

    public void setVo(QuestionnaireVoteParticipantChooseAnswer vo) {
        this.vo = vo;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public void setUser(UserSimpleVo user) {
        this.user = user;
    }
}
