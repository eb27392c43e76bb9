// Stand-in for JPush's common service (cn.jpush.android, not served): the app declares a subclass; with
// no push connection here it does nothing and binds to nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service
{
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
