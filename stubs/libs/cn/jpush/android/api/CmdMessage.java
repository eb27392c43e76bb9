// Stand-in for JPush's command result (cn.jpush.android, not served).
package cn.jpush.android.api;

public class CmdMessage
{
}
