/*
 * Read-only update record. versionCode is a String, so comparing it with an installed version
 * needs parsing first. isForce is an int flag that reads 0 when absent.
 */
package com.sysaza.app.bean;

/**
 * 版本更新信息
 */
public class AppVersion {

    private String versionCode;
    private String versionDesc;
    private String downloadUrl;
    private int isForce;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getIsForce() {
        return isForce;
    }
}
