/*
 * Manages the local cache of user avatar images and their upload to the server. Cached files sit
 * in one directory under the default cache directory and are named uid, underscore, server MD5,
 * ".jpg". Lookup and deletion both scan that directory and match on the text before the first
 * underscore. The viewer, the bitmap loader and the delete routine all work through that same
 * directory and naming scheme. The nested abstract task uploads a picked image in the background
 * and then passes the compressed bitmap to a success or failure hook that subclasses supply.
 */
package com.renvovan.rainbowchat.logic.more.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.IntentFactory;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.network.http.HttpFileUploadHelper;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;
import java.util.HashMap;
import java.util.Observer;

/**
 * 用户头像的帮助类。
 */
public class AvatarHelper
{
	private static final String TAG = AvatarHelper.class.getSimpleName(); 
	
	/**
	 * 显示用户头像的查看界面：如果指定参数uid用户的本地头像缓存存不存在，则根据传入的
	 * 参数observer.update()来执行相应的处理，而如果用户的本地头像缓存真实存在的话，则
	 * 直接在ImageViewActivity中将其显示出来供其查看大图。
	 * 
	 * 备注：用户的本地头像文件存全路径，可通过方法 {@link #getUserAvatarSavedDirHasSlash(Context)} 得到目录路径，
	 * 但根据用户uid来筛选目标头像文件只能通过方法{@link #getUserCachedAvatar(Context, String)}来操作（它会选出
	 * 指定用户的最新头像 ）。
	 * 
	 * @param activity Activity实例
	 * @param uid 用户的uid
	 * @param observer 头像不存在时的回调，为null时显示提示
	 */
	public static void showAvatarImage(Activity activity, String uid, Observer observer)
	{
		// Resolves to the most recently modified cached file for this uid, or null when the
		// directory or a matching file is missing.
		final File avatarIMage = AvatarHelper.getUserCachedAvatar(activity, uid);
		// 本地图片存在则从本地显示
		if(avatarIMage != null)
		{
			Intent intent = IntentFactory.createImageViewActivityIntent_fromFile(activity, avatarIMage.getAbsolutePath());
			activity.startActivity(intent);
		}
		// 本地图片不存在则提示
		else
		{
			// A supplied observer fully replaces the default toast and is called with both
			// arguments null.
			if(observer != null)
				observer.update(null, null);
			else
				WidgetUtils.showToast(activity, activity.getString(R.string.user_info_avatar_image_not_exists), WidgetUtils.ToastType.INFO);
		}
	}
	
	/**
	 * 根据用户头像的MD5串和uid拼接出本地显示的头像文件名称。
	 * 
	 * <p>
	 * <b>注意：</b>本方法只能用来获取真实的用户头像文件名称（因为它必须传入用户服务器头像的MD5串），
	 * 否则会找不到真实的用户头像文件。
	 * 
	 * @param uid 用户uid
	 * @param md5ForCachedAvatar 用户头像的原始MD5串
	 * @return 用户头像的文件名称
	 */
	public static String getUserCachedAvatarFileName(String uid, String md5ForCachedAvatar)
	{
		if(uid == null || md5ForCachedAvatar == null)
		{
			Log.w(TAG, "无效的参数：uid == null || md5ForCachedAvatar == null!");
			return null;
		}
		
		// For example, uid "42" and MD5 "ab12" give "42_ab12.jpg", which is the pattern that
		// getUserCachedAvatar and deleteUserAvatar parse back.
		return uid+"_"+md5ForCachedAvatar+".jpg";
	}
	
	/**
	 * 拼接出从服务端下载用户头像图片的URL地址。
	 * 
	 * <p>
	 * 注意：返回的URL地址不是百分号转义的。
	 * 
	 * @param context
	 * @param uid 用户uid
	 * @param usersMD5ForAvatarImage 用户当前在服务端的头像的MD5串
	 * @return 用于下载指定用户头像的URL地址
	 */
	public static String getUserAvatarDownloadURL(Context context, String uid, String usersMD5ForAvatarImage)
	{
		return getUserAvatarDownloadURL(context, uid, usersMD5ForAvatarImage, false);
	}
	
	/**
	 * 拼接出从服务端下载用户头像图片的URL地址此方法便捷重载函数（仅用于用户无本地
	 * 头像缓存的场景下拼接URL地址，会强制下载）。
	 * 
	 * @param context
	 * @param uid 用户uid
	 * @return 用于下载指定用户头像的URL地址
	 */
	public static String getUserAvatarDownloadURL(Context context, String uid)
	{
		// Passes no MD5 and forces the download, so the query carries only the action, the uid and
		// a force flag of 1.
		return getUserAvatarDownloadURL(context, uid, null, true);
	}
	
	/**
	 * 拼接出从服务端下载用户头像图片的URL地址，并是否进行强有拉取用户的头像（不管本地指定uid
	 * 用户的头像缓存是否已经存在）。
	 * 
	 * <p>
	 * 注意：返回的URL地址不是百分号转义的。
	 * 
	 * @param context
	 * @param uid 用户uid
	 * @param usersMD5ForAvatarImage 用户当前在服务端的头像的MD5串
	 * @param genDownloadURLForce 是否全新拉取用户的头像图片数据（不管本地头像是否已经存在）
	 * @return 用于下载指定用户头像的URL地址
	 */
	private static String getUserAvatarDownloadURL(Context context, String uid
			, String usersMD5ForAvatarImage, boolean genDownloadURLForce)
	{
		// The cached-avatar parameter is left out entirely when the MD5 is null. For example, uid
		// "42" with a null MD5 and force true ends in "?action=ad&user_uid=42&enforceDawnload=1".
		// Values are concatenated raw, without escaping.
		return "http://203.0.113.1:8080/RainbowChatServer/UserAvatarDownloader"
				+"?action=ad" 
				+"&user_uid="+uid
				+(usersMD5ForAvatarImage==null?"":"&"+"user_local_cached_avatar="+usersMD5ForAvatarImage)
				// 是否强制下载
				+"&" 
				+"enforceDawnload="+(genDownloadURLForce ? "1":"0");
	}
	
	/**
	 * 拼接用于保存用户头像图片的目录。
	 * <p> 
	 * 格式示例："/storage/emulated/0/DCIM/rainbowchatx_pro/img/"。
	 * 
	 * @param context
	 * @return 本地用户头像文件保存目录（格式示例："/storage/emulated/0/DCIM/rainbowchatx_pro/img/"）
	 * @see {@link #getUserAvatarSavedDir(Context)}
	 */
	public static String getUserAvatarSavedDirHasSlash(Context context)
	{
		String p = getUserAvatarSavedDir(context);
		// A null directory stays null rather than turning into "null/".
		return p == null ? null:(p+"/");
	}
	
	/**
	 * 指定用户头像图片的目录。
	 * <p> 
	 * 格式示例："/storage/emulated/0/DCIM/rainbowchatx_pro/img"。
	 * 
	 * @param context
	 * @return 本地用户头像文件保存目录（格式示例："/storage/emulated/0/DCIM/rainbowchatx_pro/img"）
	 * @see {@link #getUserAvatarSavedDirHasSlash(Context)}
	 */
	public static String getUserAvatarSavedDir(Context context)
	{
		// 系统默认的缓存目录
		File defaultCacheDir = ToolKits.getDefaultCacheDir();
		// When the default cache directory is absent this returns null, and every caller in this
		// class then treats the avatar cache as empty.
		if(defaultCacheDir != null && defaultCacheDir.exists())
			// 用户头像保存的目录
			return defaultCacheDir.getAbsolutePath()+"/rainbowchatx_pro/img";
		else
		{
			return null;
		}
	}
	
	/**
	 * 删除指定用户的头像缓存文件，名称为newImgFileName的除外（无则啥也不用做）。
	 * 
	 * @param context
	 * @param uid
	 * @param newImgFileName
	 */
	public static void deleteUserAvatar(Context context, String uid, String newImgFileName)
	{
		String _rootSavedDir = getUserAvatarSavedDir(context);
		// A null directory path leads straight to the log branch, so nothing is deleted.
		File tmpCachedAvatarDir = _rootSavedDir == null ? null : new File(_rootSavedDir);
		if(tmpCachedAvatarDir != null && tmpCachedAvatarDir.exists())
		{
    	    File[] allAvatars = tmpCachedAvatarDir.listFiles();
    	    if(allAvatars != null && allAvatars.length > 0)
    	    {
    	    	for(File f: allAvatars)
    	    	{
    	    		String tmpName = f.getName();
    	    		// Only the text before the first underscore is compared with uid. Names
    	    		// without an underscore are skipped.
    	    		int p = tmpName.indexOf("_");
    	    		if(tmpName != null && p != -1)
    	    		{
    	    			String _uid = tmpName.substring(0, p);
        	    		if(_uid != null && _uid.equals(uid))
	    				{
        	    			// 除了即将下载的这个文件名称不删除外，其它所有头像文件均先删除以节省空间
    	    				if(newImgFileName == null 
    	    						|| !newImgFileName.equals(tmpName))
    	    					f.delete();
	    				}
    	    		}
    	    	}
    	    }
		}
		else
		{
			Log.d(TAG, "【ChangeAvatar】用户的头像缓存目录不存，上传自已头像操作时无需尝试删除自已的头像缓存.");
		}
	}
	
	/**
	 * 获取指定用户的头像缓存文件bitmap实例（注意：头像文件不存在时将返回null）。
	 * <p>
	 * 该bitmap实例按reqWidth、reqHeight计算出的压缩比例解码。
	 * 
	 * @param context
	 * @param uid 用户uid
	 * @param reqWidth
	 * @param reqHeight
	 * @return 解码后的bitmap，头像文件不存在时为null
	 */
	public static Bitmap getUserCachedAvatarBitmap(Context context, String uid, int reqWidth, int reqHeight)
	{
		File f = getUserCachedAvatar(context, uid);
		// The exists check guards against the file vanishing between the directory scan and the
		// decode.
		if(f != null && f.exists())
		{
			// The decode options come from the file path and the requested size, so large avatars
			// are subsampled rather than loaded at full resolution. The result can still be null
			// if the file cannot be decoded.
			Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath()
					, BitmapHelper.computeSampleSize2(f.getAbsolutePath()
					, reqWidth, reqHeight));
			
			return bm;
		}
		else
			return null;
	}
	
	/**
	 * 得到指定用户当前最新的头像缓存文件。
	 * <p>
	 * 为了能有目标的保障用户头像文件有效，建议在使用前先确保过：{@link #getUserAvatarSavedDir(Context)} 存在的并不为空。
	 * 
	 * @param context
	 * @param uid 用户uid
	 * @return 返回找到的用户头像文件，不存在则返回null
	 * @see {@link #getUserAvatarSavedDir(Context)}
	 */
	public static File getUserCachedAvatar(Context context, String uid)
	{
		// uid为null或头像目录不存在时直接返回null
		String dir = getUserAvatarSavedDir(context);
		// A missing uid, a null directory or a directory that does not exist all yield null before
		// any listing is done.
		if(uid == null || dir == null || !new File(dir).exists())
			return null;
		File f = new File(dir);
		
		File newestAvatar = null;
		
		File[] allAvatars = f.listFiles();
		if(allAvatars != null && allAvatars.length > 0)
		{
	    	for(File _f: allAvatars)
	    	{
	    		String tmpName = _f.getName();
	    		int p = tmpName.indexOf("_");
	    		if(tmpName != null && p != -1)
	    		{
	    			String _uid = tmpName.substring(0, p);
    	    		if(_uid != null && _uid.equals(uid))
    	    		{
    	    			if(newestAvatar == null)
    	    				newestAvatar = _f;
    	    			else if(_f.lastModified() > newestAvatar.lastModified())
    	    				newestAvatar = _f;
    	    		}
	    		}
	    	}
		}
    	
		return newestAvatar;
	}
	
	
	/**
	 * 上传指定文件到指定服务端地址的异步任务。
	 *
	 */
	public static abstract class AvatarUploadAsync extends DataLoadingAsyncTask<Object, Integer, Boolean>
	{
		/** 上传的参数：相片被压缩后的bitmap实例。 */ 
		private Bitmap bmOfTempAvatar = null;
		
		/**
		 * 上传文件的异步任务实例創建。
		 * @param parentActivity Activity实例
		 * @see {@link DataLoadingAsyncTask#DataLoadingAsyncTask(android.app.Activity, String)}
		 */
		public AvatarUploadAsync(Activity parentActivity)
		{
			// The loading message shown while the task runs is taken from the activity's resources
			// at construction time.
			super(parentActivity, parentActivity.getString(R.string.user_info_avatar_uploading));
		}
	
		/**
		 * 本方法中上传文件到服务端。
		 * 
		 * @param params params.length == 5
		 */
		@Override
		protected Boolean doInBackground(Object... params)
		{
			// Stays false when the parameter count is wrong, so the failure hook runs.
			Boolean isSuccess = false;
			// 【参数】：服务端API，上传到服务端后的资源文件名称，本地源文件，用户uid，压缩后的bitmap
			if(params != null && params.length == 5)
			{
				// The parameter order is fixed: API URL, saved name, local file path, uid, bitmap.
				// Any other types will fail the casts.
				String theAPIInterface = (String)params[0];
				String theNewAvatarSavedName = (String)params[1];
				String theLocalAvatarFile = (String)params[2];
				String theUid = (String)params[3];
				// The bitmap is kept in a field so that onPostExecuteImpl, which runs after this
				// method, can hand it over or recycle it.
				bmOfTempAvatar = (Bitmap) params[4];
				
				HashMap<String, String> fileFormData = new HashMap<String, String>();
				// These two form fields go along with the file. The server-side saved name appears
				// both here and as the upload's file name.
				fileFormData.put("user_uid", theUid);
				fileFormData.put("file_name", theNewAvatarSavedName);
				
				isSuccess = HttpFileUploadHelper.uploadFile(theLocalAvatarFile, theNewAvatarSavedName, theAPIInterface, fileFormData);
			}
			else
				Log.e(AvatarUploadAsync.class.getSimpleName(), "无效的参数个数："+(params!=null?params.length:0));
			
			return isSuccess;
		}
		/**
		 * 如果文件上传成功，<b>将调用 afterSucess(...) 否则将调用 afterFaild(...)</b>。
		 *    
		 * @param result 本任务最终执行结果（true为成功）
		 */
		@Override
		protected void onPostExecuteImpl(Object result)
		{
			// 结果不为null才继续下一步处理
			if(result != null)
			{
				// 结果为true：相片真服务端上传成功，否则失败要需处理
				boolean isOk = (Boolean)result;
				// When the result is null, neither hook runs and the bitmap is left untouched.
				if(isOk)
				{	
					// On success the bitmap is not recycled, so ownership passes to the subclass.
					afterSucess(bmOfTempAvatar);
				}
				else
				{
	    			// 上传失败时回收被压缩过的相片bitmap
					if(bmOfTempAvatar != null && !bmOfTempAvatar.isRecycled())
						bmOfTempAvatar.recycle();

					// By the time afterFaild runs, the temporary bitmap has already been recycled,
					// so the hook must not use it.
					afterFaild();
				}
			}
		}

		/**
		 * 成功执行后的回调。<br>
		 * 
		 * @param bmOfTempAvatar 「新头像」的bitmap图像
		 */
		protected abstract void afterSucess(Bitmap bmOfTempAvatar);
		
		/**
		 * 失败执行后的回调。
		 */
		protected abstract void afterFaild();
	}
}
