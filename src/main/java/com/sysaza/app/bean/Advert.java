/*
 * Stores an advert row through LitePal, where each field is a column. localPath is the only
 * writable field, so it is the one value callers can change and save locally.
 * AdvertIdAscComparator gives a stable order by advertId.
 */
package com.sysaza.app.bean;

import org.litepal.crud.LitePalSupport;

import java.util.Comparator;

/**
 * 启动页/轮播广告，下载的图片保存在 localPath，本地用 LitePal 保存
 */
public class Advert extends LitePalSupport {

    private int advertId;
    private String imageUrl;
    private String linkUrl;
    private int orderNum;
    private String createDate;
    private String updateDate;
    private String localPath;

    public int getAdvertId() {
        return advertId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 按 advertId 升序
     */
    public static class AdvertIdAscComparator implements Comparator<Advert> {
        @Override
        public int compare(Advert o1, Advert o2) {
            // Integer.compare returns only the sign and avoids the overflow that o1 - o2 would
            // hit, e.g. advertId Integer.MIN_VALUE against 1. A null Advert throws
            // NullPointerException.
            return Integer.compare(o1.getAdvertId(), o2.getAdvertId());
        }
    }
}
