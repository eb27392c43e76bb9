/*
 * Holds the addresses the app's network layer calls, as string constants with no logic. Almost
 * every constant is one gateway address that differs only in the value of its single "method"
 * query parameter. API_METHOD holds the shared prefix alone, while every other gateway literal
 * repeats it in full. The method values fall into four namespaces: rbcloud.user, rbcloud.zone,
 * rbcloud.im and rbcloud.home. Three constants break the pattern: LOGO_URL is a fixed asset
 * address, SHARE_PAGE is a format template and H_AGREEMENT is a prefix that needs a value
 * appended.
 */
package com.sysaza.app.network;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant that javac copies into the classes that use it. After changing a value, recompile every
 * caller, or their copies keep the old address. Nothing here can be changed at run time, so moving
 * to another host means editing each literal.
 */
public class Url {
    /**
     * Each gateway constant equals the API_METHOD prefix plus a dotted method name; this one is
     * API_METHOD + "rbcloud.user.money.balance". Only the method name tells the endpoints apart,
     * so two constants with the same method value would reach the same endpoint.
     */
    public static final String WALLET_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.balance";

    /**
     * This method value is the WALLET_STATISTICS value with ".list" added. The whole string is the
     * parameter value, so the suffix makes it a separate method, not an option on the first one.
     */
    public static final String TRANSITION_RECORD = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.balance.list";

    public static final String REFUND_ORDER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.refund.apply";

    public static final String CONFIRM_RECEIVE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.confirm";

    public static final String SEND_GOOD = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.send";

    /**
     * Constant names and method names don't always match word for word, so find an endpoint by its
     * method value. For example, DELETE_SELL_ORDER sends zone.order.remove while DELETE_BUY_ORDER
     * sends zone.order.delete.
     */
    public static final String DELETE_SELL_ORDER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.remove";

    public static final String MY_SELL_ORDER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.sell.list";

    public static final String DELETE_BUY_ORDER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.delete";

    public static final String MY_BUY_ORDER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.buy.list";

    public static final String ORDER_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.detail";

    public static final String ORDER_PUBLISH_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.order.evaluate";

    public static final String FLEA_MARKET_GOOD_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.market.detail";

    public static final String FLEA_MARKET_GOOD_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.market.list";

    /**
     * Each zone-namespace publish method has its own numeric suffix: save1 for
     * PUBLISH_LIFE_REAL_TIME_INFO, save3 group buy, save4 market, save5 activity, save6 help and
     * save7 exam. The suffix is part of the method value, so reusing one feature's publish
     * constant for another sends the request to a different method.
     */
    public static final String FLEA_MARKET_GOOD_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.market.save4";

    /**
     * The group-buy and activity features use partly parallel trees under rbcloud.zone.together
     * and rbcloud.zone.activity. This entry's together.team.user.detail sibling matches
     * ACTIVITIES_JOIN_DETAIL's activity.team.user.detail. MY_ACTIVITIES_PARTICIPANT, however, uses
     * activity.getTeam rather than a team.user form.
     */
    public static final String MY_GROUP_BUY_PARTICIPANT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.team.user";

    public static final String GROUP_BUY_JOIN_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.team.user.detail";

    public static final String SIGN_UP_GROUP_BUY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.join";

    public static final String GROUP_BUY_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.detail";

    public static final String GROUP_BUY_MY_JOINED_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.join.list";

    public static final String GROUP_BUY_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.list";

    public static final String PUBLISH_GROUP_BUY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.together.save3";

    public static final String PUBLISH_COMMUNITY_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.comment.add";

    public static final String COMMUNITY_COMMENT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.comment.list";

    public static final String COMMUNITY_COLLECT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.star.list";

    /**
     * The five questionnaire entries from here to QUESTIONNAIRE_VOTE_STATISTICS all use
     * rbcloud.zone.exam. The list, detail, answer, save7 and question methods of the same
     * namespace appear further down, at QUESTIONNAIRE_VOTE and after it.
     */
    public static final String QUESTIONNAIRE_VOTE_STATISTICS_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.chart.data";

    public static final String QUESTIONNAIRE_SHORT_ANSWER_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.text.list";

    public static final String QUESTIONNAIRE_PARTICIPANT_ANSWER_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.user.detail";

    public static final String QUESTIONNAIRE_VOTE_PARTICIPANT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.user.data";

    public static final String QUESTIONNAIRE_VOTE_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.data";

    /**
     * The rbcloud.zone.manage methods start here and run through COMMUNITY_MANAGER.
     * COMMUNITY_USERINFO (zone.user.info) and the two entries using zone.join.check and
     * zone.join.apply sit among them but belong to other namespaces.
     */
    public static final String COMMUNITY_INFO_NUMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.data";

    public static final String SELECT_COMMUNITY_NOTICE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.message.list";

    public static final String DELETE_COMMUNITY_NOTICE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.message.del";

    public static final String COMMUNITY_NOTICE_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.send";

    public static final String MANAGER_SHELF_OFF_CONTENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.off";

    public static final String COMMUNITY_ADMINISTRATOR_TRANSFER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.changeAdmin";

    public static final String QUESTIONNAIRE_VOTE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.list";

    public static final String QUESTIONNAIRE_VOTE_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.detail";

    public static final String SUBMIT_QUESTIONNAIRE_VOTE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.answer";

    public static final String PUBLISH_QUESTIONNAIRE_VOTE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.save7";

    public static final String QUESTIONNAIRE_VOTE_OPTION = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.exam.question";

    /**
     * Unlike its neighbours, this constant's method is user.friend.zone, in the
     * rbcloud.user.friend namespace shared by PUSH_MESSAGE and the friend constants near the end
     * of the file.
     */
    public static final String COMMUNITY_ADDRESS_BOOK = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.zone";

    public static final String IMPORT_RESIDENT_DATA = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.user.upload";

    public static final String SELECT_OTHER_PHONE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.user.phone";

    public static final String REMOVE_RESIDENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.remove";

    public static final String RESIDENT_VERIFY_REFUSE = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.refuse";

    public static final String RESIDENT_VERIFY_PASS = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.pass";

    public static final String COMMUNITY_RESIDENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.user.list";

    public static final String DELETE_COMMUNITY_MEMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.delete";

    public static final String DISABLE_COMMUNITY_MEMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.disable";

    public static final String ADD_COMMUNITY_MEMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.add";

    public static final String COMMUNITY_USERINFO = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.user.info";

    public static final String COMMUNITY_MANAGER = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.manage.list";

    public static final String COMMUNITY_MANAGER_POWER_APPLY_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.join.check";

    public static final String COMMUNITY_MANAGER_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.join.apply";

    public static final String PERSONAL_HOME_PAGE_DATA = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.index.user";

    public static final String MY_PUBLISH_LIFE_REAL_TIME_INFO = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.sendList";

    /**
     * Besides the three rbcloud.im.topic entries at SAVE_TOPIC, TOPIC_REPLY_LIST and TOPIC_LIST,
     * this is the only constant in the rbcloud.im namespace.
     */
    public static final String COMMUNITY_GROUP_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.im.zone.group";

    public static final String RECHARGE_MEAL = "http://api.app.example/rainbow-gateway?method=rbcloud.user.order.menu";

    /**
     * WECHAT_PAY, ALI_PAY and BALANCE_PAY differ only in the last segment under rbcloud.user.order
     * (wxPay, aliPay, balance). Nothing in this class picks between them; the caller chooses which
     * constant to send.
     */
    public static final String WECHAT_PAY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.order.wxPay";

    public static final String ALI_PAY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.order.aliPay";

    /**
     * The value here is rbcloud.user.order.balance, while WALLET_STATISTICS uses
     * rbcloud.user.money.balance. The shared word "balance" sits in different namespaces, so the
     * two are different methods.
     */
    public static final String BALANCE_PAY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.order.balance";

    public static final String JOIN_ZONE_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.zone.list";

    public static final String ACTIVITIES_JOIN_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.team.user.detail";

    public static final String LIFE_REAL_TIME_INFO_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.detail";

    public static final String LIFE_REAL_TIME_INFO_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.list";

    public static final String LIKE_COMMUNITY_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.comment.like";

    /**
     * COIN_RECORD and COIN_STATISTICS follow the same pattern as the wallet pair at the top. The
     * statistics method is the record method without its trailing ".list": user.money.point
     * against user.money.point.list.
     */
    public static final String COIN_RECORD = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.point.list";

    public static final String WITHDRAW_RECORD = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.cashOut.list";

    /**
     * The withdrawal constants all sit under user.money.cashOut. The two account entries differ
     * only in the last segment after bind: ali here, check for WITHDRAW_ACCOUNT.
     */
    public static final String BIND_WITHDRAW_ACCOUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.cashOut.bind.ali";

    public static final String WITHDRAW_ACCOUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.cashOut.bind.check";

    public static final String APPLY_WITHDRAW = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.cashOut.apply";

    public static final String REPORT_USER = "http://api.app.example/rainbow-gateway?method=rbcloud.user.system.warn";

    public static final String READ_MESSAGE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.message.read";

    /**
     * APPLY_JOIN_COMMUNITY's method is user.info.update.zone, a sibling of UPDATE_PHONE
     * (user.info.update.phone) and UPDATE_USERINFO (user.info.update). It does not use the
     * zone.join namespace used by COMMUNITY_MANAGER_APPLY.
     */
    public static final String APPLY_JOIN_COMMUNITY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.update.zone";

    public static final String MESSAGE_COUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.message.unReadCount";

    public static final String COIN_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.user.money.point";

    public static final String INVITE_RECORD = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.invite.list";

    public static final String INVITE_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.invite.data";

    public static final String CANCEL_ACTIVITIES = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.cancel";

    public static final String PUBLISH_ACTIVITIES = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.save5";

    public static final String MY_ACTIVITIES_PARTICIPANT = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.getTeam";

    public static final String ACTIVITIES_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.detail";

    public static final String ACTIVITIES_MY_JOINED_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.joinList";

    public static final String ACTIVITIES_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.list";

    public static final String SIGN_UP_ACTIVITIES = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.activity.join";

    public static final String COMMUNITY_DATA = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.index.zone";

    /**
     * This entry shares rbcloud.user.common with SYSTEM_DICT, GET_ADVERT, CHECK_UPDATE, CITY,
     * COMMUNITY_LIST, COMMON_QUESTION and AGREEMENT, which are spread across the file rather than
     * grouped.
     */
    public static final String QUERY_REGION_BY_CITY_ID = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.region";

    public static final String SYSTEM_DICT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.dict";

    public static final String HELP_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.help.detail";

    public static final String HELP_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.help.list";

    public static final String HELP_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.help.save6";

    public static final String COLLECT_COMMUNITY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.star.click";

    public static final String DELETE_COMMUNITY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.delete";

    public static final String SHELF_OFF_COMMUNITY = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.down";

    /**
     * The rbcloud.user.login methods appear in three places: here through DESTROY_ACCOUNT, at the
     * third-party callbacks and VERIFY_CODE_LOGIN, and at LOGOUT, GET_CODE and QUICK_LOGIN.
     */
    public static final String TEENAGE_PASSWORD_CHECK = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.teenagePasswordCheck";

    public static final String PASSWORD_UPDATE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.resetPassword";

    public static final String PASSWORD_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.passwordLogin";

    public static final String DESTROY_ACCOUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.delete";

    public static final String GET_ADVERT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.advert";

    public static final String PUBLISH_LIFE_REAL_TIME_INFO = "http://api.app.example/rainbow-gateway?method=rbcloud.zone.community.save1";

    public static final String PUBLISH_MOMENT_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.comment.add";

    public static final String MOMENT_COMMENT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.comment.list";

    public static final String READ_MOMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.remind.read";

    public static final String LIKE_MOMENT_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.comment.like";

    /**
     * MOMENT_UNREAD_COUNT and READ_MOMENT share the user.dynamic.remind prefix (remind.check,
     * remind.read). They are separate from MESSAGE_COUNT and READ_MESSAGE, which use
     * rbcloud.user.message.
     */
    public static final String MOMENT_UNREAD_COUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.remind.check";

    public static final String MOMENT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.list";

    /**
     * MOMENT_LIST, WITH_ME_STORY_LIST and USER_MOMENT_LIST are three list methods under
     * rbcloud.user.dynamic. The first is dynamic.list, and the other two extend it with
     * ".relation" and ".listByUserId".
     */
    public static final String WITH_ME_STORY_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.list.relation";

    public static final String USER_MOMENT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.listByUserId";

    public static final String MOMENT_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.detail";

    public static final String MOMENT_DELETE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.delete";

    public static final String PUBLISH_MOMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.dynamic.add";

    /**
     * The four third-party login constants share the shape rbcloud.user.login.<segment>.callback,
     * with the segment wx, tiktok, qq or sina. Only that segment tells them apart.
     */
    public static final String WECHAT_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.wx.callback";

    public static final String DOUYIN_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.tiktok.callback";

    public static final String QQ_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.qq.callback";

    public static final String SINA_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.sina.callback";

    public static final String BIND_PHONE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.bind.login";

    public static final String VERIFY_CODE_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.codeLogin";

    public static final String PUSH_MESSAGE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.push";

    public static final String CHECK_UPDATE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.version";

    public static final String FEEDBACK_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.system.advise.list";

    public static final String FEEDBACK = "http://api.app.example/rainbow-gateway?method=rbcloud.user.system.advise";

    public static final String CITY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.city";

    public static final String COMMUNITY_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.zone.list";

    public static final String COMMON_QUESTION = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.question";

    public static final String SYSTEM_NOTICE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.message.list";

    public static final String AGREEMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.common.agreement";

    /**
     * This method is rbcloud.user.token.oss.ali, the only constant in the user.token namespace.
     */
    public static final String ALIYUN_OSS_CERTIFICATE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.token.oss.ali";

    /**
     * LOGO_URL is not a gateway call. It uses https and another host and has no method parameter,
     * so it cannot be built from API_METHOD.
     */
    public static final String LOGO_URL = "https://assets.app.example/logo.png";

    /**
     * This template is filled by a Formatter call such as String.format. In %1s, %2s and %3s the
     * digit is a minimum field width, so the three arguments are used in the order given, and a
     * value shorter than 1, 2 or 3 characters is padded with spaces on the left. For example,
     * "AB12", "Lee" and "a.png" give ...invite?inviteCode=AB12&name=Lee&avatar=a.png. Values go in
     * unencoded, so encode them first. The parameters follow "#", so they are part of the fragment
     * and are not in the HTTP request a browser sends.
     */
    public static final String SHARE_PAGE = "http://share.app.example/#/invite?inviteCode=%1s&name=%2s&avatar=%3s";

    public static final String H_AGREEMENT = "https://app.example/content.html?type=";

    /**
     * The friend-application methods share user.friend.apply* and end in del, count, refuse or
     * pass. ADD_FRIEND is the bare user.friend.apply, and FRIEND_APPLY is user.friend.applyList,
     * with no dot before "List".
     */
    public static final String DELETE_FRIEND_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.apply.del";

    public static final String FRIEND_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.applyList";

    public static final String FRIEND_APPLY_COUNT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.apply.count";

    public static final String DISAGREE_FRIEND_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.apply.refuse";

    public static final String AGREE_FRIEND_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.apply.pass";

    public static final String FRIEND_REMARK = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.setRemarkByUserId";

    public static final String DELETE_FRIEND = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.delete";

    public static final String FRIEND_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.list";

    public static final String SEARCH_FRIEND_BY_PHONE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.search";

    public static final String ADD_FRIEND = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.apply";

    public static final String FRIEND_USERINFO = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.info";

    /**
     * This method is FRIEND_USERINFO's user.friend.info with ".rainbow" added, so the two are
     * separate methods despite the shared prefix.
     */
    public static final String FRIEND_USERINFO_BY_RAINBOW_ID = "http://api.app.example/rainbow-gateway?method=rbcloud.user.friend.info.rainbow";

    public static final String UPDATE_PHONE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.update.phone";

    public static final String UPDATE_USERINFO = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info.update";

    /**
     * rbcloud.user.info is also the start of other methods here, such as user.info.update,
     * user.info.zone.list and user.info.invite.list. Each constant is its own full parameter
     * value, so don't shorten one into another.
     */
    public static final String USERINFO = "http://api.app.example/rainbow-gateway?method=rbcloud.user.info";

    public static final String LOGOUT = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.logout";

    public static final String GET_CODE = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.msg";

    public static final String QUICK_LOGIN = "http://api.app.example/rainbow-gateway?method=rbcloud.user.login.mobLogin";

    /**
     * SAVE_TOPIC, TOPIC_REPLY_LIST and TOPIC_LIST form the rbcloud.im.topic trio: send, detail and
     * list.
     */
    public static final String SAVE_TOPIC = "http://api.app.example/rainbow-gateway?method=rbcloud.im.topic.send";

    public static final String TOPIC_REPLY_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.im.topic.detail";

    public static final String TOPIC_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.im.topic.list";

    /**
     * The rbcloud.home block starts here and runs to the end of the file. Most features pair a
     * save method with a list method, and reading, honor, plan and asset also have a count or data
     * method.
     */
    public static final String FAMILY_READING_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.read.save";

    public static final String FAMILY_READING_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.read.list";

    public static final String FAMILY_READING_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.home.read.count";

    public static final String FAMILY_LETTER_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.letter.save";

    public static final String FAMILY_LETTER_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.letter.list";

    public static final String FAMILY_HONOR_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.honor.save";

    public static final String FAMILY_HONOR_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.honor.list";

    public static final String FAMILY_HONOR_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.home.honor.count";

    public static final String FAMILY_PUBLISH_MOMENT_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.home.comment.add";

    public static final String FAMILY_LIKE_MOMENT_COMMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.home.comment.like";

    public static final String FAMILY_MOMENT_COMMENT_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.comment.list";

    public static final String FAMILY_PROPERTY_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.asset.save";

    public static final String FAMILY_PROPERTY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.asset.list";

    public static final String FAMILY_PROPERTY_STATISTICS = "http://api.app.example/rainbow-gateway?method=rbcloud.home.asset.data";

    /**
     * FAMILY_PROPERTY_POWER, FAMILY_DISBAND and EXIST_FAMILY use rbcloud.home.set (set.asset,
     * set.broken, set.out). This is separate from the home.asset methods behind the other property
     * constants.
     */
    public static final String FAMILY_PROPERTY_POWER = "http://api.app.example/rainbow-gateway?method=rbcloud.home.set.asset";

    public static final String FAMILY_DISBAND = "http://api.app.example/rainbow-gateway?method=rbcloud.home.set.broken";

    public static final String FAMILY_MOMENT_DETAIL = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.detail";

    public static final String FAMILY_RULE = "http://api.app.example/rainbow-gateway?method=rbcloud.home.rule.get";

    public static final String PUBLISH_FAMILY_RULE = "http://api.app.example/rainbow-gateway?method=rbcloud.home.rule.save";

    public static final String DELETE_FAMILY_PROPERTY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.asset.del";

    public static final String DELETE_FAMILY_MOMENT = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.del";

    /**
     * The life-remind constants use rbcloud.home.record (saveDict, dict, list, save).
     * FAMILY_MOMENT_DETAIL and DELETE_FAMILY_MOMENT use record.detail and record.del in the same
     * namespace, so one record tree serves both groups of constant names.
     */
    public static final String SAVE_FAMILY_LIFE_REMIND_CLASSIFY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.saveDict";

    public static final String FAMILY_LIFE_REMIND_CLASSIFY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.dict";

    public static final String FAMILY_LIFE_REMIND_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.list";

    public static final String FAMILY_LIFE_REMIND_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.record.save";

    /**
     * FAMILY_MONTH_PLANT sends home.plan.list and FAMILY_YEAR_PLANT sends home.plan.count. The
     * month/year split appears only in the constant names, not in the method values.
     */
    public static final String FAMILY_MONTH_PLANT = "http://api.app.example/rainbow-gateway?method=rbcloud.home.plan.list";

    public static final String FAMILY_YEAR_PLANT = "http://api.app.example/rainbow-gateway?method=rbcloud.home.plan.count";

    public static final String FAMILY_PLANT_PUBLISH = "http://api.app.example/rainbow-gateway?method=rbcloud.home.plan.save";

    /**
     * SAVE_FAMILY_MEMBER sends member.save, while SAVE_FAMILY_MEMBER_INFO sends member.update.
     * Despite the similar names, they are different methods.
     */
    public static final String SAVE_FAMILY_MEMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.home.member.save";

    public static final String REMOVE_FAMILY_MEMBER = "http://api.app.example/rainbow-gateway?method=rbcloud.home.member.remove";

    public static final String SAVE_FAMILY_MEMBER_INFO = "http://api.app.example/rainbow-gateway?method=rbcloud.home.member.update";

    public static final String FAMILY_MEMBER_LIST = "http://api.app.example/rainbow-gateway?method=rbcloud.home.member.list";

    public static final String SEND_FAMILY_INVITE_APPLY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.user.invite";

    public static final String FAMILY_INFO = "http://api.app.example/rainbow-gateway?method=rbcloud.home.user.info";

    /**
     * EXIST_FAMILY sends rbcloud.home.set.out, the same set namespace as FAMILY_DISBAND.
     * JOIN_FAMILY and SAVE_FAMILY use home.join.online and home.info.save.
     */
    public static final String EXIST_FAMILY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.set.out";

    public static final String JOIN_FAMILY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.join.online";

    public static final String SAVE_FAMILY = "http://api.app.example/rainbow-gateway?method=rbcloud.home.info.save";

    /**
     * Appending a dotted method name to this prefix gives exactly the other gateway constants:
     * API_METHOD + "rbcloud.user.info" equals USERINFO. When both operands are constants, the
     * concatenation is itself a compile-time constant.
     */
    public static final String API_METHOD = "http://api.app.example/rainbow-gateway?method=";
}
