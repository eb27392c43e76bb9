/*
 * Mutable pair of a label and an image resource id, both set through setters; imageResId stays 0
 * until set.
 */
package com.sysaza.app.bean;

/**
 * 聊天室“更多”菜单项（本地）
 */
public class ChatMenu {

    private String name;
    private int imageResId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
