// Stand-in for JPush's custom (in-app) message (cn.jpush.android, not served).
package cn.jpush.android.api;

public class CustomMessage
{
    /** 消息附带的 JSON 字段 */
    public String extra;
}
