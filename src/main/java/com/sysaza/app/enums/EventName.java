package com.sysaza.app.enums;

/**
 * Event keys passed between screens; the constant names are the identity, so renaming one breaks
 * every sender and receiver that uses it.
 */
public enum EventName {

    /**
     * The three FINISH constants ask open pages to close themselves after a flow completes.
     */
    FINISH_TELEPHONE_INPUT_ACTIVITY,
    FINISH_TELEPHONE_CODE_ACTIVITY,
    FINISH_GROUP_BUY_PUBLISH_ACTIVITY,

    //##############################邻里 life #################################
    //发布闲置物品成功
    PUBLISH_FLEA_MARKET_GOOD_SUCCESS,
    //刷新实况信息
    REFRESH_LIFE_REAL_TIME_INFO,
    //发布实况信息成功
    PUBLISH_LIFE_REAL_TIME_INFO_SUCCESS,
    //发布团购成功
    PUBLISH_GROUP_BUY_SUCCESS,
    //刷新闲置物品
    REFRESH_FLEA_MARKET_GOOD,
    //刷新用户信息
    REFRESH_USERINFO,
    //刷新社区活动中心
    REFRESH_ACTIVITIES_CENTER,
    //发布社区活动成功
    PUBLISH_ACTIVITIES_SUCCESS,
    //关闭发布社区活动页面
    FINISH_ACTIVITIES_PUBLISH_ACTIVITY,
    //关闭社区活动宣传设置页面
    FINISH_ACTIVITIES_PUBLISH_SET_INFO_ACTIVITY,
    //团购报名成功
    GROUP_BUY_SIGN_UP_SUCCESS,
    //社区活动报名成功
    ACTIVITIES_SIGN_UP_SUCCESS,
    //刷新邻里互助
    REFRESH_HELP_STATION,
    //发布邻里互助成功
    PUBLISH_HELP_SUCCESS,
    //投票提交成功
    VOTE_SUBMIT_SUCCESS,
    //关闭问卷调查创建页面
    FINISH_QUESTIONNAIRE_VOTE_CREATE_ACTIVITY,
    //发布问卷调查投票成功
    PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS,

    //###################################社区 Community ################################
    //刷新社区首页数据
    RELOAD_COMMUNITY_DATA,
    //重新选择社区
    RESELECT_COMMUNITY,
    //刷新社区住户列表
    REFRESH_COMMUNITY_RESIDENT,
    //刷新社区信息
    REFRESH_COMMUNITY_INFO,
    //刷新社区公告
    REFRESH_COMMUNITY_NOTICE,
    //刷新用户反馈列表
    REFRESH_FEEDBACK,
    //刷新提现账号
    REFRESH_WITHDRAW_ACCOUNT,
    //刷新管理页面
    REFRESH_COMMUNITY_CONTENT_MANAGE,
    //刷新闲置物品
    REFRESH_FLEA_MARKET,
    //刷新求购
    REFRESH_BUY_ORDER,
    //删除求购
    DELETE_BUY_ORDER,
    //刷新出售
    REFRESH_SELL_ORDER,
    //删除出售
    DELETE_SELL_ORDER,

    ////###################################    CHAT    ################################

    //刷新好友申请数量
    REFRESH_FRIEND_APPLY_NUMBER,
    //刷新好友列表
    REFRESH_FRIEND,
    //刷新团购
    REFRESH_GROUP_BUY,
    //刷新邻里搜索
    REFRESH_COMMUNITY_SEARCH,
    //好友备注变更
    FRIEND_REMARK_CHANGE,
    /**
     * Sits with friend events, next to FRIEND_REMARK_CHANGE.
     */
    FRIEND_DELETE,


    ////###################################   FAMILY   ###########################
    //刷新家庭主页
    REFRESH_FAMILY_INFO,
    //刷新家庭成员列表
    REFRESH_FAMILY_MEMBER,
    //刷新家规
    REFRESH_FAMILY_RULE,
    //刷新家庭生活提醒分类列表
    REFRESH_FAMILY_LIFE_REMIND_CLASSIFY,
    //刷新家庭生活提醒列表
    REFRESH_FAMILY_LIFE_REMIND,
    //刷新家庭生活提醒详情
    REFRESH_FAMILY_LIFE_REMIND_DETAIL,
    //刷新家庭信件
    REFRESH_FAMILY_LETTER,
    //刷新家庭荣誉列表
    REFRESH_FAMILY_HONOR,
    //刷新家庭荣誉详情
    REFRESH_FAMILY_HONOR_DETAIL,
    //刷新家庭阅读
    REFRESH_FAMILY_READING,
    //刷新家庭阅读详情
    REFRESH_FAMILY_READING_DETAIL,
    //刷新家庭植物
    REFRESH_FAMILY_PLANT,
    //刷新圈子评论
    REFRESH_CIRCLE_COMMENT,
    //刷新家庭财产
    REFRESH_FAMILY_PROPERTY,


    //### interact
    //交互中心消息已读
    READ_INTERACT_MESSAGE,
    //刷新交互中心消息
    REFRESH_INTERACT_MESSAGE,
    //已读系统消息
    READ_NOTICE_MESSAGE,
    //已读圈子消息
    READ_MOMENT,

    //##刷新底部消息气泡
    REFRESH_CONVERSATION_UNREAD_NUMBER,
    //刷新群聊
    REFRESH_CHAT_GROUP,

    //个人情况关注状态改变
    EVENT_PERSONAL_SUPPORT_STATUS_CHANGE
    ;

}
