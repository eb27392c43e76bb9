/*
 * One message entry shared by notices and interaction messages. It carries a linkType, plus
 * tableId and tableType to point at a related item. Only messageStatus is writable, so it is the
 * one value a screen can change in place without refetching.
 */
package com.sysaza.app.bean;

/**
 * 社区通知 / 系统消息 / 互动消息
 */
public class CommunityNotice {

    private int id;
    private String title;
    private String content;
    /**
     * resUrl is a single string here, unlike the List<String> resUrl of Activities and GroupBuy.
     */
    private String resUrl;
    private String linkType;
    private int tableId;
    private int tableType;
    private int messageStatus;
    private UserSimpleVo user;
    private String createDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public int getTableId() {
        return tableId;
    }

    public int getTableType() {
        return tableType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public String getCreateDate() {
        return createDate;
    }
}
