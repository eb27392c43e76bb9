/*
 * A comment or reply with its author, optional reply target, like state and reply count. id,
 * parentId, comment and createDate are fixed once filled. The setters let a screen patch the
 * author, like and count fields in place without refetching.
 */
package com.sysaza.app.bean;

/**
 * 评论 / 回复
 */
public class Comment {

    private int id;
    private int parentId;
    private String comment;
    private UserSimpleVo user;
    private UserSimpleVo replyUser;
    private int likeCount;
    private int isLike;
    private int commentCount;
    private String createDate;

    public int getId() {
        return id;
    }

    /**
     * parentId reads 0 when never filled, which cannot be told apart from a real value of 0.
     */
    public int getParentId() {
        return parentId;
    }

    public String getComment() {
        return comment;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public void setUser(UserSimpleVo user) {
        this.user = user;
    }

    public UserSimpleVo getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(UserSimpleVo replyUser) {
        this.replyUser = replyUser;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * likeCount and isLike are separate fields, and nothing here keeps them in step, so code that
     * changes one must change the other itself.
     */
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
}
