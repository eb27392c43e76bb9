/*
 * Turns a finished recording into an outgoing voice message. doSend runs beforeSend, which checks
 * that the temp file exists and is long enough and renames it to "<duration ms>_<md5>.amr". The
 * new name comes back through an Observer into processedFileName. Only when that succeeds does
 * doSendLogic build a voice Message with a fresh fingerprint and add it through the friend, guest
 * or group chat data helper chosen by usedFor.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendvoice;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.utils.PromtHelper;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/*******************************************************************************************************
 * 实际语音留言发送处理用的类。
 * <p>
 * 本类作为“实际语音留言发送功能”的执行者，是被“录音界面”组件调用的。
 *******************************************************************************************************/
public class SendVoiceProcessor
{
	private final static String TAG = SendVoiceProcessor.class.getSimpleName();
	
	private Context context = null;
	private String usedFor = null;
	private String friendUid = null;
	private String tempVoicePath = null;
	private long duration = 0;
	
	/**
	 * Filled by the observer in doSend; it stays null unless renameUseMD5 succeeds.
	 */
	private String processedFileName = null;
	
	public SendVoiceProcessor(Context context, String usedFor, String friendUid,  String tempVoicePath, long duration)
	{
		this.context = context;
		this.usedFor = usedFor;
		this.friendUid = friendUid;
		this.tempVoicePath = tempVoicePath;
		this.duration = duration;
	}

	/**
	 * 执行语音发送。
	 */
	public void doSend()
	{
		// The observer's update runs synchronously inside renameUseMD5, so processedFileName is
		// already set when doSendLogic reads it.
		if (beforeSend(context, tempVoicePath, duration, SendVoiceHelper.MIN_DURATION_FOR_SEND, new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				processedFileName = (String)data;
			}
		}))
		{
			doSendLogic(context, friendUid, usedFor, processedFileName);
		}
	}
	
	/**
	 * 本方法真实地发送音频消息。
	 * 
	 * @param fileName 真实发送的音频文件的本地文件名（不含路径部分）
	 */
	public static void doSendLogic(Context context, String friendUid, String usedFor, String fileName)
	{
		// The prompt runs on every call, even when usedFor matches none of the three chat types
		// below.
		PromtHelper.voiceSendPromt(context);

		// tip ==== 生成指纹码
		String fingerPrint = Protocal.genFingerPrint();
		
		// tip ==== 构造聊天消息实体（发送用）
		if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
		{
			// 构造聊天消息实体
			Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_VOICE(fileName, fingerPrint);

			ChatDataHelper.addChatMessageData_outgoing(context, friendUid, msgEntity);

		}
		else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor))
		{
			// 构造聊天消息实体
			Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_VOICE(fileName, fingerPrint);
			
			TChatDataHelper.addChatMessageData_outgoing(context, friendUid, msgEntity);
			
		}
		else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
		{
			// 构造聊天消息实体
			Message msgEntity = MessageExt.createChatMsgEntity_OUTGO_VOICE(fileName, fingerPrint);
			
			GChatDataHelper.addChatMessageData_outgoing(context, friendUid, msgEntity);
		}
	}

	/**
	 * 发送录制好的语音留言前，做些必要和通用的处理逻辑。
	 * 
	 * @param duration 语音时长（单位：毫秒）
	 * @param minDuration 至少为多长的语音文件文件才被允许发送（单位：秒）
	 * @param newNameObserver 重命名完成后接收新文件名的观察者
	 * @return true表示本语音可以正常发送出去；false表示本语音不能正常发送
	 */
	public static boolean beforeSend(Context context, String tempVoicePath, long duration,
			long minDuration,Observer newNameObserver)
	{
		boolean beforeSendResult = false;
		
		try
		{
			// ** 先确定要发送的语音文件是否存在的
			if (tempVoicePath == null || !new File(tempVoicePath).exists())
			{
				Log.w(TAG, "【SendVoice】要发送的声音文件" + tempVoicePath + "不存在，本地发送没有继续！");
				WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_file_not_exists), WidgetUtils.ToastType.INFO);
			}
			// ** 再要保证本语音的时间不能太短，否则本程序不发送
			else if (duration / 1000 < minDuration)
			{
				Log.w(TAG, "【SendVoice】要发送的声音文件" + tempVoicePath + "时长太短duration="+duration+"毫秒(MIN="+SendVoiceHelper.MIN_DURATION_FOR_SEND+"秒)，本地发送没有继续！");
				WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_is_small), WidgetUtils.ToastType.INFO);
			}
			// ** 再之前保存的临时音频文件需要以MD5重命名
			else
			{
				// 重命名文件
				if(renameUseMD5(new File(tempVoicePath), duration, newNameObserver))
				{
					Log.d(TAG, "【SendVoice】要发送的声音文件重命名完成.");
					beforeSendResult = true;
				}
				else
				{
					Log.e(TAG, "【SendVoice】要发送的声音文件重命名失败！");
					WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_rename_faild), WidgetUtils.ToastType.INFO);
					
					beforeSendResult = false;
				}
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendVoice】声音文件发送前处理的过程中出错了！", e);
			
			WidgetUtils.showToast(context, context.getString(R.string.chat_sendvoice_voice_send_faild),
					WidgetUtils.ToastType.INFO);
			beforeSendResult = false;
		}
		
		return beforeSendResult;
	}
	
	/**
	 * 按md5重命名文件，新文件名中同时体现音频的播放时长。
	 * 
	 * @param oldName 文件绝对目录
	 * @param audioDuration 音频时长（单位：毫秒）
	 * 
	 * @return true 表示命名成功，否则失败
	 */
	public static boolean renameUseMD5(File oldName, long audioDuration,Observer newNameObserver)
	{
		boolean result = false;
		
		byte[] fileDataForUploadTempObject = null;
		try
		{
			// The whole file is read into memory to hash it, so OutOfMemoryError, an Error rather
			// than an Exception, gets its own catch.
			fileDataForUploadTempObject = FileHelper.readFileWithBytes(oldName);
			if(fileDataForUploadTempObject == null)
				return false;
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendVoice】尝试将声音临时文件数据读取出来时出错了，"+e.getMessage()+"，上传将不能继续！", e);
			return false;
		}
		catch (OutOfMemoryError e)
		{
			Log.e(TAG, "【SendVoice】将声音文件数据读取到内存时内存溢出了，上传没有继续！", e);
			return false;
		}
		
		// ** 计算出本次发送临时文件的MD5特征码
		String voiceFileMD5Code = getTempFileMD5(fileDataForUploadTempObject);
		if(voiceFileMD5Code == null)
			return result;
		

		// For example, 4200 ms and hash h give "4200_h.amr".
		String voiceRealTempFileName = SendVoiceHelper.constructVoiceFileName(audioDuration, voiceFileMD5Code);
		File newName = null;
		try
		{
			// The renamed file stays in the same directory as the temp file.
			newName = new File(oldName.getParent() + "/" + voiceRealTempFileName);
			// A failed rename returns false, so the caller does not send a file that is not there.
			if(!oldName.renameTo(newName))
				return false;
			
			// The observer receives only the bare file name, without the directory, and a null
			// Observable.
			if (newNameObserver != null)
				newNameObserver.update(null, newName.getName());
			
			result = true;
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendVoice】将临时文件"+oldName +"重命名失败了，上传将不能继续！",e);
			
			try 
			{
				// 临时文件删除
				newName.delete();
			} 
			catch (Exception e2) {}
		}
		
		return result;
	}
	
	/**
	 * 计算出本次发送临时文件的MD5特征码。
	 * 
	 * @param fileDataTemp 所要计算MD5的音频文件字节数组数据
	 * @return 出错时返回null
	 */
	private static String getTempFileMD5(byte[] fileDataTemp)
	{
		try
		{
			// ** 计算音频数据内容的MD5码，作为文件名的一部分
			return FileHelper.getFileMD5(fileDataTemp);
		}
		catch (Exception e)
		{
			// 出错则无从进行后续的重命名，直接返回null
			Log.w(TAG, "【SendVoice】计算MD5码时出错了，"+e.getMessage(), e);
			// A null hash makes renameUseMD5 return false, which beforeSend reports as a rename
			// failure.
			return null;
		}
	}
}
