/*
 * Static helpers for voice messages: they build and parse file names that carry the recording
 * length, locate the local voice directory, build a download URL, and upload a recorded file in
 * the background. processVoiceUpload resolves the file path, applies a size limit and then runs
 * VoiceUploadAsync. Progress and outcome go back through the Message.SendStatusSecondaryResult
 * callbacks processing, processOk and processFaild.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.profile.voice.UploadPVoiceHelper;
import com.renvovan.rainbowchat.network.http.HttpFileUploadHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/*******************************************************************************************************
 * 发送语音留言的工具类。
 *******************************************************************************************************/
public class SendVoiceHelper
{
	private final static String TAG = SendVoiceHelper.class.getSimpleName();
	
	public final static String TEMP_VOICE_FILE_NAME_PREFIX = "temp_"; 
	
	public final static long MAX_DURATION_FOR_SEND = 60 * 1000; // 允许发送语音的最多长度（单位：毫秒），目前为60秒
	/**
	 * Measured in seconds, unlike the millisecond limit above: beforeSend divides the millisecond
	 * duration by 1000 with integer division, so 999 ms gives 0 and is rejected, while 1000 ms
	 * gives 1 and passes.
	 */
	public final static long MIN_DURATION_FOR_SEND = 1;//允许发送语音的最小长度,单位：秒
	
	/**
	 * 语音文件被视为过期的时长（单位：毫秒）
	 */
	public final static long MAX_TIME_FOR_OLD_VOICE_FILE = 1 * 60 * 60 * 1000; // 1小时

	/**
	 * 构造要保存的音频文件文件名。
	 */
	public static String constructVoiceFileName(String tempVoiceFileName)
	{
		if (tempVoiceFileName == null)
		{
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}

		// For example, "abc" becomes "abc.amr", with no duration prefix.
		return tempVoiceFileName + ".amr";
	}

	/**
	 * 构造要保存的音频文件文件名。
	 * 本方法构造出的文件名格式为: "音频文件长度毫秒数" + "_" + "语音文件名称（不含扩展名）" + ".amr"。
	 * 
	 * @see #constructVoiceFileName(String)
	 */
	public static String constructVoiceFileName(long audioDurationMS, String tempVoiceFileName)
	{
		if (tempVoiceFileName == null)
		{
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}

		// For example, 3500 ms and "abc" give "3500_abc.amr", which getDurationFromVoiceFileName
		// reads back as 3 seconds.
		return audioDurationMS + "_" + tempVoiceFileName + ".amr";
	}

	/**
	 * 取消息文件名格式变形的所反映出来的语音秒数。
	 * 
	 * @return 0 表示本文件名不符合约定的格式而无法解析，否则为解析的秒数。
	 * @see #constructVoiceFileName(long, String)
	 */
	public static int getDurationFromVoiceFileName(String voiceFileName)
	{
		int duSecound = 0;
		if (voiceFileName != null && voiceFileName.contains("_"))
		{
			// Only the text before the first underscore is taken as the millisecond count.
			String audioDurationMSStr = voiceFileName.substring(0, voiceFileName.indexOf("_"));
			try
			{
				// Integer division drops the remainder: "3500_abc.amr" gives 3500 / 1000 = 3. A
				// non-numeric prefix throws, and the exception is swallowed, leaving 0. A prefix
				// under 1000 ms also gives 0, the same as an unparseable name.
				duSecound = (int) (Long.parseLong(audioDurationMSStr) / 1000);
			} catch (Exception e) {}
		}
		return duSecound; 
	}
	
	public static String getSendVoiceSavedDirHasSlash(Context context)
	{
		String dir = getSendVoiceSavedDir(context);
		// Passes a null directory through as null instead of appending the slash.
		return dir == null ? null : dir + "/";
	}
	
	/**
	 * 获取该应用要发送前的语音留言文件存放目录。
	 * 
	 * @return 缓存根目录不存在时返回null
	 */
	public static String getSendVoiceSavedDir(Context c)
	{
		File parent = ToolKits.getDefaultCacheDir();
		// Only the cache root is checked for existence; the voice subdirectory under it is neither
		// checked nor created here.
		if (parent != null && parent.exists())
		{
			return parent.getAbsolutePath() + "/rainbowchatx_pro/voice";
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * 获取语音文件的下载地址。
	 * 
	 * @return 本地用户信息不存在时返回null
	 */
	public static String getVoiceDownloadURL(String fileName, boolean needDump)
	{
		RosterElementEntity localUserInfo = MyApplication.getInstance(). getIMClientManager().getLocalUserInfo();
		if (localUserInfo != null)
		{
		    // The file name is URL-encoded before it goes into the query, and needDump is sent as
		    // "1" or "0".
		    return "http://203.0.113.10:8080/RainbowChatServer/BinaryDownloader"+
				"?action=voice_d&user_uid="+localUserInfo.getUser_uid()
				+ "&file_name=" + encodeQueryValue(fileName) + "&need_dump=" + (needDump ? "1" : "0");
		}
		else
			return null;
	}

	private static String encodeQueryValue(String value)
	{
		if (value == null)
			return null;
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// If the encoding throws, the raw value is put into the URL unencoded.
			return value;
		}
	}

	/**
	 * 语音文件向服务端上传的public静态方法。
	 * 本方法是异步的！
	 */
	public static void processVoiceUpload(Context context, String fileName, Message.SendStatusSecondaryResult result,boolean isMyVoice)
	{
		// The caller is told processing has begun before any check; each later branch reports
		// failure, or hands the result to the async task.
		if (result != null)
			result.processing();

		if (fileName == null)
		{
			Log.d(TAG, "【SendVoice】要上传的语音留言文件名居然是null!");
			if (result != null)
				result.processFaild();
			return;
		}

		try
		{
			String filePath = null;
			//因为个人语音直接保存在了app下面,所以需要根据是路径来判断是哪里的
			if (isMyVoice){
				// Personal voice files live under UploadPVoiceHelper's directory, and chat voice
				// files under this class's.
				filePath = UploadPVoiceHelper.getSendVoiceSavedDirHasSlash(context) + fileName;
			}else{
				filePath = SendVoiceHelper.getSendVoiceSavedDirHasSlash(context) + fileName;
			}

			File tempFile = new File(filePath);
			// 文件大小上限检查（1M）
			try
			{
				// 1024 × 1024 = 1,048,576 bytes; the test is strictly greater, so a file of
				// exactly that size passes. File.length returns 0 for a missing file, so a missing
				// file also passes this check.
				long limit = 1024 * 1024;
				if (tempFile.length() > limit)
				{
					WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_is_so_big), WidgetUtils.ToastType.WARN);
					Log.e(TAG, "【SendVoice】要发送的语音留言大小大于" 
							+ limit
							+ "字节，上传（到服务端）没有继续！");
					if (result != null)
						result.processFaild();
					return;
				}
			}
			catch (Exception e)
			{
				// A failure here is only logged; the method goes on to the upload.
				Log.e(TAG, "【SendVoice】尝试将音留言临时文件数据读取出来时出错了，"
						+ e.getMessage()
						+ "，上传将不能继续！"
						, e);
			}
			
			RosterElementEntity localUserInfo = MyApplication.getInstance(). getIMClientManager().getLocalUserInfo();
			
			Log.d(TAG, "【SendVoice】========================filePath=" + tempFile.getAbsolutePath());
			// With no local user, no upload starts, and result gets no callback beyond processing.
			if (localUserInfo != null)
			{
				String url = "http://203.0.113.10:8080/RainbowChatServer/MsgVoiceUploader";
				// tip ==== 发起音频上传
				if (isMyVoice){//个人语音
					url="http://203.0.113.10:8080/RainbowChatServer/MyVoiceUploader";
				}
				// The context is cast to Activity; any other Context throws ClassCastException,
				// which the outer catch turns into processFaild.
				new VoiceUploadAsync(((Activity)context))
				{
					@Override
					protected void afterSucess()
					{
						// 设置回中间人Message的状态
						if (result != null)
							result.processOk();
					}

					@Override
					protected void afterFaild()
					{
						// 设置回中间人Message的状态
						if (result != null)
							result.processFaild();
					}
				}.execute(fileName
						, localUserInfo.getUser_uid()
						, tempFile.getAbsolutePath()
						,url);
			}
		}
		catch (Exception e)
		{
			if (result != null)
				result.processFaild();
			Log.e(TAG, "【SendVoice】出错了。", e);
		}
	}
	
	/**
	 * 语音留言上传任务async。
	 */
	private static abstract class VoiceUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean>
	{
		public VoiceUploadAsync(Activity context)
		{
			// 不显示等待进度条
			super(context, false);
		}

		/**
		 * 参数依次是：<br>
		 * 1，语音留言在客户端本地的文件名；<br>
		 * 2，当前发起本次上传的用户uid；<br>
		 * 3，本次需要上传到服务器的本地文件绝对路径；<br>
		 * 4，上传的目标服务器端接口路径。<br>
		 */
		@Override
		protected Boolean doInBackground(Object... params)
		{
			Boolean success = false;
			
			// Exactly four arguments are required; anything else leaves success false, which ends
			// in afterFaild.
			if (params != null && params.length == 4)
			{
				String fileName = (String)params[0];
				String localUserUid = (String)params[1];
				String localFile = (String)params[2];
				String serverURL = (String)params[3];
				
				if (fileName == null || localUserUid == null || localFile == null || serverURL == null)
				{
					Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数：fileName="+fileName
							+ ", localUserUid="+ localUserUid + ", filePath=" + localFile
							+ ", serverURL=" + serverURL);
				}
				else
				{
					// These two form fields are sent with the file to the upload endpoint.
					HashMap<String,String> extraParams = new HashMap<String, String>();
					// tip ==== 服务端接收需要参数
					extraParams.put("user_uid", localUserUid);
					extraParams.put("file_name", fileName);
					
					success = HttpFileUploadHelper.uploadFile(localFile
							, fileName, serverURL, extraParams);
				}
			}
			else
			{
				Log.e(VoiceUploadAsync.class.getSimpleName(), "无效的参数个数："
						+ (params != null ? params.length : 0));
			}
			
			return success;
		}

		@Override
		protected void onPostExecuteImpl(Object result)
		{
			// 根据上传结果回调成功或失败
			if (result != null)
			{
				// A null result triggers neither callback, so the caller's status stays at
				// processing.
				if ((Boolean)result)
					afterSucess();
				else
					afterFaild();
			}
		}
		
		/**
		 * 上传成功要做的事。
		 */
		protected abstract void afterSucess();

		/**
		 * 上传失败要做的事。
		 */
		protected abstract void afterFaild();
	}

}
