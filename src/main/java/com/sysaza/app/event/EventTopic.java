/*
 * Event payload carrying one topic string, set only in the constructor.
 */
package com.sysaza.app.event;

public class EventTopic {
    private String topic;

    public EventTopic(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
