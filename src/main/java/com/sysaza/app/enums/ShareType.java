/*
 * Lists the share destinations; the constants carry no data.
 */
package com.sysaza.app.enums;

public enum ShareType {
    ONLINE_FRIEND,
    CHAINCO_CIRCLE,
    WECHAT_FRIEND,
    WECHAT_CIRCLE,
    QQ,
    SINA_WEIBO
    ;
}
