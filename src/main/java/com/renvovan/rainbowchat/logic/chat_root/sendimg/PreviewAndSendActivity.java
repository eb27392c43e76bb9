/*
 * Compresses the previewed bitmap, writes it to a file, renames that file after its MD5 digest,
 * and then adds it as an outgoing image message to a friend, guest or group chat. fireOpr drives
 * the steps: decreaseAndRenameSize saves the file and calls renameUseMD5, which reports the new
 * name through an Observer that stores it in processedFileName, and doSendLogic then reads that
 * field. The Observer runs synchronously before decreaseAndRenameSize returns true, so the field
 * is already set when it is read. The activity finishes after each attempt, whether it succeeded
 * or failed.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ImageViewActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.renvovan.rainbowchat.Const;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.utils.ChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_group.utils.GChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 发送图片时的预览和发送界面。
 */
public class PreviewAndSendActivity extends ImageViewActivity
{
	private static final String TAG = PreviewAndSendActivity.class.getSimpleName();
	
	/**
	 * Passed through as the quality argument of BitmapHelper.saveBitmapToFile.
	 */
	private final int COMPRESS_QUALITY = 75;
	/**
	 * Holds only the bare file name, without a directory. It stays null unless the rename
	 * succeeded.
	 */
	private String processedFileName = null;

	@Override
	protected void initViews(android.os.Bundle savedInstanceState)
	{
		super.initViews(savedInstanceState);
		
		// 初始化标题栏内容
		setTitle($$(R.string.chat_sendpic_preview_and_send_title));
		
		// 让功能按钮(此处为“发送按钮”)在此预览界面中可用
		getFunctionBarLayout().setVisibility(View.VISIBLE);
		getFunctionButton1().setVisibility(View.VISIBLE);
		getFunctionButton1().setText(getString(R.string.chat_sendpic_image_view_sendpic));
		
		// 隐藏图片保存到手机相册的按钮
		mBtnSavePicToGalery.setVisibility(View.GONE);
	}


	@Override
	protected void fireOpr()
	{
		Observer ob = new Observer()
		{
			@Override
			public void update(Observable observable, Object data)
			{
				// Called from renameUseMD5 only after renameTo succeeded, and on the same thread,
				// so the value is set before fireOpr calls doSendLogic.
				processedFileName = (String)data;
			}
		};
		
		// 先执行质量压缩等（压缩完成后需重命名文件名），然后再执行发送逻辑
		if(decreaseAndRenameSize(this,
				this.mImageDataType, this.mImageDataSrc, this.mBmOriginalForView,
				COMPRESS_QUALITY, ob))
		{
			// mExData1 is passed as the data ID and mExData2 as the chat type, following
			// doSendLogic's parameter order.
			doSendLogic(this, mExData1, mExData2, processedFileName);
		}
		else
		{
			// Shown for every false result, including a failed read, digest or rename and not only
			// a failed compression.
			WidgetUtils.showToast(this, $$(R.string.chat_sendpic_preview_and_send_compressfailed), WidgetUtils.ToastType.WARN);
		}

		// 无论发送有没有成功，都退出此界面
		PreviewAndSendActivity.this.finish();
	}

	/*
	 * 公共图片发送代码。
	 * 
	 * @param chatType 聊天类型，请使用com.x52im.rainbowchat.Const.CHAT_TYPE_*系列常量
	 * @param dataID 数据ID，对于当前聊天界面，该字段表示的是对方user_uid或gid，消息
	 *               列表界面中该字段表示的是obj_id
	 * @param fileName 文件名字，包含文件名和扩展名，不包含路径
	 */
	public static void doSendLogic(Context context, String dataID, String chatType, String fileName)
	{
		// 生成图片消息内容指纹（该指纹用于UI层唯一定位该消息）
		String fingerprint = Protocal.genFingerPrint();
		
		// 加入到聊天消息列表并显示
		if(Const.CHAT_TYPE_FREIDN$CHAT.equals(chatType))
			ChatDataHelper.addChatMessageData_outgoing(context, dataID, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName, fingerprint));
		else if(Const.CHAT_TYPE_GUEST$CHAT.equals(chatType))
			TChatDataHelper.addChatMessageData_outgoing(context, dataID, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName, fingerprint));
		else if(Const.CHAT_TYPE_GROUP$CHAT.equals(chatType))
			GChatDataHelper.addChatMessageData_outgoing(context, dataID, MessageExt.createChatMsgEntity_OUTGO_IMAGE(fileName, fingerprint));
	}
	
	/**
	 * 按指定质量压缩图片并保存到本地文件，然后以其MD5摘要重命名该文件。
	 * 
	 * @return true表示压缩和重命名均已成功，否则返回false
	 */
	public static boolean decreaseAndRenameSize(Context context
			, int imageDataType, String imageDataSrc, Bitmap oriBmp
			, int quality, Observer imagePathObserver)
	{
		// Stays false on every failure path, so callers only need this flag.
		boolean ret = false;

		// 无效的位图（这种情况不可能出现，这里只是做个安全保与判断）
		if (oriBmp == null)
			return ret;

		File tempIconFile = null;
		try
		{
			// Type 0 treats imageDataSrc as a file path, and the compressed bitmap is written over
			// that same file. Type 1 resolves a content URI. Any other value leaves the file null,
			// so the method returns false.
			if (imageDataType == 0)
			{
				tempIconFile = new File(imageDataSrc);
			}
			else if (imageDataType == 1)
			{
				// 从URI获取临时文件
				tempIconFile = UriToFileHelper.uri2File(context, Uri.parse(imageDataSrc));
			}
			else
			{
				Log.w(TAG, "无效的imageDataType="+imageDataType);
			}

			// 对图片进行质量压缩并保存，再以MD5摘要重命名
			if(tempIconFile != null)
			{
				// The rename is attempted only after the compressed data has been written. A
				// failed save returns false with the file left under its old name.
				if(BitmapHelper.saveBitmapToFile(oriBmp
						, quality
						, tempIconFile))
				{
					Log.d(TAG, "【SendPic】质量压缩完成，压缩质量为："+quality+", 临时文件保存路径是："+tempIconFile);

					if(renameUseMD5(context, tempIconFile, imagePathObserver))
					{
						Log.d(TAG, "【SendPic】要发送的图片重命名完成.");
						ret = true;
					}
					else
					{
						Log.e(TAG, "【SendPic】要发送的图片重命名失败！");
					}
				}
				else
					Log.w(TAG, "【SendPic】质量压缩失败！！！压缩质量为："+quality+", 将要保存路径是："+tempIconFile);
			}
			else
				Log.e(TAG, "【SendPic】质量压缩时，压缩完成后将要保存的路径居然是null ？！savedPath="+tempIconFile);
		}
		catch (Exception e)
		{
			// Any exception here, such as a bad URI, also yields false.
			Log.e(TAG, "【SendPic】降低图片质量的过程中出错了！", e);
		}

		return ret;
	}


	/**
	 * 读取图片文件的字节数据，计算其MD5摘要，并以此重命名该文件。
	 * @param context
	 * @param tempIconFile 压缩后的图片临时文件
	 * @param imagePathObserver 外界处理代码钩子，重命名后会收到新的文件名
	 * @return true表示重命名完成，否则返回false
	 */
	private static boolean renameUseMD5(Context context
			, File tempIconFile
			, Observer imagePathObserver)
	{
		boolean ret = false;
		try
		{
			// 将临时图片文件读到字节流中
			byte[] datas = FileHelper.readFileWithBytes(tempIconFile);
			// The whole file is read into memory to compute the digest, which is why
			// OutOfMemoryError is caught separately below.
			if(datas != null)
			{
				// 重新对降低质量后的图片计算Md5摘要
				String tempIconFileMD5 =  getTempFileMD5(datas);
				// A null digest means getTempFileMD5 caught an error, and the method returns false
				// without renaming.
				if(tempIconFileMD5 != null)
				{
					// 根据MD5摘要构造图片文件名
					String constructedImageName = SendImageHelper.constructImageFileName(tempIconFileMD5);

					// Declared outside the try so that the catch block can delete it if renaming
					// throws.
					File renamedFile = null;
					try
					{
						// 将压缩后的图片文件重命名为服务器期望的文件名
						renamedFile = new File(tempIconFile.getParent()+"/"+constructedImageName);
						// A failed rename returns false, so the caller does not send a file that is not there.
						if(!tempIconFile.renameTo(renamedFile))
							return false;

						// Only the new name is reported, not the path. The renamed file stays in
						// the directory of the temporary file.
						if(imagePathObserver != null)
							imagePathObserver.update(null, renamedFile.getName());

						ret = true;
					}
					catch (Exception e)
					{
						Log.e(TAG, "【SendPic】将临时文件"+tempIconFile+"重命名失败了，上传将不能继续！", e);
						try
						{
							// 出错时，删除重命名后的文件
							renamedFile.delete();
						}
						catch (Exception e2)
						{
							e2.printStackTrace();
						}
					}
				}
			}
		}
		catch (OutOfMemoryError e)
		{
			// Tells the user the image was too large to load, then returns false like the other
			// failures.
			WidgetUtils.showToast(context, context.getString(R.string.chat_sendpic_preview_and_send_oom), WidgetUtils.ToastType.WARN);
			Log.e(TAG, "【SendPic】将图片文件数据读取到内存时内存溢出了，上传没有继续！", e);
		}
		catch (Exception e)
		{
			Log.e(TAG, "【SendPic】尝试将图片临时文件数据读取出来时出错了，"+e.getMessage()+"，上传将不能继续！", e);
		}

		return ret;
	}

	/*
	 * 计算指定文件数据的MD5摘要。
	 * 
	 * @param tempFile 文件的字节数据
	 * @return 指定文件的MD5摘要，如果发生计算时错误，则返回null
	 */
	private static String getTempFileMD5(byte[] tempFile)
	{
		String ret = null;

		try
		{
			// Any exception is logged and turned into a null result, which renameUseMD5 treats as
			// failure.
			ret = FileHelper.getFileMD5(tempFile);
		}
		catch (Exception e)
		{
			Log.w(TAG, "【SendPic】计算MD5码时出错了，"+e.getMessage(), e);
		}

		return ret;
	}
}
