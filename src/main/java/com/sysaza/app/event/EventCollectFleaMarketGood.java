/*
 * Immutable event payload holding a flea market good id set at construction.
 */
package com.sysaza.app.event;

public class EventCollectFleaMarketGood {
    private final int goodId;

    public EventCollectFleaMarketGood(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }
}
