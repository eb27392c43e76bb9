/*
 * Carries one feed post: author, text, media, related users, business type entry, when and where
 * it happened, visibility, counters and forwarded content in forwardJson. getItemType lets a
 * multi-type list adapter choose between the original-post and forwarded-post layouts. Only
 * likeCount, isLike and commentCount can be set after construction.
 */
package com.sysaza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态 / 故事 / 商家；forwardType 为 -1 表示原创（类型 2），否则为转发（类型 1）
 */
public class Moment implements Serializable, MultiItemEntity {

    private int id;
    private int type;
    private UserSimpleVo user;
    private String content;
    private List<String> resUrl;
    private int forwardType;
    private ForwardJson forwardJson;
    private List<UserSimpleVo> relationUser;
    private SystemDictInfo businessTypeDict;
    private String happenDate;
    private String happenPlace;
    private int visibleType;
    private int likeCount;
    /**
     * An int flag that is updated separately from likeCount; changing one does not change the
     * other.
     */
    private int isLike;
    private int commentCount;
    private String createDate;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public int getForwardType() {
        return forwardType;
    }

    public ForwardJson getForwardJson() {
        return forwardJson;
    }

    public List<UserSimpleVo> getRelationUser() {
        return relationUser;
    }

    public SystemDictInfo getBusinessTypeDict() {
        return businessTypeDict;
    }

    public String getHappenDate() {
        return happenDate;
    }

    public String getHappenPlace() {
        return happenPlace;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public int getItemType() {
        // Only the exact value -1 maps to 2, and 0, positive values and other negatives all map to
        // 1. Because an int field defaults to 0, an instance whose forwardType was never set
        // reports type 1.
        return forwardType == -1 ? 2 : 1;
    }
}
