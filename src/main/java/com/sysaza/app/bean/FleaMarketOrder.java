/*
 * Read-only order record with an orderSn string, the item title and media, sellPrice, and the
 * payType and status ints. It also holds a user with an isFriend flag, realName, phone and remark,
 * the trade date, remark and media, a refund reason and a creation date. There are no setters, so
 * a status change means a new instance. Unlike the listing, it is not Serializable.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 小跳蚤订单
 */
public class FleaMarketOrder {

    private int id;
    private String orderSn;
    private String title;
    private List<String> resUrl;
    private float sellPrice;
    private int payType;
    /**
     * payType and status are plain ints that read 0 when unfilled, so 0 cannot be told apart from
     * a missing value.
     */
    private int status;
    private UserSimpleVo user;
    private int isFriend;
    private String realName;
    private String phone;
    private String remark;
    private String tradeDate;
    private String tradeRemark;
    /**
     * resUrl holds the item media and tradeResUrl holds the trade media; either may be null when
     * absent.
     */
    private List<String> tradeResUrl;
    private String refundReason;
    private String createDate;

    public int getId() {
        return id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public int getPayType() {
        return payType;
    }

    public int getStatus() {
        return status;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getTradeRemark() {
        return tradeRemark;
    }

    public List<String> getTradeResUrl() {
        return tradeResUrl;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getCreateDate() {
        return createDate;
    }
}
