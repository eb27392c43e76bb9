/*
 * One question with its answer text, read-only; CommonQuestion holds a list of these.
 */
package com.sysaza.app.bean;

/**
 * 常见问题条目
 */
public class Answer {

    private String questionName;
    private String answerWord;

    public String getQuestionName() {
        return questionName;
    }

    public String getAnswerWord() {
        return answerWord;
    }
}
