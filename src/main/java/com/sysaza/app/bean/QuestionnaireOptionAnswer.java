/*
 * Holds one option's text, image, position, choice count and checked flag. content, imageUrl,
 * index and checked can be edited, while id and choiceCount are read-only.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 问卷题目 / 投票的选项；未保存的选项 id 为 null
 */
public class QuestionnaireOptionAnswer implements Serializable {

    /**
     * Boxed Integer so that null can be told apart from 0; callers must null-check before
     * unboxing.
     */
    private Integer id;
    private String content;
    private String imageUrl;
    /**
     * Position set by the caller through setIndex; nothing here keeps indexes unique or in order.
     */
    private int index;
    private int choiceCount;
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChoiceCount() {
        return choiceCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
