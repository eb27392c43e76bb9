/*
 * Immutable payload holding a single int id, fixed at construction.
 */
package com.sysaza.app.event;

/**
 * 点赞帮帮主页
 */
public class EventHelpLike {
    private final int id;

    public EventHelpLike(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
