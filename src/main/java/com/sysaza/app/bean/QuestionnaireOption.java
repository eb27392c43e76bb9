/*
 * One question of a questionnaire: its text, type and order, the 0/1 flags for multiple choice and
 * required, its answer options and any short-answer text.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionnaireOption implements Serializable {

    /**
     * id and communityDynamicId are Integer rather than int, so they can be null when unset,
     * unlike the primitive fields, which default to 0.
     */
    private Integer id;

    private Integer communityDynamicId;
    // 是否允许多选 0否，1是
    private int isMultiple;
    // 是否必须填写 0否，1是
    private int isMust;
    // 题目
    private String content;
    //类型
    private int type;

    // 问卷选项列表
    private List<QuestionnaireOptionAnswer> optionList;
    // 简答内容
    private String shortAnswer;
    //排序号
    private int orderNumber;

    /**
     * Position of the question among the others; nothing in this class sorts by it.
     */
    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getShortAnswer() {
        return shortAnswer;
    }

    public void setShortAnswer(String shortAnswer) {
        this.shortAnswer = shortAnswer;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCommunityDynamicId() {
        return communityDynamicId;
    }

    public void setCommunityDynamicId(Integer communityDynamicId) {
        this.communityDynamicId = communityDynamicId;
    }

    public int getIsMultiple() {
        return isMultiple;
    }

    public void setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
    }

    public int getIsMust() {
        return isMust;
    }

    public void setIsMust(int isMust) {
        this.isMust = isMust;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Choices for this question; it stays null until set, so a question without options may hold
     * null rather than an empty list.
     */
    public List<QuestionnaireOptionAnswer> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<QuestionnaireOptionAnswer> optionList) {
        this.optionList = optionList;
    }

}
