/*
 * Extends FleaMarketGood with an order id and a status, and of these only the status can be
 * changed afterwards.
 */
package com.sysaza.app.bean;

/**
 * 我发布的小跳蚤商品
 */
public class MyPublishFleaMarketGood extends FleaMarketGood {

    private int orderId;
    private int status;

    public int getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
