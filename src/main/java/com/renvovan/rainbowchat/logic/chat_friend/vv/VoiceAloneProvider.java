/*
 * Wraps the shared VcController for voice-only calls tied to one Activity. init() gets the
 * AudioManager and controller from VVP2PProvider, initializes the engine and registers a
 * headset-plug receiver on parentActivity. audioStart() then initializes and starts audio capture.
 * release() unregisters the receiver, uninitializes the engine and switches the speakerphone back
 * on, so it pairs with init on the same activity.
 */
package com.renvovan.rainbowchat.logic.chat_friend.vv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;

import com.vc.core.VcController;

/**
 * 实时语音聊天功能Provider。<br>
 * <p>
 * 为了代码组织方便，实时语音聊天相关核心功能的流程、代码封装，均放在本类里！
 */
public class VoiceAloneProvider
{
	private static final String TAG = VoiceAloneProvider.class.getSimpleName();
	
	protected VcController myController;

	/** 传递进来的父Activity */
	protected Activity parentActivity;
	
	/** 耳机插拔广播接收器 */
	private BroadcastsHandler mBoardcaseHandler = null;
	/** 管理设备音频操作(如声音调整、音频模式切换等) */
	protected AudioManager mAudioManager = null;

	public VoiceAloneProvider(Activity actv)
	{
		parentActivity = actv;
	}
	
	protected void init()
	{
		mAudioManager = (AudioManager) parentActivity.getSystemService(Context.AUDIO_SERVICE);

        myController = VVP2PProvider.getInstance(parentActivity).getVcController();
        // The engine is initialized with the application context, not the activity itself.
        myController.init(parentActivity.getApplicationContext());  // 初始化音视频引擎

		mBoardcaseHandler = new BroadcastsHandler();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		// The receiver is registered on parentActivity and must be unregistered by release() on
		// that same activity.
		parentActivity.registerReceiver(mBoardcaseHandler, intentFilter);
	}
	
	protected void release()
	{
		Log.i(TAG, "RealTimeVoiceProvider.release begin...");

		// The receiver is set to null after unregistering, so a second release() does not
		// unregister it again. If init never ran, this step is skipped.
		if(mBoardcaseHandler != null) {
			parentActivity.unregisterReceiver(mBoardcaseHandler);
			mBoardcaseHandler = null;
		}
		if(myController != null)
			myController.uninit();

		if(mAudioManager != null) {
			mAudioManager.setSpeakerphoneOn(true);
			mAudioManager = null;
		}

		Log.i(TAG, "RealTimeVoiceProvider.release end...");
	}

	protected boolean audioStart()
	{
		boolean ok = false;
		if(myController != null)
		{
			// startAudio is called only when initAudio reports success. If the controller is
			// missing, the method logs the problem and returns false.
			ok = myController.initAudio(parentActivity.getApplicationContext(), 0);
			if(ok)
				myController.startAudio();
		}
		else
		{
			Log.e(TAG, "audioStart fail,myController is null");
		}
		return ok;
	}

	private class BroadcastsHandler extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if ( intent.getAction().equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG) )
	        {
	            // In ACTION_HEADSET_PLUG broadcasts, a state of 1 means a headset is plugged in.
	            // The speaker is turned off then, and turned on for 0 or when the extra is
	            // missing, because the default value is 0.
	            int state = intent.getIntExtra("state", 0);
	            if (state == 1) {
	                Log.d(TAG, "broadcasts speakerphone off");
	                mAudioManager.setSpeakerphoneOn(false);
	            }else{
	                Log.d(TAG, "broadcasts speakerphone on");
	                mAudioManager.setSpeakerphoneOn(true);
	            }
	        }
		}
	}
}
