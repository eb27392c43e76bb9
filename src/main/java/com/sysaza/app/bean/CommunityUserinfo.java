/*
 * Read-only verification details for the current user.
 */
package com.sysaza.app.bean;

/**
 * 当前用户的社区认证信息，status 为 null 表示未认证
 */
public class CommunityUserinfo {

    /**
     * status is a boxed Integer, so assigning a null getStatus() to an int throws
     * NullPointerException; check it for null first. zoneId, by contrast, is a plain int and reads
     * 0 when absent.
     */
    private Integer status;
    private int zoneId;
    private String zoneAddress;
    private String remark;
    private String passDate;
    private String passRemark;
    private String passUserName;

    public Integer getStatus() {
        return status;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneAddress() {
        return zoneAddress;
    }

    public String getRemark() {
        return remark;
    }

    public String getPassDate() {
        return passDate;
    }

    public String getPassRemark() {
        return passRemark;
    }

    public String getPassUserName() {
        return passUserName;
    }
}
