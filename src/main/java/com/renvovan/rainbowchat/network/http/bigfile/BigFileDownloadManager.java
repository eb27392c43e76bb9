/*
 * Runs one resumable HTTP download of a large file at a time and relays its progress to a single
 * observer. startTask cancels any earlier task, stores the file's md5, directory, name and length,
 * and starts a DownloadAsyncRoot subclass whose callbacks update fileStatus and then forward each
 * event with fileMd5. The status moves to FILE_DOWNLOADING when the task starts, FILE_COMPLETE on
 * success, FILE_DOWNLOAD_PAUSE on pause or error, and FILE_NOT_COMPLETE on cancel. The observer
 * and the stored fields are shared by all of these paths, so set the observer before calling
 * startTask if the first events matter.
 */
package com.renvovan.rainbowchat.network.http.bigfile;

import android.content.Context;
import android.util.Log;

import com.selsatec.android.HttpBigFileDownloadHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.ReceivedFileHelper;

public class BigFileDownloadManager {
    private static final String TAG = "BigFileDownloadManager";
    /** 上下文对象 */
    private Context context;
    /** 事件监听观察者 */
    private BigFileDownloadObserver downloadObserver = null;
    /** 文件名（含文件扩展名） */
    private String fileName;
    /** 文件存放目录 */
    private String fileDir;
    /** 文件的md5信息，唯一性标识 */
    private String fileMd5;
    /** 文件大小 */
    private long fileLength;
    /** 当前下载任务的文件传送状态 */
    private FileStatus fileStatus = null;
    /** 当前正在执行的下载任务 */
    private HttpBigFileDownloadHelper.DownloadAsyncRoot downloadTask = null;
    /**
     * 异步下载任务执行事件监听观察者，通过本观察者可以获得本下载组件运行过程中有关最新的状态变化信息。
     */
    public static abstract class BigFileDownloadObserver {
        /**
         * 当文件下载开始后将调用本方法。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         */
        protected abstract void onPreExecute(String fileMd5);
        /**
         * 下载进度发生变化时的回调。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         * @param objects objects[0] = 当前进度
         */
        protected abstract void onProgressUpdate(String fileMd5, Integer... objects);
        /**
         * 取消动作被执行。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         */
        protected abstract void onCancel(String fileMd5);
        /**
         * 当下载过程中暂停后执行的回调函数，可以在这里更新ui什么的。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         */
        protected abstract void onPause(String fileMd5);
        /**
         * 当下载过程中出现异常是执行的回调函数。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         * @param e 异常信息
         */
        protected abstract void onPostExecute_onException(String fileMd5, Exception e);
        /**
         * 当下载任务成功完成后的回调事件。
         *
         * @param fileMd5 任务要下载的目标文件的MD5值
         * @param fileName 下载成功后到本地的文件名
         */
        protected abstract void onPostExecute_onSucess(String fileMd5, String fileName);
    };
    /**
     * 文件传送的状态。
     */
    public enum FileStatus {
        /**
         * Is null before any task and after clear(); each other constant is set by only one path:
         * success, onPreExecute, pauseTask (also reached on error) and cancelTask.
         */
        FILE_COMPLETE,
        FILE_DOWNLOADING,
        FILE_DOWNLOAD_PAUSE,
        FILE_NOT_COMPLETE
    }
    /**
     * 根上下文对象的构造方法。
     *
     * @param context 上下文对象
     */
    public BigFileDownloadManager(Context context) {
        this.context = context;
    }
    /**
     * 清除本大文件下载管理器中保存的任务状态信息.
     */
    public void clear() {
        // Only drops the reference to the task without stopping it; cancelTask calls cancel(true)
        // before reaching here. The observer and context are kept, so one listener serves later
        // tasks.
        downloadTask = null;
        fileName = null;
        fileDir = null;
        fileMd5 = null;
        fileLength = 0;
        fileStatus = null;
    }
    /**
     * 启动一个文件下载任务。
     *
     * @param _fileMd5 任务要下载的目标文件的MD5值
     * @param _currentLength 已下载到本地的文件长度
     * @param _fileDir 文件存放目录
     * @param _fileName 文件名（含文件扩展名）
     * @param _fileLength 文件总长度
     */
    public void startTask(final String _fileMd5 , long _currentLength, String _fileDir, String _fileName, long _fileLength) {
        // Cancel the previous task first. It fires onCancel with the old fileMd5, captured
        // before clear() nulls it. It also resets fileStatus before
        // the new fields are assigned, so no stale state carries over.
        cancelTask(true);

        // The callbacks below read these fields when they fire rather than keeping copies, so
        // their reports name whatever file is current at that moment.
        fileMd5 = _fileMd5;
        fileDir = _fileDir;
        fileName = _fileName;
        fileLength = _fileLength;

        // The URL is built from the md5 and the number of bytes already held locally, for example
        // 0 for a fresh download.
        String url = ReceivedFileHelper.getBigFileDownloadURL(_fileMd5, _currentLength);

        Log.d(TAG,"[大文件下载管理器]马上开始从" + url + "下载文件数据了。。。。。。。。");
        printDebug();

        downloadTask = new HttpBigFileDownloadHelper.DownloadAsyncRoot(context, url, fileDir, fileName, fileLength){
            // 之前的进度百分比
            private int oldProgress = -1;
            @Override
            protected void onPreExecute(){
                Log.d(TAG,"[大文件下载管理器] onPreExecute -------------");
                printDebug();

                // -1 never equals a real percentage, so the first update, even 0, always reaches
                // the observer.
                oldProgress = -1;
                fileStatus = FileStatus.FILE_DOWNLOADING;

                if(downloadObserver != null)
                    downloadObserver.onPreExecute(fileMd5);
            }
            @Override
            protected void onProgressUpdate(Integer... values){
                // 仅在进度百分比发生变化时才通知观察者，避免频繁刷新UI
                if(values[0] != oldProgress){
                    Log.d(TAG,"[大文件下载管理器] onProgressUpdate("+values[0]+") -------------");

                    if(downloadObserver != null)
                        downloadObserver.onProgressUpdate(fileMd5, values);
                    oldProgress = values[0];
                }
            }
            @Override
            protected void onPostExecute_onException(Exception e){
                Log.e(TAG,"[大文件下载管理器] onPostExecute_onException -------------", e);
                printDebug();

                // 下载出现异常时暂停当前下载任务
                pauseTask();

                if(downloadObserver != null)
                    downloadObserver.onPostExecute_onException(fileMd5, e);
            }
            @Override
            protected void onPostExecute_onSucess(String result) {
                Log.i(TAG, "[大文件下载管理器] onPostExecute_onSucess("+result+") -------------");
                printDebug();

                // The status is set before notifying, so an observer that calls getFileStatus or
                // isDownloading from the callback already sees completion.
                fileStatus = FileStatus.FILE_COMPLETE;

                if(downloadObserver != null)
                    downloadObserver.onPostExecute_onSucess(fileMd5, result);
            }
        };

        // If all bytes are already on disk, for example 1048576 of 1048576, forceComplete is used
        // and no network request is made. Any other pair, including a local length larger than the
        // total, runs execute().
        if(_currentLength == _fileLength)
        {
            Log.i(TAG, "[大文件下载管理器] 文件"+_fileName+"已经下载完成了，本次任务不需要真的从网络下载！(_currentLength="+_currentLength+", _fileLength="+_fileLength+")");
            downloadTask.forceComplete();
        }
        else
            downloadTask.execute();
    }
    /**
     * 取消下载。
     *
     * @param callback 是否回调监听者onCancel事件
     */
    public void cancelTask(boolean callback) {
        Log.d(TAG, "[大文件下载管理器] cancelTask()已被调用。。");
        printDebug();
        // Must be read before clear() runs, or onCancel would receive null.
        String cancelledMd5 = fileMd5;

        if (downloadTask != null) {
            try {
                downloadTask.cancel(true);
                // clear() nulls fileMd5, so the onCancel callback below uses the md5 captured
                // before this call.
                clear();
                Log.i(TAG, "[大文件下载管理器] cancelTask()成功【OK】");
            }
            catch (Exception e) {// ouput exception
                Log.w(TAG,"[大文件下载管理器] cancelTask()时发生了异常【NO】", e);
            }
        }

        // Set even when there was no task, or when cancel threw. In that case clear() was skipped,
        // so the old fields remain.
        fileStatus = FileStatus.FILE_NOT_COMPLETE;

        // With callback false the status still changes, but the observer is not told.
        if (callback && downloadObserver != null)
            downloadObserver.onCancel(cancelledMd5);
    }
    /**
     * 暂停当前正在执行的下载任务。
     */
    public void pauseTask(){
        Log.d(TAG, "[大文件下载管理器] pauseTask()已被调用。。");
        printDebug();

        if (downloadTask != null) {
            try {
                downloadTask.cancel(true);
                // Unlike cancelTask, the name, md5 and length are kept, so isCurrentFile and
                // getFileName still describe the paused file.
                downloadTask = null;
                Log.i(TAG, "[大文件下载管理器] pauseTask()成功【OK】");
            } catch (Exception e) {// ouput exception
                Log.w(TAG, "[大文件下载管理器] pauseTask()时发生了异常【NO】", e);
            }
        }

        // Runs and fires onPause even when no task exists.
        fileStatus = FileStatus.FILE_DOWNLOAD_PAUSE;
        if (downloadObserver != null)
            downloadObserver.onPause(fileMd5);
    }
    /**
     * 当前是否正在下载中。
     *
     * @return true表示当前正在下载数据，否则返回false
     */
    public boolean isDownloading() {
        // A null status, before any task or after clear(), counts as not downloading.
        return fileStatus == FileStatus.FILE_DOWNLOADING;
    }
    /**
     * 当前是否暂停下载。
     *
     * @return true表示当前是暂停状态，否则返回false
     */
    public boolean isPause() {
        return fileStatus == FileStatus.FILE_DOWNLOAD_PAUSE;
    }
    /**
     * 给出当前任务的文件传送状态。
     *
     * @return 当前任务的文件传送状态
     */
    public FileStatus getFileStatus() {
        return fileStatus;
    }
    /**
     * 判断一个给定的文件md5值是否为当前正在处理的文件。
     *
     * @param _fileMd5 文件的md5信息
     * @return true表示参数文件就是当前正在处理的文件，否则返回false
     */
    public boolean isCurrentFile(String _fileMd5){
        // Matching ignores case, so "AB12" and "ab12" match. A null on either side gives false.
        return fileMd5 != null && _fileMd5 != null
                && fileMd5.equalsIgnoreCase(_fileMd5);
    }

    /**
     * 设置下载组件运行过程中的时间监听者。
     *
     * @param downloadObserver
     */
    public void setDownloadObserver(BigFileDownloadObserver downloadObserver) {
        this.downloadObserver = downloadObserver;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Debug信息(调试日志)方式输出。
     */
    public void printDebug(){
        // Logs at warning level, so the output shows even where debug logs are filtered.
        Log.w(TAG,"[大文件下载管理器] [fileStatus="+fileStatus
                +", isDownloading?"+isDownloading()
                +"]fileName="+fileName
                +", fileDir="+fileDir
                +", fileMd5="+fileMd5
                +", fileLen="+fileLength);
    }
}
