/*
 * Builds locations for received files. The save directory is a fixed subfolder under the app's
 * default cache directory. The big-file download URL carries the logged-in user's uid, the file
 * md5 and a byte offset.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendfile;

import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;

/**
 * 处理收到文件消息的相关助手类.
 */
public class ReceivedFileHelper {

	/**
	 * 获得接收到的文件时默认保存的目录（末尾带上"/"）.
	 *
	 * @return
	 */
	public static String getReceivedFileSavedDirHasSlash()
	{
		String dir = getReceivedFileSavedDir();
		// Returns null whenever the base directory is unavailable.
		return dir==null?null:(dir+"/");
	}

	/**
	 * 获得接收到的文件时默认保存的目录.
	 * <p>
	 * 格式如：xxx/rainbowchatx_pro/file
	 * 
	 * @return
	 */
	public static String getReceivedFileSavedDir()
	{
		String savePath = null;
		File file = ToolKits.getDefaultCacheDir();
		// Null when the cache directory is missing or absent on disk.
		if(file != null && file.exists())
		{
			String cameraPath = file.getAbsolutePath()+"/"+"rainbowchatx_pro";
			cameraPath += "/file";// 拼上文件保存的子目录
			savePath = cameraPath;
		}
        return savePath;
	}
	
	public static String getBigFileDownloadURL(String fileMd5, long skipLengrh) {
		RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
		String uid = null;
		// Without local user info there is no uid, so the method returns null and callers must
		// handle a missing URL.
		if(localUserInfo != null) {
			uid = localUserInfo.getUser_uid();
		}
		else
			return null;
		
		// skip_length is the number of bytes already held locally. For example, 400 asks the
		// server to send the file from byte 400.
		return "http://203.0.113.10:8080/RainbowChatServer/BigFileDownloader" + "?user_uid=" + uid + "&file_md5=" + fileMd5 + "&skip_length=" + skipLengrh;
	}
}
