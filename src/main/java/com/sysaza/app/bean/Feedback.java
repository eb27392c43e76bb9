/*
 * Read-only feedback record with a type from a dictionary entry, content, an image list, contact
 * details, the platform reply and a creation date. platformReply is null until filled. Serializing
 * needs feedbackTypeDict to be serializable when non-null, or NotSerializableException is thrown.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈记录
 */
public class Feedback implements Serializable {

    private SystemDictInfo feedbackTypeDict;
    private String content;
    private List<String> images;
    private String contactName;
    private String contactPhone;
    private String platformReply;
    private String createDate;

    public SystemDictInfo getFeedbackTypeDict() {
        return feedbackTypeDict;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getPlatformReply() {
        return platformReply;
    }

    public String getCreateDate() {
        return createDate;
    }
}
