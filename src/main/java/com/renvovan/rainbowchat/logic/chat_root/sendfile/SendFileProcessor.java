/*
 * Turns one picked file path into an outgoing file message for a friend, guest or group chat.
 * doSend runs beforeSend on the calling thread to check that the file exists, is not a folder and
 * has an allowed size. It then computes the file's MD5 in a background task behind a loading
 * dialog and passes it to doSendLogic. doSendLogic adds a placeholder file message to the chat
 * list and local history and starts the upload through SendFileHelper.processBigFileUpload. Only
 * when the upload succeeds does it send the real file message, using the same fingerprint.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendfile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * <b>功能说明：</b>文件发送处理类。<br>
 */
public class SendFileProcessor
{
	private static final String TAG = "SendFileProcessor";

	/**
	 * Used for dialogs, toasts and the loading task, and cast to Activity when the message is
	 * finally sent, so it must be an Activity.
	 */
	private final Context context;

	/**
	 * Chat type compared against the Const chat-type constants; it selects which helper family
	 * stores and sends the message.
	 */
	protected String usedFor = null;
	protected String toId = null;
	protected String toName = null;
	private final String filePath;

	public SendFileProcessor(Context context, String usedFor, String toId
			, String toName, String filePath)
	{
		this.context = context;

		this.usedFor = usedFor;
		this.toId = toId;
		this.toName = toName;
		this.filePath = filePath;
	}

	/**
	 * If beforeSend fails, no task starts; it has already shown its own toast or dialog.
	 */
	public void doSend()
	{
		// 发送前的相关准备工作
		if(this.beforeSend())
		{
			// 文件发送时，需要先计算选中的文件的MD5，然后再执行真正的文件发送逻辑
			new DataLoadingAsyncTask<String, Integer, String>(this.context, "文件准备中，请稍候..")
			{
				@Override
				protected String doInBackground(String... params)
				{
					try
					{
						// Any exception while hashing becomes a null result.
						return ToolKits.getFileMD5(filePath);
					}
					catch (Exception e)
					{
						Log.w(TAG, e);
						return null;
					}
				}

				@Override
				protected void onPostExecuteImpl(Object md5)
				{
					// A null result fails the instanceof test, so the send is cancelled with a
					// warning toast.
					if(md5 instanceof String)
					{
						// md5码成功计算，这里将其传给真正的文件发送逻辑处理
						doSendLogic(context, toId, toName, usedFor
								, filePath, (String)md5);
					}
					else
					{
						WidgetUtils.showToast(context
								, "文件的MD5码计算失败，发送已被取消！", WidgetUtils.ToastType.WARN);
					}
				}
			}.execute();
		}
	}

	/**
	 * 文件发送前的检查工作。
	 *
	 * @return true表示必要条件检查没问题，false则不通过检查
	 */
	public boolean beforeSend()
	{
		// Stays false if an exception escapes the checks, so the catch path also blocks the send.
		boolean rtval = false;

		try
		{
			File file = new File(this.filePath);

			// 文件必须真实存在
			if(!file.exists())
			{
				Log.w(SendFileProcessor.TAG, "【SendFile】要发送的文件" + this.filePath + "不存在，本地发送没有继续！");
				WidgetUtils.showToast(this.context
						, "文件不存在，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			//  选中的必须是文件而不是文件夹
			if(file.isDirectory())
			{
				Log.w(SendFileProcessor.TAG, "【SendFile】要发送的" + this.filePath + "不是文件，本地发送没有继续！");
				WidgetUtils.showToast(this.context
						, "不是文件，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			//  文件大小必须“>0 && <=指定的文件最大要发送的值”
			else if(file.length() > 26214400L
					|| file.length() <= 0)
			{
				// 26214400 bytes is 25 × 1024 × 1024, i.e. 25 MB; a zero-length file also lands in
				// this branch.
				Log.w(SendFileProcessor.TAG, "【SendFile】要发送的文件" + this.filePath + "大小非法，(MAX=26214400字节)，本地发送没有继续！");
				WidgetUtils.showWithDialog(this.context, "文件超限提示"
						, "文件过大，当前允许最大发送" + CommonUtils.getConvenientFileSize(26214400d, 0)
								+ "的文件，本次发送已取消！");
				return false;
			}

			//** 本方法内含的检查逻辑，都通过，则说明一切ok了，本方法就可以返回成功了哟
			rtval = true;
		}
		catch (Exception e)
		{
			Log.e(SendFileProcessor.TAG, "【SendFile】文件发送前的检查过程中出错了！", e);
			WidgetUtils.showToast(this.context, "文件发送失败，请重试！", WidgetUtils.ToastType.INFO);
		}

		return rtval;
	}

	/**
	 * 执行文件发送的真正逻辑.
	 */
	public static void doSendLogic(Context context, final String toId
			, final String toName, String usedFor, final String selectedFilePath
			, final String selectedFileMD5)
	{
		// Name and length are read once here and reused for both the placeholder and the final
		// message; the final message built after upload carries no local path.
		final File file = new File(selectedFilePath);
		final String fileName = file.getName();
		final long fileLength = file.length();

		// ** 先判断指定的大文件是否已经存在相同MD5码的上传任务了，如果存在则本次不能单开一个新
		//    的任务而应该使用已经存在的那一个，否则会造成不必要的中途超时等异常
		BigFileUploadManager um = MyApplication.getInstance().getBigFileUploadManager();
		// Checked before any placeholder is created, so sending a file that is already uploading
		// adds nothing to the chat; processBigFileUpload repeats this check later.
		if (um != null && um.isUploading(selectedFileMD5))
		{
			String msg = "【大文件上传】要上传的大文件：" + selectedFilePath + "， 已存在相同的上传任务，本次任务没有继续！";
			Log.d(SendFileProcessor.TAG, msg);
			WidgetUtils.showToast(context, "文件" + fileName + "已经在发送中，无需重复发送！", WidgetUtils.ToastType.INFO);
			return;
		}

		// 将用户选中的文件转成"app的消息"
		FileMeta fm = null;
		Message chatMsgEntity = null;

		// One fingerprint is generated per send and reused by both the placeholder and the real
		// message sent after the upload.
		String fingerPrintOfProtocal = Protocal.genFingerPrint();
		// 聊天界面上产生一个新的（待大文件上传完成后，实际上的）发送消息实体对象（显然，此时显示的消息，应
		// 该只是个虚的“视觉”效果，只为提高上传大文件时的用户体验。在没有上传进度呈现前是不能发送真正的文件消
		// 息的，否则上传后若用户取消了是会导致一个文件下载失败的“僵尸”消息出现的）
		fm = new FileMeta(fileName, selectedFileMD5, fileLength, selectedFilePath);
		// The placeholder FileMeta keeps the local path; only the friend, guest and group chat
		// types are handled.
		if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
		{
			// 将要显示的消息加到界面上、保存到本地聊天记录中
			chatMsgEntity = ChatDataHelper.addChatMessageData_outgoing(context, toId, MessageExt.createChatMsgEntity_OUTGO_FILE(fm, fingerPrintOfProtocal));
		}
		else if(Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor))
		{
			// 将要显示的消息加到界面上、保存到本地聊天记录中
			chatMsgEntity = TChatDataHelper.addChatMessageData_outgoing(context, toId, MessageExt.createChatMsgEntity_OUTGO_FILE(fm, fingerPrintOfProtocal));
		}
		else if(Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
		{
			// 将要显示的消息加到界面上、保存到本地聊天记录中
			chatMsgEntity = GChatDataHelper.addChatMessageData_outgoing(context, toId, MessageExt.createChatMsgEntity_OUTGO_FILE(fm, fingerPrintOfProtocal));
		}

		// 注意：fileName参数必须是原始文件名，这样接收方看到的名字才能与发送者文件管理器中真实的文件名保持一致。
		// 最后一个参数是观察者，当文件上传完成后，它会被通知，然后它会去执行向对方发送文件消息的操作
		SendFileHelper.processBigFileUpload(context, fileName, selectedFilePath, selectedFileMD5, chatMsgEntity, (o, arg) -> {
			// 文件上传完成后，向对方发送文件消息的逻辑
			FileMeta fm_Result = new FileMeta(fileName, selectedFileMD5, fileLength, null); // 表示大文件真实信息不再需要做保存哟

			// 消息发送
			if (Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
			{
				// 实际的消息发送
				MessageHelper.sendFileMessageAsync((Activity) context, toId, fm_Result, fingerPrintOfProtocal, null);
			}
			else if (Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor))
			{
				// 实际的消息发送
				TMessageHelper.sendFileMessageAsync((Activity) context, toId, toName, fm_Result, fingerPrintOfProtocal, null);
			}
			else if (Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
			{
				// 实际的消息发送
				GMessageHelper.sendFileMessageAsync((Activity) context, toId, fm_Result, fingerPrintOfProtocal, null);
			}

		});
	}
}
