/*
 * Immutable payload carrying one moment id, fixed in the constructor and read via getMomentId.
 */
package com.sysaza.app.event;

/**
 * 发送好友圈评论
 */
public class EventMomentComment {
    private final int momentId;

    public EventMomentComment(int momentId) {
        this.momentId = momentId;
    }

    public int getMomentId() {
        return momentId;
    }
}
