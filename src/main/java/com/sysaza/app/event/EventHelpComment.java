/*
 * Immutable payload holding one int help id, fixed at construction and read via getHelpId.
 */
package com.sysaza.app.event;

/**
 * 发送帮帮主页评论
 */
public class EventHelpComment {
    private final int helpId;

    public EventHelpComment(int helpId) {
        this.helpId = helpId;
    }

    public int getHelpId() {
        return helpId;
    }
}
