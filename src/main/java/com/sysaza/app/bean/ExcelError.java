/*
 * Read-only row from a failed import. Every field is a String, including id, and error holds the
 * message returned for that row.
 */
package com.sysaza.app.bean;

/**
 * 居民导入失败的行
 */
public class ExcelError {

    private String id;
    private String name;
    private String phone;
    private String address;
    private String error;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getError() {
        return error;
    }
}
