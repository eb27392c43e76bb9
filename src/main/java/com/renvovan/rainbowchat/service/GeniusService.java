package com.renvovan.rainbowchat.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.selsatec.android.NotificationHelper;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.launch.AppStart;

import java.text.MessageFormat;

/**
 * “天才”级的Service服务类，主要作用是用于将整个进程提升为前台服务的进程，以确保
 * APP进程不会被系统杀掉。
 */
public class GeniusService extends Service {

    /**
     * Log tag shared by this service's messages.
     */
    static final String TAG = "GeniusService";

	/**
	 * Runs once per service instance; the notification is built here so the process turns
	 * foreground as soon as the service starts.
	 */
	@Override
	public void onCreate() {

		// Display a notification about us starting.  We put an icon in the
		// status bar.
		NotificationHelper.NotificationCreator.getNotificationManager(this);

        // 显示消息通知栏
		showNotification();
	}

    @Override
    public void onDestroy() {
        // Passing true also removes the foreground notification, so it does not linger after the
        // service ends.
        stopForeground(true);

        Log.d(TAG, "服务Destroy了哦！");
    }

    /**
     * Class for clients to access.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with
     * IPC.
     */
    public class LocalBinder extends Binder {
        /**
         * Hands out this same instance, which only works for callers in the same process.
         */
        public GeniusService getService() {
            return GeniusService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // This is the object that receives interactions from clients.
    private final IBinder mBinder = new LocalBinder();


    /**
     * Show a notification while this service is running.
     */
    private void showNotification() {
        MyApplication myApplication = MyApplication.getInstance();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit class plus MAIN/LAUNCHER makes a tap act like launching from the home
        // screen, so a running task is resumed rather than duplicated.
        intent.setClass(this, AppStart.class);
        // 新任务中启动，已存在的activity实例则被移到前台复用
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pIntent;

        // From Android 12 (S) a PendingIntent must declare its mutability or creation throws;
        // older versions keep FLAG_UPDATE_CURRENT.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        else
            pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // the intent that is started when the notification is clicked

        RosterElementEntity rosterElementEntity = myApplication.getIMClientManager().getLocalUserInfo();
        // The nickname goes into the title as " [nick] ", or an empty string when no user is
        // logged in yet. MessageFormat treats single quotes in the pattern as escapes.
        CharSequence textTitle = MessageFormat.format(myApplication.getString(R.string.app_notification_content_title)
                , rosterElementEntity != null?" ["+rosterElementEntity.getNickname()+"] ":"");

        // The notification id passed to startForeground below is a string resource id, used only
        // as a stable non-zero int.
        Notification notification = NotificationHelper.NotificationCreator.createNotification(
                myApplication,pIntent,textTitle,myApplication.getString(R.string.app_notification_content_text)
                , R.drawable.icon);

        // 把服务转为前台服务
        startForeground(R.string.ident_genius_services_started, notification);
    }
}
