/*
 * Immutable event payload carrying the int activities id given at construction, exposed by one
 * getter.
 */
package com.sysaza.app.event;

public class EventCollectActivities {
    private final int activitiesId;
    public EventCollectActivities(int activitiesId) {
        this.activitiesId = activitiesId;
    }

    public int getActivitiesId() {
        return activitiesId;
    }
}
