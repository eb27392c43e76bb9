/*
 * Builds the file names, local cache paths and download URLs used for short chat videos and their
 * thumbnails. A video's name starts with its length in milliseconds followed by the first
 * underscore, and getDurationFromShortVideoFileName reads that back as whole seconds. The
 * directory getters derive both cache folders from the default cache dir and return null when it
 * is absent. The HasSlash variants add a trailing slash so a file name can be joined on. Download
 * URLs need the local user's info and embed its uid together with the file name and md5.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import android.util.Log;

import com.selsatec.epc.common.file.FileHelper;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.utils.ToolKits;

import java.io.File;

/***
 * 短视频收发相关的辅助方法：文件名构造、本地缓存目录和下载地址的生成。
 *
 */
public class ReceivedShortVideoHelper
{
    private static String TAG = "ReceivedShortVideoHelper";
    
    /***
     * 根据短视频文件名构造其缩略图在本地保存的文件名，形如：“ads2.jpg”。
     *
     * @param videoFileName 短视频的文件名
     * @return 成功时返回短视频缩略图的本地保存的文件名
     */
    public static String constructShortVideoThumbName_localSaved(String videoFileName)
    {
        // Null input is logged and returns null rather than throwing, the same pattern the other
        // name builders in this class follow.
        if(videoFileName == null)
        {
            Log.w(TAG, "无效的参数：videoFileName == null!");
            return null;
        }

        // Only the extension changes: 'ads2.mp4' becomes 'ads2.jpg', so the local thumbnail name
        // can be worked out from the video name alone.
        return FileHelper.getFileNameWithoutExt(videoFileName) + ".jpg";
    }

    
    /***
     * 根据聊天视频文件名构造其保存到服务器时的缩略图文件名。
     *
     * @param videoFileMd5 聊天视频文件的md5
     * @return 成功时返回聊天视频保存到服务器上的缩略图文件名
     */
    public static String constructShortVideoThumbName_toServer(String videoFileMd5)
    {
        if(videoFileMd5 == null)
        {
            Log.w(TAG, "无效的参数：videoFileMd5 == null!");
            return null;
        }

        // On the server, thumbnails are keyed by the video's md5, e.g. md5 'abc' gives 'abc.jpg',
        // unlike the local name, which follows the video file name.
        return videoFileMd5 + ".jpg";
    }

    /***
     * 根据聊天视频时长和源文件名构造短视频文件名。
     *
     * 命名格式为：时长毫秒数_原名称.mp4，用“_”符号把两者连起来，以便于从生成的
     * 文件名中提取时长信息，参见本类的 getDurationFromShortVideoFileName() 方法。
     *
     * @param curr_duration_millis 聊天视频时长：单位是毫秒
     * @param videoFileName 聊天视频源文件名(不能包含扩展名(后缀和.)）
     * @return 时长和源文件名的组合名称形如：1354330983_ads2.mp4
     */
     public static String constructShortVideoFileName(long curr_duration_millis, String videoFileName)
    {
        if(videoFileName == null)
        {
            Log.w(TAG, "无效的参数：fileNameNoExt == null!");
            return null;
        }

        // E.g. 5300 ms and 'ads2' give '5300_ads2.mp4'; a name that already has an extension ends
        // up with two.
        return String.valueOf(curr_duration_millis) + "_" + videoFileName + ".mp4";
    }

    /***
     * 从形如 1354330983_ads2.mp4 的短视频文件名中提取视频时长（秒）。
     *
     * @param fileName 短视频文件名
     * @return 视频时长（秒），无法提取时返回0
     */
    public static int getDurationFromShortVideoFileName(String fileName)
    {
        if(fileName != null){
            // 找到文件名中的“_”符号
            if (fileName.contains("_")) {
                // 先提取文件名中的时长数据部份，形如：
                //           1354330983_ads2.mp4
                String curr_duration_millis_str = fileName.substring(0, fileName.indexOf("_"));

                // Integer division drops the fraction: '5300_ads2.mp4' gives 5300 / 1000 = 5
                // seconds. A prefix that is not a number fails to parse and returns 0, and so does
                // an empty prefix from a name starting with '_'. A null name or a name without '_'
                // also returns 0.
                try {
                    // 把毫秒时长字串转成long型，返回秒数
                    return (int)(Long.parseLong(curr_duration_millis_str) / 1000);
                } catch (Exception e) {
                    return 0;
                }
            } else
                return 0;
        }
        return 0;
    }


    /***
     * 获得接收到的短视频文件缓存目录的绝对路径(结尾带"/")。
     *
     * 取到后，用视频文件名就可得到最终的存储在本地磁盘上的文件路径了。
     *
     * @return 成功时返回接收到的短视频文件缓存目录的绝对路径，否则返回null
     * @see #getReceivedShortVideoSavedDir()
     */
    public static String getReceivedShortVideoSavedDirHasSlash()
    {
        String dir = getReceivedShortVideoSavedDir();
        // A null base dir is passed on as null instead of producing the string 'null/'.
        return dir == null ? null : dir + "/";
    }
    /***
     * 获得接收到的短视频文件缓存目录的绝对路径(不带"/")。
     *
     * 取到后，用视频文件名就可得到最终的存储在本地磁盘上的文件路径了。
     *
     * @return 成功时返回接收到的短视频文件缓存目录的绝对路径，否则返回null
     */
    public static String getReceivedShortVideoSavedDir()
    {
        File defaultCacheDir = ToolKits.getDefaultCacheDir();

        // Only the base cache dir is checked for existence; the shortvideo subfolder is neither
        // checked nor created here, so callers that write into it must make sure it exists.
        return defaultCacheDir!=null?(defaultCacheDir.exists()?defaultCacheDir.getAbsolutePath() + "/rainbowchatx_pro/shortvideo" : null) : null;
    }


    /***
     * 获得接收到的视频文件预览图缓存目录的绝对路径(结尾带"/")。
     *
     * 取到后，用视频文件预览图文件名就可得到最终的存储在本地磁盘上的文件路径了。
     * @return 成功时返回接收到的视频文件预览图缓存目录的绝对路径，否则返回null
     * @see #getReceivedShortVideoPreviewSavedDir()
     */
    public static String getReceivedShortVideoPreviewSavedDirHasSlash()
    {
        String dir = getReceivedShortVideoPreviewSavedDir();
        return dir == null? null: dir + "/";
    }


    /***
     * 获得接收到的视频文件预览图缓存目录的绝对路径(不带"/")。
     *
     * 取到后，用视频文件预览图文件名就可得到最终的存储在本地磁盘上的文件路径了。
     * @return 成功时返回接收到的视频文件预览图缓存目录的绝对路径，否则返回null
     */
    public static String getReceivedShortVideoPreviewSavedDir()
    {
        File defaultCacheDir = ToolKits.getDefaultCacheDir();
        // Same existence rule as getReceivedShortVideoSavedDir, but pointing at the img subfolder.
        return defaultCacheDir!=null?(defaultCacheDir.exists()?defaultCacheDir.getAbsolutePath() + "/rainbowchatx_pro/img" : null) : null;
    }
    
    
    /***
     * 生成短视频在网络上的下载地址（下载文件的网址）。
     *
     * @param fileName 短视频的文件名
     * @param videoFileMd5 短视频的md5值
     * @return 有效的短视频下载地址，否则返回null
     */
    public static String getShortVideoDownloadURL(String fileName, String videoFileMd5)
    {
        // Without local user info no URL is built and null is returned; the uid, file name and md5
        // go into the query exactly as given.
        RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        if(localUserInfo != null)
        {
            //换服务器地址时这里也要换下
            return "http://203.0.113.10:8080/RainbowChatServer/ShortVideoDownloader?user_uid="+localUserInfo.getUser_uid()+"&file_name="+fileName+"&file_md5="+videoFileMd5;
        }
        return null;
    }

    /***
     * 生成短视频在网络上的预览图下载地址（下载文件的网址）。
     *
     * @param thumbFileName 短视频预览图文件名
     * @param videoFileMd5 短视频的md5值
     * @return 有效的短视频预览图下载地址，否则返回null
     */
    public static String getShortVideoThumbDownloadURL(String thumbFileName, String videoFileMd5)
    {
        // Parallels the video URL but uses its own endpoint path and the parameter names
        // thumb_image_file_name and video_file_md5.
        RosterElementEntity localUserInfo = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
        if(localUserInfo != null)
        {
            //换服务器地址时这里也要换下
            return "http://203.0.113.10:8080/RainbowChatServer/ShortVideoThumbDownloader?user_uid="+localUserInfo.getUser_uid()+"&thumb_image_file_name="+thumbFileName+"&video_file_md5="+videoFileMd5;
        }
        return null;
    }
}
