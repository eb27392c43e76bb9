/*
 * Drives picking or shooting a photo for a chat and hands the result to PreviewAndSendActivity.
 * showChoice leads to doChoosePhoto or doTakePhoto, each of which starts an activity for result.
 * The parent activity must route that result back to onParantActivityResult, which turns a gallery
 * Uri or the captured file path into preview extras, together with the chat target and chat type.
 * takePhotoFile is the state shared between starting the camera and handling its result.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendimg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.selsatec.android.IntentFactory;
import com.selsatec.android.widget.ImageViewActivity;

import java.io.File;

/**
 * 聊天界面中发送图片的入口：从相册选择或拍照，然后进入预览并发送界面（PreviewAndSendActivity）。
 * 父界面需在 onActivityResult 中把请求码 {@link #REQUEST_CODE_CHOOSE_PHOTO}、
 * {@link #REQUEST_CODE_TAKE_PHOTO} 的结果交给 {@link #onParantActivityResult(int, int, Intent)}。
 */
public class SendImageWrapper
{
	private static final String TAG = SendImageWrapper.class.getSimpleName();

	/**
	 * These request codes must stay distinct from any other request code the parent activity uses,
	 * since results are told apart only by them.
	 */
	public static final int REQUEST_CODE_CHOOSE_PHOTO = 1001;
	public static final int REQUEST_CODE_TAKE_PHOTO = 1002;

	private final Activity parentActivity;
	private final LinearLayout rootLayout;
	/** 聊天对象：好友/陌生人 uid 或群 id */
	private final String toId;
	/** 聊天类型，Const.CHAT_TYPE_* */
	private final String chatType;
	/** 拍照时照片的保存文件 */
	private File takePhotoFile = null;

	public SendImageWrapper(Activity parentActivity, LinearLayout rootLayout, String toId, String chatType)
	{
		this.parentActivity = parentActivity;
		this.rootLayout = rootLayout;
		this.toId = toId;
		this.chatType = chatType;
	}

	/** 让用户选择：从相册选择或拍照。 */
	public void showChoice()
	{
		new AlertDialog.Builder(parentActivity)
				.setItems(new String[]{"从相册选择", "拍照"}, (dialog, which) -> {
					if (which == 0)
						doChoosePhoto();
					else
						doTakePhoto();
				})
				.show();
	}

	/** 从相册选择图片。 */
	public void doChoosePhoto()
	{
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		parentActivity.startActivityForResult(i, REQUEST_CODE_CHOOSE_PHOTO);
	}

	/** 拍照。 */
	public void doTakePhoto()
	{
		try
		{
			// The file name carries the current time in milliseconds, so successive shots do not
			// overwrite each other.
			takePhotoFile = new File(SendImageHelper.getSendPicSavedDirHasSlash(parentActivity)
					+ "take_" + System.currentTimeMillis() + ".jpg");
			// The authority must match a FileProvider declared for this package; the camera app
			// writes into the file through this Uri, which is why write permission is granted.
			Uri uri = FileProvider.getUriForFile(parentActivity, parentActivity.getPackageName() + ".fileprovider", takePhotoFile);
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			parentActivity.startActivityForResult(i, REQUEST_CODE_TAKE_PHOTO);
		}
		catch (Exception e)
		{
			Log.w(TAG, "无法拍照：" + e.getMessage(), e);
		}
	}

	/** 处理选图或拍照的结果：进入预览并发送界面。 */
	public void onParantActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode != Activity.RESULT_OK)
			return;
		Intent preview = new Intent(parentActivity, PreviewAndSendActivity.class);
		if (requestCode == REQUEST_CODE_CHOOSE_PHOTO)
		{
			if (data == null || data.getData() == null)
				return;
			preview.putExtra(IntentFactory.EXTRA_DATA_TYPE, ImageViewActivity.ImageDataType.URI);
			preview.putExtra(IntentFactory.EXTRA_DATA_SRC, data.getData().toString());
		}
		else if (requestCode == REQUEST_CODE_TAKE_PHOTO)
		{
			// If the camera did not write the file, or this wrapper was recreated and lost
			// takePhotoFile, the result is dropped.
			if (takePhotoFile == null || !takePhotoFile.exists())
				return;
			preview.putExtra(IntentFactory.EXTRA_DATA_TYPE, ImageViewActivity.ImageDataType.FILE_PATH);
			preview.putExtra(IntentFactory.EXTRA_DATA_SRC, takePhotoFile.getAbsolutePath());
		}
		else
			return;
		preview.putExtra(IntentFactory.EXTRA_EX_DATA1, toId);
		preview.putExtra(IntentFactory.EXTRA_EX_DATA2, chatType);
		parentActivity.startActivity(preview);
	}
}
