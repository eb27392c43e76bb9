package com.sysaza.app.enums;

/**
 * 文件类型
 */
public enum FileType {
    //用户头像
    userAvatar("userAvatar"),
    //生活文化
    cultureImage("cultureImage"),
    //闲置物品
    goodImage("goodImage"),
    //实名认证
    verifyImage("verifyImage"),
    //社区活动
    activity("activity"),
    //团购
    groupBuy("groupBuy"),
    //邻居互助
    help("help"),
    //问卷调查
    questionnaire("questionnaire"),
    //投票
    vote("vote"),
    //身份证
    idCard("idCard"),
    //圈子
    moment("moment"),
    //社区公告
    communityNotice("community_notice"),
    //反馈
    feedback("feedback"),
    //家庭头像
    familyAvatar("family_avatar"),
    //家庭圈
    familyMoment("family_moment");

    /**
     * Upload category string; some values differ from the constant name, for example
     * communityNotice sends community_notice, so use getName rather than name().
     */
    private final String name;

    FileType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
