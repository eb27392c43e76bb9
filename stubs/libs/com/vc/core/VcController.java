// Stand-in for the RainbowAV audio/video engine (com.vc.core, not served; native media engine): it keeps
// whether the engine is initialised and the mic and sound switches, and carries no
// media. Its camera is an opaque handle, present while the engine is initialised.
package com.vc.core;

import android.content.Context;

public class VcController
{
    private static VcController instance = null;

    /** 麦克风、扬声器开关 */
    public boolean mMicphone = false;
    public boolean mSound = false;

    private boolean inited = false;
    private final Object camera = new Object();

    public static VcController getInstance()
    {
        if (instance == null)
            instance = new VcController();
        return instance;
    }

    public void init(Context context)
    {
        inited = true;
    }

    public void uninit()
    {
        inited = false;
        mMicphone = false;
        mSound = false;
    }

    /** @return true 表示音频已就绪（引擎已初始化） */
    public boolean initAudio(Context context, int mode)
    {
        return inited;
    }

    public void startAudio()
    {
    }

    /** 摄像头句柄；引擎未初始化时为 null */
    public Object getVcCamera()
    {
        return inited ? camera : null;
    }

    public void switchVideoChat(long toAccount)
    {
    }

    public void switchAudioChat(long toAccount)
    {
    }
}
