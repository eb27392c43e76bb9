/*
 * Turns a chosen image into the local user's new avatar. The image is decoded, re-encoded as JPEG
 * into a temporary file, renamed to a name derived from the user's uid and the file's MD5, and
 * then uploaded with AvatarHelper.AvatarUploadAsync. On success, AvatarHelper.deleteUserAvatar is
 * called with the new name; on failure, the new file is deleted and a warning toast is shown.
 */
package com.renvovan.rainbowchat.logic.more.avatar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.selsatec.android.widget.WidgetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 更换本地用户头像：处理选图结果（请求码 {@link #REQUEST_CODE_CHOOSE_AVATAR}，结果为图片 Uri），
 * 压缩后存为头像缓存文件并上传到 {@code <base>/UserAvatarUploader}（multipart，字段 user_uid、file_name）。
 */
public class ProfileAvatarChangeWrapper
{
	private static final String TAG = ProfileAvatarChangeWrapper.class.getSimpleName();

	public static final int REQUEST_CODE_CHOOSE_AVATAR = 1101;

	private final Activity activity;
	private final View parentView;

	public ProfileAvatarChangeWrapper(Activity activity, View parentView)
	{
		this.activity = activity;
		this.parentView = parentView;
	}

	public void onParantActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE_CHOOSE_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
			return;
		final RosterElementEntity local = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		String dir = AvatarHelper.getUserAvatarSavedDirHasSlash(activity);
		// Without a logged-in user or an avatar directory, nothing happens.
		if (local == null || dir == null)
			return;
		try
		{
			Bitmap bm;
			// The whole image is decoded at full size, which is why OutOfMemoryError is caught
			// below.
			try (InputStream in = activity.getContentResolver().openInputStream(data.getData()))
			{
				bm = BitmapFactory.decodeStream(in);
			}
			if (bm == null)
				return;
			File tmp = new File(dir, "tmp_avatar.jpg");
			new File(dir).mkdirs();
			try (FileOutputStream out = new FileOutputStream(tmp))
			{
				// Quality 80 is applied before hashing, so the name reflects the compressed bytes,
				// not the source image.
				bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
			}
			final String newName = AvatarHelper.getUserCachedAvatarFileName(local.getUser_uid(), ToolKits.getFileMD5(tmp.getAbsolutePath()));
			final File avatarFile = new File(dir, newName);
			// The name is known only after the file is written and hashed, hence the temporary
			// file and the rename.
			tmp.renameTo(avatarFile);
			new AvatarHelper.AvatarUploadAsync(activity) {
				@Override
				protected void afterSucess(Bitmap bmOfTempAvatar)
				{
					AvatarHelper.deleteUserAvatar(activity, local.getUser_uid(), newName);
				}

				@Override
				protected void afterFaild()
				{
					avatarFile.delete();
					WidgetUtils.showToast(activity, "头像上传失败", WidgetUtils.ToastType.WARN);
				}
			}.execute(HttpRestHelper.HTTP_SERVER_ROOT + "/UserAvatarUploader", newName, avatarFile.getAbsolutePath()
					, local.getUser_uid(), bm);
		}
		catch (Exception | OutOfMemoryError e)
		{
			Log.w(TAG, "更换头像失败：" + e.getMessage(), e);
		}
	}
}
