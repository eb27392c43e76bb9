/*
 * Immutable event payload carrying a single int index chosen by the sender.
 */
package com.sysaza.app.event;

public class EventPersonalHomeCheck {
    private final int index;

    public EventPersonalHomeCheck(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
