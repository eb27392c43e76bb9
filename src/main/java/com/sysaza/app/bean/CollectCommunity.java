/*
 * Read-only saved entry shared by several content kinds, where tableId identifies the source item.
 * price is a float, so whole amounts are exact only up to 16777216, and fractions such as 0.1 are
 * stored approximately.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 我的收藏条目（活动 / 拼一拼 / 小跳蚤）
 */
public class CollectCommunity {

    private int tableId;
    private String title;
    private String content;
    private float price;
    private List<String> resUrl;
    private UserSimpleVo user;

    public int getTableId() {
        return tableId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public float getPrice() {
        return price;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public UserSimpleVo getUser() {
        return user;
    }
}
