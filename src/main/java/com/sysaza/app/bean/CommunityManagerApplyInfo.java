/*
 * Read-only application record with applicant name and phone, two single image addresses in imageA
 * and imageB, a list in imageUrl, an int status and a remark. Nothing here links status to remark
 * or checks the images, and a null imageUrl must be handled before iterating.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 社委会申请信息
 */
public class CommunityManagerApplyInfo {

    private int id;
    private String name;
    private String phone;
    private String imageA;
    private String imageB;
    private List<String> imageUrl;
    private int status;
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImageA() {
        return imageA;
    }

    public String getImageB() {
        return imageB;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
