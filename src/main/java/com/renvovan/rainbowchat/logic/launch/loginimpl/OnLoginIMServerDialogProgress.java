/*
 * Keeps one login progress dialog, bound to a single Activity, plus a Handler timer that calls a
 * retry observer once RETRY_DELAY milliseconds pass after the dialog is shown. Callers fetch it
 * with getInstance, show it and set the observer when the login packet goes out, and hide it when
 * a result arrives or the user cancels. Hiding stops the timer and drops the dialog and activity
 * references, so the next getInstance call builds a fresh instance.
 */
package com.renvovan.rainbowchat.logic.launch.loginimpl;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.selsatec.android.widget.AProgressDialog;
import com.renvovan.rainbowchat.R;

import java.util.Observer;

/**
 * 显示登陆进度对话框。
 */

public class OnLoginIMServerDialogProgress {
    private final static String TAG = OnLoginIMServerDialogProgress.class.getSimpleName();
    /**
     * Milliseconds between showing the dialog and calling the retry observer.
     */
    public final static int RETRY_DELAY = 6000;
    private Activity parentActivity = null;
    private  Handler handler = null;
    private Runnable runnable = null;
    // 连接超时后重试连接的回调
    private Observer retryObsrver = null;

    private static OnLoginIMServerDialogProgress instance = null;

    private AProgressDialog progressDialogForPairing = null;

    public static OnLoginIMServerDialogProgress getInstance(Activity parentActivity){

        // A new instance replaces the old one whenever the activity differs, including after a
        // hide has set parentActivity to null.
        if(instance == null || instance.parentActivity != parentActivity)
            instance = new OnLoginIMServerDialogProgress(parentActivity);

        return instance;
    }

    private OnLoginIMServerDialogProgress(Activity parentActivity) {
        this.parentActivity = parentActivity;
        init();
    }
    private void init(){
        // With a null activity no dialog is created; both show paths check parentActivity before
        // touching it.
        if(parentActivity != null) {
            progressDialogForPairing = new AProgressDialog(parentActivity, parentActivity.getString(R.string.login_form_connect_chat_server));
            progressDialogForPairing.setTitle(R.string.general_connecting);
            // 点对话框之外区域的时候不自动消失
            progressDialogForPairing.setCanceledOnTouchOutside(false);
        }
        // Bound to the Looper of the thread calling getInstance, so that thread must have one, and
        // the timeout runs on it.
        handler = new Handler();
        runnable = () -> {
            // The field is read when the timer fires, so an observer cleared by a hide turns the
            // timeout into a no-op.
            if(retryObsrver != null) {
                // 调用界面传入的连接失败后重试被回调的方法块
                retryObsrver.update(null, null);
            }
        };
    }
    public void setRetryObsrver(Observer retryObsrver) {
        this.retryObsrver = retryObsrver;
    }
    /**
     * 显示或隐藏登陆进度对话框。
     * <p>
     * 显示时开始计时，超时后回调重试观察者；隐藏时停止计时并释放资源。
     *
     * @param show true表示要显示它，否则就隐藏掉。
     */
    public void showProgressDialogForPairing(boolean show) {
        if (show){
            try {
                // The timer is posted even when the activity is finishing and no dialog appears; a
                // BadTokenException from showing on a gone window is only logged.
                if (parentActivity != null && !parentActivity.isFinishing())
                    progressDialogForPairing.show();
                // 开始计时，以便在超时后自动提示用户重试哦
                handler.postDelayed(runnable, RETRY_DELAY);
            } catch (WindowManager.BadTokenException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        } else {
            // 关掉计时器
            handler.removeCallbacks(runnable);
            retryObsrver = null;

            // A second hide on the same instance skips dismiss because tryClearForWeak has already
            // set parentActivity to null.
            if (parentActivity != null && !parentActivity.isFinishing())
                progressDialogForPairing.dismiss();

            tryClearForWeak();
        }
    }

    public Observer getRetryObsrver() {
        return retryObsrver;
    }

    /**
     * 试着释放资源以便加快GC的回收。
     */
    private void tryClearForWeak()
    {
        // Clears every reference the instance holds so it no longer keeps the activity; afterwards
        // a show on this instance displays nothing.
        if(this.retryObsrver != null)
            this.retryObsrver = null;
        if(this.handler != null)
            this.handler.removeCallbacks(this.runnable);
        if(this.progressDialogForPairing != null)
            this.progressDialogForPairing = null;
        if(this.parentActivity != null)
            this.parentActivity = null;
    }
}
