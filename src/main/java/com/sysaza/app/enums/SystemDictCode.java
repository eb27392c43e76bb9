/*
 * Names the system dictionary codes, each constant carrying the lowercase string key returned by
 * getCode. Every key is the constant's name in lowercase with the underscores kept, for example
 * TEAM_MONEY gives "team_money" and HOME_DYNAMIC_TYPE_5 gives "home_dynamic_type_5".
 */
package com.sysaza.app.enums;

/**
 * 系统配置字典编码
 */
public enum SystemDictCode {

    //社区类型
    COMMUNITY_TYPE("community_type"),

    //全局配置
    CONFIG("config"),

    //团队收益
    TEAM_MONEY("team_money"),

    //xtz收益
    XTZ_MONEY("xtz_money"),

    //活动收益
    ACTIVITY_MONEY("activity_money"),

    //质量等级
    QUALITY_LEVEL("quality_level"),

    //空间用户上传模板
    ZONE_USER_UPLOAD_TEMPLATE("zone_user_upload_template"),

    //客服电话
    CUSTOMER_PHONE("customer_phone"),

    //客服邮箱
    CUSTOMER_EMAIL("customer_email"),

    //客服工作时间
    CUSTOMER_WORK_TIME("customer_work_time"),

    //意见反馈类型
    FEEDBACK_TYPE("feedback_type"),

    //【用户】用户获得积分
    GET_USER_POINT("get_user_point"),

    //【空间】用户获得积分
    GET_ZONE_USER_POINT("get_zone_user_point"),

    //【空间】空间主获得积分
    GET_ZONE_MASTER_POINT("get_zone_master_point"),

    //业务类型
    BUSINESS_TYPE("business_type"),

    //预警类型
    WARN_TYPE("warn_type"),

    //【首页】动态类型跳转
    HOME_DYNAMIC_TYPE_5("home_dynamic_type_5"),

    //【资产】资产类型
    ASSET_TYPE("asset_type"),

    //【空间】空间认证模式
    ZONE_CERTIFICATION_MODEL("zone_certification_model"),


    /**
     * This lone semicolon ends the constant list after the trailing comma, so new constants go
     * above it.
     */
    ;
    private final String code;

    private SystemDictCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
