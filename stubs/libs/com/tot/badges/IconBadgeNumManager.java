// Stand-in for IconBadgeNumManager (com.tot.badges, not served): sets the app icon's badge count. The
// count goes on the notification (Notification.number, which launchers with notification badges show)
// and to launchers that take the BADGE_COUNT_UPDATE broadcast; other launchers ignore it.
package com.tot.badges;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;

public class IconBadgeNumManager {

    public Notification setIconBadgeNum(Application context, Notification notification, int count) throws Exception {
        if (notification != null) notification.number = count;
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component != null) {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
        }
        return notification;
    }
}
