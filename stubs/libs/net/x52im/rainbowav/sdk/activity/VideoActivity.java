// Stand-in for the RainbowAV SDK's call screen base (net.x52im.rainbowav, not served): it sets up the
// engine (VcController, P2PController) in onCreate and finds the video views; the engine carries no media,
// so nothing is drawn into them and the camera and orientation calls have nothing to do.
package net.x52im.rainbowav.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.vc.core.P2PController;
import com.vc.core.VcController;

public class VideoActivity extends Activity
{
    protected VcController myController = null;
    /** 摄像头句柄（VcController.getVcCamera） */
    protected Object myCamera = null;
    protected P2PController p2pController = null;
    /** 本地视频画面 */
    protected View localSurfaceView = null;
    /** 对方视频画面 */
    protected View remoteSurfaceView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        myController = VcController.getInstance();
        myController.init(getApplicationContext());
        p2pController = P2PController.getInstance();
    }

    protected void initGLSurfaceView(int viewId)
    {
        remoteSurfaceView = findViewById(viewId);
    }

    protected void initLocalSurfaceView(int viewId)
    {
        localSurfaceView = findViewById(viewId);
    }

    /** 打开音频（麦克风与扬声器的开关由调用者设置） */
    protected boolean audioStart()
    {
        if (myController == null || !myController.initAudio(getApplicationContext(), 0))
            return false;
        myController.startAudio();
        return true;
    }

    protected void registerOrientationListener()
    {
    }

    protected void startOrientationListener()
    {
    }

    /** 释放音视频引擎 */
    protected void release()
    {
        if (myController != null)
            myController.uninit();
        myCamera = null;
    }

    /** 切换前后摄像头（引擎只有一个摄像头句柄，无可切换） */
    public class SwitchCameraRunnable implements Runnable
    {
        private final int surfaceViewId;

        public SwitchCameraRunnable(int surfaceViewId)
        {
            this.surfaceViewId = surfaceViewId;
        }

        @Override
        public void run()
        {
        }
    }
}
