/*
 * Immutable payload holding the int moment id passed to its constructor, with no setter.
 */
package com.sysaza.app.event;

/**
 * 点赞好友圈
 */
public class EventMomentLike {
    private final int momentId;

    public EventMomentLike(int momentId) {
        this.momentId = momentId;
    }

    public int getMomentId() {
        return momentId;
    }
}
