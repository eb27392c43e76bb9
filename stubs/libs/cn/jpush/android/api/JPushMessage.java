// Stand-in for JPush's tag/alias operation result (cn.jpush.android, not served).
package cn.jpush.android.api;

public class JPushMessage
{
}
