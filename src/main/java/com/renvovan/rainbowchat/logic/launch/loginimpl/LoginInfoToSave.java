/*
 * Holds the login name, password and auto-login flag that the login flow keeps locally, and
 * converts them to and from JSON with Gson so they can be stored as a single string.
 */
package com.renvovan.rainbowchat.logic.launch.loginimpl;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

public class LoginInfoToSave implements Serializable {
    public static final String TAG = LoginInfoToSave.class.getSimpleName();

    /** 登录时的用户名记录哦.*/
    private String loginName;
    /** 登录时的密码记录哦.
     * 此两个属性是用来本地记住用户登录名和登录密码的（以便下次自动登录). */
    private String loginPsw;

    /** 是否自动登录标识. */
    private boolean autoLogin = true;

    /**
     * Records built here start with autoLogin true, from the field initializer.
     */
    public LoginInfoToSave(String loginName, String loginPsw) {
        this.loginName = loginName;
        this.loginPsw = loginPsw;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginPsw(String loginPsw) {
        this.loginPsw = loginPsw;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginPsw() {
        return loginPsw;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * 将JSON格式的字串解释成本类的对象.
     *
     * @param jsonFormat JSON格式的字符串.
     * @return 解析出的对象，解析失败时返回null */
    public static LoginInfoToSave fromJSON(String jsonFormat) {
        try {
            // Any parse error, such as malformed JSON, is logged and yields null, so callers must
            // check the result. The class has no no-argument constructor, so Gson may create it
            // without running field initializers, and JSON lacking autoLogin can come back as
            // false.
            return new Gson().fromJson(jsonFormat, LoginInfoToSave.class);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * 将本类的对象转成JSON格式的字串.
     *
     * @param me 要转换的对象
     * @return JSON格式的字符串
     */
    public static String toJSON(LoginInfoToSave me) {
        // All three fields, the password included, are written as plain JSON properties.
        return new Gson().toJson(me);
    }
}
