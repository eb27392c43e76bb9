// Stand-in for JPush (cn.jpush.android, not served; its push servers are not here): no push arrives. The
// registration id is made up once and kept in SharedPreferences, so it is stable per install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface
{
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /**
     * The flag is ignored here, whereas JPush turns its debug logging on or off with it.
     */
    public static void setDebugMode(boolean debug)
    {
    }

    public static void init(Context context)
    {
        getRegistrationID(context);
    }

    public static String getRegistrationID(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null)
        {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }
}
