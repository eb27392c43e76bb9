/*
 * Holds one join record as four read-only strings, with createDate kept as text, so no date
 * parsing happens here.
 */
package com.sysaza.app.bean;

/**
 * 拼一拼参与记录
 */
public class GroupBuyJoinDetail {

    private String name;
    private String phone;
    private String pointSn;
    private String createDate;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPointSn() {
        return pointSn;
    }

    public String getCreateDate() {
        return createDate;
    }
}
