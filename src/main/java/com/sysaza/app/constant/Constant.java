/*
 * Collects app-wide constants: a file-provider authority, a cap of nine images per moment, user
 * and group QR-code link prefixes, and login and third-party client keys.
 */
package com.sysaza.app.constant;

public class Constant {

    public static final String FILE_PROVIDER_AUTHORITIES = "com.sysaza.app.fileprovider";
    public static final int MOMENT_IMAGE_MAX_NUMBER = 9;
    public static final String GROUP_QRCODE_START_CHART = "chainco://com.sysaza.app/qrcode?type=group&id=";

    public static final String QRCODE_START_CHART = "chainco://com.sysaza.app/qrcode?type=user&id=";
    public static final String RAINBOW_CHAT_LOGIN_PASS = "YOUR_RAINBOW_CHAT_LOGIN_PASS";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static final String DOUYIN_CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY";

}
