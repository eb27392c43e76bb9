/*
 * Runs a voice-message recording panel. start() stops any earlier recording, shows the recording
 * frame, arms a max-time handler and begins recording on a background thread into a
 * "temp_"-prefixed file in the send-voice directory; the recorder's callbacks redraw a volume
 * image and an mm:ss duration text. The send button stops recording, keeps the file and passes it
 * with its duration to SendVoiceProcessor, while cancel stops recording and deletes the file.
 * stopImpl is shared by stop() and start(); it disarms the timer and cancels a pending start task.
 * Static helpers delete temp recordings older than a given age, and subclasses supply view lookup
 * and closeUI.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendvoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.DelayedHandler;
import com.selsatec.android.VoiceRecorder;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public abstract class SendVoiceWrapper
{
	private final static String TAG = SendVoiceWrapper.class.getSimpleName();
	
	private Activity parentActivity = null;
	private String usedFor = null;
	private String friendUid = null;

	private ViewGroup layoutOfRecording = null;
	private Animation animLightEfect = null;
	private ImageView viewVolumn = null; 
	private ImageView viewLightEfect = null; 
	private TextView viewDuration = null;
	private View layoutSend = null;
	private Button btnCancel = null;

	/**
	 * Shared by every instance and the static refresh helper; a value such as 75000 formats as
	 * "01:15".
	 */
	@SuppressLint("SimpleDateFormat")
	public final static SimpleDateFormat duraionFormatter = new SimpleDateFormat("mm:ss");
	static
	{
		// A duration is no moment of a day: it is formatted in GMT, so no zone offset is added to it.
		duraionFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Created once in the constructor; it holds the recording state and duration that start,
	 * stopImpl and sendVoiceImpl all read.
	 */
	private VoiceRecorder voiceRecorderWrapper = null;

	/**
	 * Non-null only while a max-time timer is armed; stopMaxTimeDelayer resets it to null.
	 */
	private DelayedHandler delayedHandler = null; 

	/**
	 * Holds the most recent start task so that stopImpl can cancel it if a stop arrives before its
	 * background step runs.
	 */
	private AsyncTask<Object, Boolean, Boolean> startTask = null;
	
	/**
	 * The init order matters: initListeners attaches to layoutSend and btnCancel, so initViews
	 * must fill them first or it throws a NullPointerException.
	 */
	public SendVoiceWrapper(Activity context, String friendUid, String usedFor)
	{
		this.parentActivity = context;
		this.friendUid = friendUid;
		this.usedFor = usedFor;

		this.initVoiceRecorderWrapper();
		this.initViews();
		this.initListeners();
		
		// 清理保存的语音目录下（3600秒前的）temp_临时录音文件
		SendVoiceWrapper.tryClearOldFilesAsync(parentActivity, 60 * 60 * 1000, "temp_");
	}
	
	/**
	 * Called from the constructor through initViews, so an override runs before the subclass's own
	 * fields are initialised and must not depend on them.
	 */
	protected abstract View findViewById(int paramInt);
	/**
	 * Called after every send, cancel or failed start to hide the panel, and it may be called more
	 * than once in a row.
	 */
	public abstract void closeUI();
	
	/**
	 * 异步方式清理保存的语音目录下指定前缀的临时录音文件。
	 * 
	 * @param context
	 * @param MAX_TIME_FOR_OLD_VOICE_FILE 多少毫秒前的临时文件被删除（小于等于0时表示立即删除文件）
	 * @param prefix 临时录音文件名的前缀
	 */
	public static void tryClearOldFilesAsync(Context context, long MAX_TIME_FOR_OLD_VOICE_FILE, String prefix)
	{
		(new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... arg0)
			{
				SendVoiceWrapper.tryClearOldFiles(context, MAX_TIME_FOR_OLD_VOICE_FILE, prefix);
				return null;
			}
		}).execute();
	}
	
	/**
	 * 清理保存的语音目录下指定前缀的临时录音文件。
	 * 
	 * @param context
	 * @param MAX_TIME_FOR_OLD_VOICE_FILE 多少毫秒前的临时文件被删除（小于等于0时表示立即删除文件）
	 * @param prefix 临时录音文件名的前缀
	 */
	public static void tryClearOldFiles(Context context, long MAX_TIME_FOR_OLD_VOICE_FILE, String prefix)
	{
		try
		{
			// Only regular files whose names start with prefix are checked. A non-positive age
			// limit deletes all of them, because each age is at least zero.
			File imageSavedPath = new File(SendVoiceHelper.getSendVoiceSavedDir(context));
			if (imageSavedPath.exists())
			{
				File[] temps = imageSavedPath.listFiles(new TempVoiceFilter(prefix));
				if((temps != null) && (temps.length > 0))
				{
					for(int i = 0 ; i < temps.length ; i++)
					{
						File file = temps[i];
						if(file.isFile() && file.exists())
						{
							// With a limit of 3600000, a file modified 4000000 ms ago is deleted
							// and one modified 1000000 ms ago is kept.
							long timeMS = System.currentTimeMillis() - file.lastModified();
							if(timeMS >= MAX_TIME_FOR_OLD_VOICE_FILE)
							{
								Log.d(TAG, "文件"+file.getAbsolutePath()+"距今已"+timeMS+"毫秒(超过了最大生存期"+MAX_TIME_FOR_OLD_VOICE_FILE+")了，即将被删除！");					
								file.delete();
							}
							else
							{
								Log.d(TAG, "文件"+file.getAbsolutePath()+"距今只有"+timeMS+"毫秒(没有超过最大生存期"+MAX_TIME_FOR_OLD_VOICE_FILE+")，无需被删除.");
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure is only logged, so a cleanup that fails leaves the remaining files in
			// place and does not reach the caller.
			Log.d(TAG, "清理目录"+SendVoiceHelper.getSendVoiceSavedDir(context)+"下的临时语音文件时出错了，"+e.getMessage(), e);
		}
	}
	
	
	public static class TempVoiceFilter implements FilenameFilter {
		// 文件名前缀。如果文件名是以此前缀开头的话，此时此文件就被认为是临时录音文件
		private String prefix;
		
		public TempVoiceFilter(String prefix)
		{
			this.prefix = prefix;
		}
		
		/**
		 * A null name is never treated as a temp file.
		 */
		public boolean isTemp(String filename)
	  {
	  	if(filename != null)
	  		return filename.startsWith(this.prefix) ;
			return false;
	  }
	  
		@Override
		public boolean accept(File dir, String filename)
		{
			return isTemp(filename);
		}
	}
	
	protected void initVoiceRecorderWrapper()
	{
		this.voiceRecorderWrapper = new VoiceRecorder(this.parentActivity)
		{
			@Override
			protected void volumnCaptured(double capturedVolumn)
			{
				// Called by the recorder with each captured volume, which picks one of the volume
				// frames.
				refreshVolumnAnimationToUI(viewVolumn, capturedVolumn);
			}

			@Override
			protected void durationChanged(long duration)
			{
				// Keeps the on-screen timer in step with the recorder's running duration.
				refreshDurationToUI(duraionFormatter, viewDuration, duration);
			}
		};
	}
	
	protected void initViews()
	{
		this.layoutOfRecording = (ViewGroup)findViewById(R.id.chatting_list_view_record_frame_llRecording);
		this.animLightEfect = AnimationUtils.loadAnimation(this.parentActivity, R.anim.chatting_list_view_voice_recording_light_rotate);
		this.layoutSend = findViewById(R.id.chatting_list_view_record_frame_llSend);
		this.viewVolumn = (ImageView)findViewById(R.id.chatting_list_view_record_frame_viewVolumn);
		this.viewLightEfect = ((ImageView)findViewById(R.id.chatting_list_view_record_frame_viewLightEfect));
		this.viewDuration = ((TextView)findViewById(R.id.chatting_list_view_record_frame_viewDuration));
		this.btnCancel = ((Button)findViewById(R.id.chatting_list_view_record_frame_btnCalcel));
	}
	
	protected void initListeners()
	{
		// Send keeps the recorded file, while cancel deletes it.
		this.layoutSend.setOnClickListener(v -> SendVoiceWrapper.this.sendVoice());
		this.btnCancel.setOnClickListener(v -> SendVoiceWrapper.this.cancelRecording(true));
	}
	
	public void sendVoice()
	{
		// stop(false) keeps the file. It returns null when nothing was recording or stopping
		// failed, and sendVoiceImpl turns that case into a warning toast.
		String voiceFileSaved = stop(false);
		this.closeUI();
		
		// 发送语音给朋友
		this.sendVoiceImpl(voiceFileSaved);
	}
	
	private void sendVoiceImpl(String voiceFileSaved)
	{
		if(voiceFileSaved != null)
		{
			// The duration comes from the recorder after it has stopped; stop() here only resets
			// the text view to 00:00.
			SendVoiceProcessor voiceSendProcessor = new SendVoiceProcessor(SendVoiceWrapper.this.parentActivity, usedFor, friendUid, voiceFileSaved
					, this.voiceRecorderWrapper.getDuration());
			voiceSendProcessor.doSend();
		}
		else
		{
			WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendvoice_voice_file_invalid), WidgetUtils.ToastType.WARN);
		}
	}
	
	private void cancelRecording(boolean isNeedConfirm)
	{
		// The confirm path stops recording and deletes the file. The other path only closes the
		// panel, for callers that have already stopped the recording.
		if(isNeedConfirm)
		{
			stop(true);
			this.closeUI();
		}
		else
		{
			this.closeUI();
		}
	}

	public void start()
	{
		new AsyncTask<Object, Boolean, Boolean>() {
			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the background step. It ends any earlier recording
				// while keeping its file, registers this task and resets the duration before the
				// panel is shown.
				stopImpl(false);				
				startTask = this;
				voiceRecorderWrapper.resetDuration();
				
				refreshDurationToUI(duraionFormatter, viewDuration, voiceRecorderWrapper.getDuration());

				showRecordingUI(true);
				
				PromtHelper.voiceRecordingPromt(parentActivity);
				
				// 开始录音前就开启MAX_TIME延迟器。
				startupMaxTimeDelayer();
			}
			@Override
			protected Boolean doInBackground(Object... params) {
				boolean doSucessFlag = false;
				try
				{
					// The "temp_" prefix matches the one the constructor's cleanup uses, and the
					// timestamp keeps successive recordings apart.
					String tempFilePath = SendVoiceHelper.getSendVoiceSavedDirHasSlash(parentActivity)
							+ SendVoiceHelper.constructVoiceFileName("temp_"
									+ System.currentTimeMillis());
					voiceRecorderWrapper.start(tempFilePath);
					// A stop that came while the recorder was starting cancelled this task, so the
					// recorder is stopped again.
					if(isCancelled())
						voiceRecorderWrapper.stop();

					// This is set even when the task was cancelled, so a start cancelled by a stop
					// shows no failure dialog.
					doSucessFlag = true;
				}
				catch (Exception e)
				{
					Log.e(TAG, "开启录音时出错了："+e.getMessage(), e);
				}
				return doSucessFlag;
			}
			@Override
			protected void onPostExecute(Boolean doSucessFlag) {
				// The flag is false only when starting the recorder threw. The timer and panel are
				// then torn down, and the dialog's button deletes any partial file.
				if ((doSucessFlag != null) && (!doSucessFlag))
				{
					// 停止MAX_TIME延迟器。
					stopMaxTimeDelayer();
					
					showRecordingUI(false);

					new AlertDialog.Builder(parentActivity).setTitle(R.string.general_prompt).setMessage(parentActivity.getString(R.string.chat_sendvoice_startup_recorder_faild)).setPositiveButton(R.string.general_yes, (dialog, which) -> {
                      SendVoiceWrapper.this.stop(true);
                      SendVoiceWrapper.this.closeUI();
                  }).show();
				}
				
			}
		}.execute();
	}
	
	public String stop(boolean needDelTempVoiceFile)
	{
		
		// Stops the recorder and timer, then hides the panel and shows 00:00. It returns the saved
		// file path, or null when nothing was recorded.
		String tempFileSaved = stopImpl(needDelTempVoiceFile);
		
		showRecordingUI(false);
		
		refreshDurationToUI(duraionFormatter, viewDuration, 0L);
		
		return tempFileSaved;
	}
	
	private String stopImpl(boolean isNeedDelAnyway)
	{
		// 停止MAX_TIME延迟器。
		stopMaxTimeDelayer();
		// A start whose background step has not run yet is cancelled, so it records nothing after
		// this stop.
		if(this.startTask != null)
			this.startTask.cancel(false);
		
		String tempFileSaved = null;
		
		// When the recorder is not recording, the result stays null and no file is touched.
		if(this.voiceRecorderWrapper.isRecording())
		{
			try
			{
				tempFileSaved = this.voiceRecorderWrapper.stop();
				
				// When deletion is requested, a failure to delete is logged on its own, and the
				// path that was stopped is still returned.
				if (isNeedDelAnyway)
				{
					// 不需要产生录音文件
					try
					{
						FileHelper.deleteFile(tempFileSaved);
					}
					catch (Exception e)
					{
						Log.e(TAG, e.getMessage(), e);
					}
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "停止录音时出错了："+e.getMessage()+"("+tempFileSaved+")", e);
			}
		}
		
		return tempFileSaved;
	}
	
	private void showRecordingUI(boolean show)
	{
		// Showing starts the rotating light effect, and hiding clears it and its interpolator
		// again.
		if (show)
		{
			this.viewLightEfect.startAnimation(this.animLightEfect);
			this.animLightEfect.setInterpolator(new LinearInterpolator());
			this.layoutOfRecording.setVisibility(View.VISIBLE);
		}
		else
		{
			this.layoutOfRecording.setVisibility(View.GONE);
			this.viewLightEfect.clearAnimation();
			this.animLightEfect.setInterpolator(null);
		}
	}
	
	public static void refreshVolumnAnimationToUI(ImageView v, double capturedVolumn)
	{
		// Each band maps to one frame, so for example 3000 falls between 1600 and 3200 and shows
		// record_animate_05.
		if (capturedVolumn < 200.0d)
		{
			v.setImageResource(R.drawable.record_animate_01);
		}
		else if ((capturedVolumn > 200.0d) && (capturedVolumn < 400.0d))
		{
			v.setImageResource(R.drawable.record_animate_02);
		}
		else if ((capturedVolumn > 400.0d) && (capturedVolumn < 800.0d))
		{
			v.setImageResource(R.drawable.record_animate_03);
		}
		else if ((capturedVolumn > 800.0d) && (capturedVolumn < 1600.0d))
		{
			v.setImageResource(R.drawable.record_animate_04);
		}
		else if ((capturedVolumn > 1600.0d) && (capturedVolumn < 3200.0d))
		{
			v.setImageResource(R.drawable.record_animate_05);
		}
		else if ((capturedVolumn > 3200.0d) && (capturedVolumn < 5000.0d))
		{
			v.setImageResource(R.drawable.record_animate_06);
		}
		else if ((capturedVolumn > 5000.0d) && (capturedVolumn < 7000.0d))
		{
			v.setImageResource(R.drawable.record_animate_07);
		}
		else if ((capturedVolumn > 7000.0d) && (capturedVolumn < 10000.0d))
		{
			v.setImageResource(R.drawable.record_animate_08);
		}
		else if ((capturedVolumn > 10000.0d) && (capturedVolumn < 14000.0d))
		{
			v.setImageResource(R.drawable.record_animate_09);
		}
		else if ((capturedVolumn > 14000.0d) && (capturedVolumn < 17000.0d))
		{
			v.setImageResource(R.drawable.record_animate_10);
		}
		else if ((capturedVolumn > 17000.0d) && (capturedVolumn < 20000.0d))
		{
			v.setImageResource(R.drawable.record_animate_11);
		}
		else if ((capturedVolumn > 20000.0d) && (capturedVolumn < 24000.0d))
		{
			v.setImageResource(R.drawable.record_animate_12);
		}
		else if ((capturedVolumn > 24000.0d) && (capturedVolumn < 28000.0d))
		{
			v.setImageResource(R.drawable.record_animate_13);
		}
		else if (capturedVolumn > 28000.0d)
		{
			v.setImageResource(R.drawable.record_animate_14);
		}
	}
	
	public static void refreshDurationToUI(SimpleDateFormat duraionFormatter, TextView viewDuration, long duration)
	{
		// SimpleDateFormat reads the long as milliseconds since the epoch, which in GMT gives
		// minutes and seconds.
		viewDuration.setText(duraionFormatter.format(Long.valueOf(duration)));
	}
	
	/*******************************************************************************************************************
	 * 实现录音最大时长延迟器
	 ******************************************************************************************************************/

	private void startupMaxTimeDelayer()
	{
		// 停止原来的定时器
		stopMaxTimeDelayer();
		
		// Built with a delay value of 60000, and it is armed before recording starts. When it
		// fires, it stops recording but keeps the file, then asks whether to send it.
		this.delayedHandler = new DelayedHandler(60000)
		{
			@Override
			protected void fireRun()
			{
				String tempVoicePath = SendVoiceWrapper.this.stop(false);
				
				// Send closes the panel and sends the kept file, while cancel only closes the
				// panel.
				new AlertDialog.Builder(SendVoiceWrapper.this.parentActivity).setTitle(R.string.general_prompt).setMessage(SendVoiceWrapper.this.parentActivity.getString(R.string.chat_playvoice_send_for_at_max_hint)).setPositiveButton(R.string.chat_playvoice_send_for_at_max, (dialog, which) -> {
                      SendVoiceWrapper.this.closeUI();
                      SendVoiceWrapper.this.sendVoiceImpl(tempVoicePath);
                  }).setNegativeButton(R.string.general_cancel, (dialog, which) -> {
                      SendVoiceWrapper.this.closeUI();
                      SendVoiceWrapper.this.cancelRecording(false);
                  }).show();
			}
		};
	}
	
	/**
	 * 不论目前定时器状态为何（是否中断过了）本方法都将尝试取消定时任务.
	 */
	private void stopMaxTimeDelayer()
	{
		// Setting the field to null makes repeated calls harmless, which lets
		// startupMaxTimeDelayer call this first on every start.
		if(this.delayedHandler != null)
		{
			this.delayedHandler.stop();
			this.delayedHandler = null;
		}
	}
}
