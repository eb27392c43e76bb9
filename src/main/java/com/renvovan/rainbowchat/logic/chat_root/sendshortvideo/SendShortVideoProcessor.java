/*
 * Takes a finished short-video recording from user confirmation to sending. doSend asks the user
 * in a dialog that cannot be dismissed without a choice. doSendImpl then runs the beforeSend
 * checks, computes the file MD5 in the background, renames the file after its duration and MD5,
 * drops the send if an upload with that MD5 is already running, tries to save a first-frame
 * thumbnail, and calls doSendLogic. doSendLogic inserts a local outgoing message for the chat type
 * in usedFor and passes SendShortVideoHelper.processShortVideoUpload an Observer that sends the IM
 * message. The context is cast to Activity when sending, so it must be one.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_friend.utils.MessageHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GMessageHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TMessageHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 短视频发送处理辅助类。
 *
 */
public class SendShortVideoProcessor
{
	private final static String TAG = SendShortVideoProcessor.class.getSimpleName();

	/** 上下文名称，必须是Activity，或者可以用Activity强制转换的。 */
	private Context context = null;
	/** 目标对话ID（不同的场景下其含义不同，单聊时就是对方的user_id，非单聊时是gid等），此字段不可为空（否则不能知道消息是
	 *  发给谁的）. */
	private String toId = null;
	/** 目标对话显示名（好友时为好友昵称、陌生人时为陌生人昵称、群聊时为群名称等），如取不到时可为空.  */
	private String toName = null;
	/** 用于在哪种聊天场景下使用（如单聊、陌生人聊天、群聊等），本字段值是 {@link Const#CHAT_TYPE_FREIDN$CHAT}、
	 * {@link Const#CHAT_TYPE_GUEST$CHAT}、 {@link Const#CHAT_TYPE_GROUP$CHAT}中的一个. */
	private String usedFor = null;
	/** 原始录制完成时生成的视频文件路径. */
	private String originalPath = null;
	/** 原始录制的视频文件时长（毫秒） */
	private long originalDuration = -1;
	/** 是否录到了最大短视频时长. */
	private boolean reachedMaxRecordTime = false;

	/**
	 * 构造方法。
	 *
	 * @param context 上下文名称，必须是Activity，或者可以用Activity强制转换的
	 * @param usedFor 用于在哪种聊天场景下使用（如单聊、陌生人聊天、群聊等），本字段值是 {@link Const#CHAT_TYPE_FREIDN$CHAT}、
	 * {@link Const#CHAT_TYPE_GUEST$CHAT}、 {@link Const#CHAT_TYPE_GROUP$CHAT}中的一个
	 * @param toId 目标对话ID，不可为空
	 * @param toName 目标对话显示名，可为空
	 * @param originalPath 视频文件路径
	 */
	public SendShortVideoProcessor(Context context, String usedFor, String toId, String toName, String originalPath, long originalDuration, boolean reachedMaxRecordTime)
	{
		// Values are stored without validation; the path, size and duration are only checked
		// later, in doSend and beforeSend.
		this.context = context;
		this.usedFor = usedFor;
		this.toId = toId;
		this.toName = toName;
		this.originalPath = originalPath;
		this.originalDuration = originalDuration;
		this.reachedMaxRecordTime = reachedMaxRecordTime;
	}

	/**
	 * 发送动作实现方法。
	 */
	public void doSend()
	{
		// A null path shows an error dialog instead of the confirmation prompt, and nothing is
		// sent or deleted.
		if(this.originalPath != null)
		{
			File f = new File(this.originalPath);
			if(f.exists() && !f.isDirectory())
			{
				// The size is formatted with two decimals only for display in the prompt text
				// below.
				final String dispSize = CommonUtils.getConvenientFileSize(f.length(), 2);
				// Which prompt is shown depends only on reachedMaxRecordTime; the "10 seconds"
				// wording is fixed text and is not computed from originalDuration.
				String msg = reachedMaxRecordTime
						? "当前录制已达最大允许的10秒时长（视频文件大小为："+dispSize+"），"+"是否发送该短视频消息？"
						: "视频文件大小为："+dispSize+"，"+"是否发送该短视频消息？";
						// Because setCancelable(false) is set, the dialog closes only through OK,
						// which sends, or Cancel, which deletes the recording.
						new AlertDialog.Builder(this.context)
						.setTitle(this.context.getResources().getString(R.string.short_video_recording_complete_alert_title))
						.setMessage(msg).setPositiveButton(this.context.getResources().getString(R.string.general_ok),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// doSendImpl checks the file again through beforeSend, adding the
								// size and duration limits that doSend does not apply.
								SendShortVideoProcessor.this.doSendImpl();
							}
						})
						.setNeutralButton(this.context.getResources().getString(R.string.general_cancel), new DialogInterface.OnClickListener()
								{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Declining deletes the recorded file, so an unsent recording does
								// not stay in storage.
								FileHelper.deleteFile(SendShortVideoProcessor.this.originalPath);
							}
								}).setCancelable(false).show();
			}
			else
			{
				// Reached when the path names a directory or nothing at all.
				WidgetUtils.showWithDialog(this.context, "友情提示", "要发送的短视频不存在，请稍后再试！");
			}
		}
		else
		{
			WidgetUtils.showWithDialog(this.context, "友情提示", "无效的参数，短视频发送没有继续！");
		}
	}

	private void doSendImpl()
	{
		// beforeSend shows its own toast or dialog on every rejection, so a false result needs no
		// further message here.
		boolean needSend = beforeSend();
		if (needSend)
		{
			// The MD5 of a file up to 50 MB is computed in doInBackground so that hashing does not
			// block the UI thread.
			new DataLoadingAsyncTask<String, Integer, String>(this.context, "视频准备中，请稍候..")
			{
				@Override
				protected String doInBackground(String... params)
				{
					try
					{
						return ToolKits.getFileMD5(SendShortVideoProcessor.this.originalPath);
					}
					catch (Exception e)
					{
						// A failed hash falls through to return null, and onPostExecuteImpl then
						// shows the MD5-failure toast.
						Log.w(TAG, e);
					}
					return null;
				}

				@Override
				protected void onPostExecuteImpl(Object result)
				{
					//md5计算完成
					if(result != null && result instanceof String)
					{
						// The MD5 is used for the new file name, for the duplicate-upload check
						// and for the file metadata that is sent.
						String originalFileMD5 = (String)result;
						// md5取好后进行重命名
						File newFile = renameUseMD5(new File(originalPath), originalFileMD5, originalDuration);
						// When the rename fails, originalPath still names the old file and sending
						// stops here, before any message record is created.
						if(newFile == null)
						{
							// 本地文件重命名失败，此文件上传将不能继续！
							Log.e(TAG, "【SendShortVideo】要发送的短视频重命名失败！");
							WidgetUtils.showToast(context, "短视频文件重命名失败，请检查SD卡，发送已被取消！", WidgetUtils.ToastType.INFO);
							return;
						}
						else
						{
							Log.d(TAG, "【SendShortVideo】要发送的短视频文件重命名完成.");
						}

						// 原始内容文件名
						String originalFileName = newFile.getName();
						// 原始文件大小
						long originalFileLength = newFile.length();
						// 原文件本地路径
						String originalFilePath = newFile.getAbsolutePath();

						// 先检查正在上传的任务队列中是否已有完全相同的任务在执行，有则不能再up
						BigFileUploadManager bfum = MyApplication.getInstance().getBigFileUploadManager();
						// Duplicates are detected by content MD5, so the same video cannot be
						// uploaded twice at once even if it is sent again. When no upload manager
						// exists, the check is skipped.
						if(bfum != null && bfum.isUploading(originalFileMD5))
						{
							Log.d(TAG, "【短视频上传】要上传的短视频：" + originalFilePath + "， 已存在相同的上传任务，本次任务没有继续！");
							WidgetUtils.showToast(context, "文件"+originalFileName+ "已经在发送中，无需重复发送！", WidgetUtils.ToastType.INFO);
							return;
						}

						// ---------------------------------------------------------- 生成缩略图（用于UI）的处理逻辑
						try
						{
							// 取视频的首帧图片
							final Bitmap sourceBitmap = com.selsatec.android.ToolKits.getFirstFrameForVideo(originalFilePath);
							// The thumbnail is optional. Every branch below, including the
							// exception handlers, continues to doSendLogic.
							if(sourceBitmap != null)
							{
								// 压缩首帧图片的尺寸
								final Bitmap thumbBitmap = BitmapHelper.decreaseBitmapSize(sourceBitmap, 0.6f, true);
								// The first frame was scaled to 0.6 of its size to make the
								// thumbnail.
								if(thumbBitmap != null)
								{
									// 首帧缩略图的文件名
									String firstScreenImageFileName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(originalFileName);
									// The thumbnail name is derived from the renamed video file
									// name and stored in the short-video preview directory.
									File firstScreenImageFile = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash()+ firstScreenImageFileName);
									// 确保缓存目录存在
									if(!firstScreenImageFile.getParentFile().exists())
										firstScreenImageFile.getParentFile().mkdirs();
									// 先将首帧缩略图保存到本地
									boolean firstScreenImageSavedOK = BitmapHelper.saveBitmapToFile(thumbBitmap, 75, firstScreenImageFile);
									// The thumbnail is saved at quality 75. Only success is
									// logged; a failed save changes nothing else.
									if(firstScreenImageSavedOK)
									{
										Log.i(TAG, "【短视频上传-首帧预览图生成】首帧保存文件成功【OK】（位置："+firstScreenImageFile.getAbsolutePath()+"）");
									}
								}
								else
								{
									Log.w(TAG, "【短视频上传-首帧预览图生成】视频" + originalFilePath + "的首帧图片尺寸压缩失败了，结果为null，本次首帧处理提前结束！");
								}
							}
							else
							{
								Log.w(TAG, "【短视频上传-首帧预览图生成】视频" + originalFilePath + "的首帧预览图保存失败！");
							}
						}
						catch(OutOfMemoryError oom)
						{
							// OutOfMemoryError is an Error, not an Exception, so it needs its own
							// catch to keep a large frame from stopping the send.
							Log.w(TAG, "【短视频上传-首帧预览图生成】视频" + originalFilePath + "的首帧图片尺寸压缩时OOM了", oom);
						}
						catch (Exception e)
						{
							// 缩略图的生成对真正的短视频发送来说，它的成功与否不重要，这里生产出错了也不影响真正短视频的发送
							Log.w(TAG, "【短视频上传-首帧预览图生成】视频" + originalFilePath + "的首帧生成过程中出错了，原因："+e.getMessage(), e);
						}


						// do send
						SendShortVideoProcessor.doSendLogic(this.context, toId, toName, usedFor, originalFilePath, originalFileMD5);
					}
					else
					{
						// Reached when doInBackground returned null; the renamed file is not
						// touched and nothing is uploaded.
						WidgetUtils.showToast(context, "短视频的MD5码计算失败，发送已被取消！", WidgetUtils.ToastType.WARN);
					}
				}
			}.execute();
		}
	}

	/**
	 * 发送短视频的实现方法，显示发送中UI，并异步发送。
	 *
	 * @param context 上下文名称，必须是Activity，或者可以用Activity强制转换的
	 * @param toUserId 接收者id
	 * @param toUserName 接收者名称
	 * @param usedFor 用于在哪种聊天场景下使用（如单聊、陌生人聊天、群聊等），本字段值是 {@link Const#CHAT_TYPE_FREIDN$CHAT}、
	 * {@link Const#CHAT_TYPE_GUEST$CHAT}、 {@link Const#CHAT_TYPE_GROUP$CHAT}中的一个
	 * @param originalFilePath 视频文件路径
	 * @param originalFileMD5 视频文件md5码
	 */
	public static void doSendLogic(Context context, String toUserId, String toUserName
			, String usedFor, String originalFilePath, String originalFileMD5)
	{
		// 待发送的原始文件实体对象
		File fileEntity = new File(originalFilePath);
		// 原始内容文件名
		final String originalFileName = fileEntity.getName();
		// 原始文件大小
		final long originalFileLength = fileEntity.length();
		// 生成本次发送消息的指纹码
		final String fingerPring = Protocal.genFingerPrint();

		// 原文件有效元信息
		FileMeta fileMeta = new FileMeta(originalFileName, originalFileMD5, originalFileLength , originalFilePath);

		// 先在本地插入一条“发送中”的短视频消息，再开始上传，上传完成后通过IM网络发送此消息
		SendShortVideoHelper.processShortVideoUpload(context, originalFileName, originalFilePath
				, originalFileMD5
				, Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)
					? ChatDataHelper.addChatMessageData_outgoing(context, toUserId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPring))
					: Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)
					? TChatDataHelper.addChatMessageData_outgoing(context, toUserId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPring))
					: Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)
					? GChatDataHelper.addChatMessageData_outgoing(context, toUserId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPring))
					: null
				, new Observer()
		{
			// The callback rebuilds the metadata without the local path and sends with the same
			// fingerPring that was used for the local record, so both refer to one message. If
			// usedFor matches none of the three chat types, no local record is passed and nothing
			// is sent.
			@Override
			public void update(Observable o, Object obj)
			{
				// 原文件有效元信息（发给对方时不需要带本地文件路径）
				FileMeta fm = new FileMeta(originalFileName, originalFileMD5, originalFileLength , null);
				// 通过IM网络发送此消息
				if(Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor))
				{
					// These casts throw ClassCastException if the context is not an Activity.
					MessageHelper.sendShortVideoMessageAsync((Activity)context, toUserId, fm, fingerPring, null);
				}
				else if(Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor))
				{
					// Only the guest-chat sender also takes the display name of the recipient.
					TMessageHelper.sendShortVideoMessageAsync((Activity)context, toUserId, toUserName, fm, fingerPring, null);
				}
				else if(Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor))
				{
					GMessageHelper.sendShortVideoMessageAsync((Activity)context, toUserId, fm, fingerPring, null);
				}
			}
		});
	}

	/**
	 * 在开始上传前，进行一次前置检查。
	 *
	 * @return true表示发送以继续，否则不继续。
	 */
	public boolean beforeSend()
	{
		// Any exception during the checks is caught below and produces a toast and a false result.
		try
		{
			File file = new File(originalPath);
			// 待发送文件校验
			if(originalPath == null || !file.exists())
			{
				// 本地文件不存在，此文件上传将不能继续！
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"不存在，本地发送没有继续！");
				// Each rejection logs, informs the user and returns false, so doSendImpl starts no
				// background work.
				WidgetUtils.showToast(this.context, "短视频文件不存在，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}

			// 待发送文件校验
			if(file.isDirectory())
			{
				// 不是文件，此文件上传将不能继续！
				Log.w(TAG, "【SendShortVideo】要发送的"+originalPath+"不是文件，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "不是文件，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}

			// 按50MB限制视频
			if(file.length() > 1024 * 1024 * 50 || file.length() <= 0)
			{
				// 文件非法，此文件上传将不能继续！
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"大小非法，(MAX=52428800字节)，本地发送没有继续！");

				// The accepted size is 1 to 52,428,800 (50×1024×1024) bytes. For example, a 60 MB
				// file gets this dialog, and a zero-length file is rejected by the same branch.
				WidgetUtils.showWithDialog(this.context, "文件超限提示"
				, "文件过大，当前允许最大发送"+CommonUtils.getConvenientFileSize((double)(50 * 1024 * 1024), 0)+"的短视频，"+"本次发送已取消！");
				return false;
			}

			// 不允许时长少于1秒的视频
			if((originalDuration / 1000) < 1)
			{
				// 文件非法，此文件上传将不能继续！
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"时长太短duration="+originalDuration+"毫秒(MIN=1秒)，本地发送没有继续！");
				// Integer division turns 999 ms into 0, so it is rejected, while 1000 ms becomes 1
				// and passes. The default of -1 is rejected too.
				WidgetUtils.showToast(this.context, "视频时间太短，发送已被取消！", WidgetUtils.ToastType.INFO);
				return false;
			}

			// Reached only when the path exists, is not a directory, is within the size range and
			// lasts at least one second.
			return true;
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
			WidgetUtils.showToast(this.context, "短视频文件发送失败，请重试！", WidgetUtils.ToastType.INFO);
		}
		return false;
	}


	/**
	 * 用MD5重新命名要发送的文件名。
	 *
	 * @param srouceFile 要发送的文件{@link File}
	 * @param originalFileMD5 文件内容的MD5
	 * @param originalDuration 视频时长
	 * @return 文件重命名后的新的{@link File}对象
	 */
	public static File renameUseMD5(File srouceFile, String originalFileMD5, long originalDuration)
	{
		// With a null MD5, no rename is attempted and null is returned.
		File newFile = null;
		if(originalFileMD5 != null)
		{
			try
			{
				// 用MD5重新命名文件名
				String fn = ReceivedShortVideoHelper.constructShortVideoFileName(originalDuration, originalFileMD5);

				String npath = null;
				try
				{
					// The new file stays in the same directory under a name built from the
					// duration and MD5. The same content with the same duration therefore always
					// maps to the same name.
					npath = srouceFile.getParent()+"/" + fn;
					newFile = new File(npath);
					// A failed rename returns null so the caller cancels sending instead of
					// reading length and name from a path that does not exist.
					if(!srouceFile.renameTo(newFile))
						return null;
					return newFile;
				}
				catch (Exception e)
				{
					// An exception here continues to the cleanup block below, which deletes both
					// the target and the source file.
					Log.e(TAG, "【SendShortVideo】将临时文件"+srouceFile+"重命名失败了，上传将不能继续！", e);
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "【SendShortVideo】重命名短视频文临时文件的逻辑中出错了，"+e.getMessage()+"，上传将不能继续！", e);
				// When building the name throws, this returns before any File is created, so the
				// result is null.
				return newFile;
			}

			// 重命名失败时删除临时文件
			try
			{
				// Only the inner catch reaches this cleanup; the caller then no longer has the
				// recording on disk.
				if(newFile != null)
					newFile.delete();
				//
				if(srouceFile != null)
					srouceFile.delete();
			}
			catch (Exception e) {}
		}
		// Reached with null when the MD5 is null, or after the cleanup that follows a failed
		// rename.
		return newFile;
	}
}
