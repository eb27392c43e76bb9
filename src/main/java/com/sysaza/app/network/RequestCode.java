/*
 * Named int result codes for success, invalid token, unbound phone and unknown outcomes.
 */
package com.sysaza.app.network;

public class RequestCode {
    public static final int SUCCESS = 10200;
    public static final int TOKEN_INVALID = 10600;
    public static final int UNBIND_PHONE = 10603;
    public static final int UNKNOWN = 10000001;
}
