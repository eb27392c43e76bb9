// Stand-in for JPush's notification message (cn.jpush.android, not served).
package cn.jpush.android.api;

public class NotificationMessage
{
    /** 通知附带的 JSON 字段 */
    public String notificationExtras;

    @Override
    public String toString()
    {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
