/*
 * Plain holder for one user's reading statistics: an id, a display name and a readTime value kept
 * as a float, all set through setters and defaulting to null or 0.
 */
package com.sysaza.app.bean;

/**
 * @description 荣誉统计
 */
public class HonorStatistics {
    private String userHomeId;
    private String niceName;
    private float readTime;

    public String getUserHomeId() {
        return userHomeId;
    }

    public void setUserHomeId(String userHomeId) {
        this.userHomeId = userHomeId;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public float getReadTime() {
        return readTime;
    }

    public void setReadTime(float readTime) {
        this.readTime = readTime;
    }
}
