/*
 * Immutable event payload carrying the id of one moment, set once at construction.
 */
package com.sysaza.app.event;

public class EventMomentDelete {
    private final int momentId;

    public EventMomentDelete(int momentId) {
        this.momentId = momentId;
    }

    public int getMomentId() {
        return momentId;
    }
}
