/*
 * Event payload holding a group buy id that is assigned only in the constructor and has no setter.
 */
package com.sysaza.app.event;

public class EventCollectGroupBuy {
    private int groupBuyId;

    public EventCollectGroupBuy(int groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public int getGroupBuyId() {
        return groupBuyId;
    }
}
