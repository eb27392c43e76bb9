/*
 * One second-hand listing with its seller, media, two prices, quality and category dictionary
 * entries, and the viewer's star, want-to-buy and friend flags. id, isStar and wantBuy have
 * setters, so a screen can update them in place, while everything else keeps the values it was
 * filled with. Serializing requires user and both dictionary entries to be serializable when
 * non-null.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小跳蚤商品
 */
public class FleaMarketGood implements Serializable {

    private int id;
    private int zoneId;
    private UserSimpleVo user;
    private String title;
    private String content;
    private List<String> resUrl;
    /**
     * buyPrice and sellPrice are floats with a 24-bit mantissa, so whole amounts are exact only up
     * to 16777216 and prices such as 0.1 are stored approximately. Nothing here relates the two
     * prices.
     */
    private float buyPrice;
    private float sellPrice;
    private SystemDictInfo qualityLevelDict;
    private SystemDictInfo tableTypeDict;
    private int isStar;
    private int wantBuy;
    private int isFriend;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZoneId() {
        return zoneId;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public float getSellPrice() {
        return sellPrice;
    }

    public SystemDictInfo getQualityLevelDict() {
        return qualityLevelDict;
    }

    public SystemDictInfo getTableTypeDict() {
        return tableTypeDict;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getWantBuy() {
        return wantBuy;
    }

    public void setWantBuy(int wantBuy) {
        this.wantBuy = wantBuy;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getCreateDate() {
        return createDate;
    }
}
