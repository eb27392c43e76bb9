/*
 * Uploads a recorded short video for a chat message in resumable chunks, then uploads its
 * first-frame preview image. processShortVideoUpload first asks the server, on a background
 * thread, what it already holds for the video's MD5. From that reply it either reports the video
 * as already complete, or queues a chunked upload task on the app's big-file upload manager,
 * starting from a chunk taken from the reply. Every outcome goes through one listener object,
 * which writes send-status and progress values into the shared Message and pushes a status-changed
 * notice to the manager's observer. After a successful video upload, the listener's hook sends the
 * preview image and then calls the caller's optional observer.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendshortvideo;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.network.http.HttpFileUploadHelper;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadTask;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadTaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.Observer;

/**
 * 短视频发送相关助手类。
 */
public class SendShortVideoHelper
{
    /**
     * Log tag used both by the static method and by the nested listener class.
     */
    public static final String TAG = SendShortVideoHelper.class.getSimpleName();

    /**
     * 开始短视上传的静态方法。
     * <p>
     * <b>本方法的主要目的</b>：把相关的上传代码封装在这里，上层调用者使用时更省事。
     *
     * @param context 用于显示提示信息的上下文
     * @param videoFileName 要上传短视频文件的文件名
     * @param videoFilePath 要上传短视频文件保存在本地的完整路径
     * @param videoFileMd5  要上传短视频文件的《MD5 hex值》
     * @param entityInChatListView 本次短视频发送所用的消息实体引用（此对象中会有本次消息上传进度的实时数据，在聊天界面中，上传进度条将根据此字段来刷新显示）
     * @param observerForFileUploadProcessOK 该短视频上传完成（成功）后的回调observer方法将调用此observer，<b>此参数可以为null</b>
     *
     */
    public static void processShortVideoUpload(final Context context, final String videoFileName,
                                               final String videoFilePath, final String videoFileMd5
            , Message entityInChatListView, final Observer observerForFileUploadProcessOK)
    {
        // 视频上传监听者实现类
        ShortVideoUploadTaskListenerForChat utl = new ShortVideoUploadTaskListenerForChat(context
                , entityInChatListView)
        {
            // Called from onUploadSuccess, including the case where the server already holds the
            // whole video, so the preview image is sent even when no video bytes were. The
            // missing-file, missing-user and exception paths set secondary status 3 in the finally
            // block. The upload path sets it in its post-execute step once a result comes back.
            // The caller's observer is then updated with both arguments null, right after this
            // step has been started or has failed.
            @Override
            protected void notificateFileUploaedSucessObserver()
            {
                //**********************************************************************
                /// 发送短视频预览图的上传请求
                boolean uploadThumbError = false;
                // Two names are built: a server-side name derived from the video MD5 and a local
                // name derived from the video file name. The file looked up on disk uses the local
                // name inside the preview directory, and it is uploaded under the server name.
                try
                {
                    // 短视频首帧预览图的《服务器端文件名》
                    String thumbFileName_server = ReceivedShortVideoHelper.constructShortVideoThumbName_toServer(videoFileMd5);
                    // 短视频首帧预览图的《本地文件名》
                    String thumbFileName_local = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(videoFileName);

                    // 假如文件真是不存在，则本次上传将不继续
                    final File thumnImgOfShortVideoFile = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + thumbFileName_local);
                    // A missing preview only sets the error flag. The video upload has already
                    // succeeded, so the message is not marked failed here.
                    if(!thumnImgOfShortVideoFile.exists())
                    {
                        Log.w(TAG, "【短视频上传-上传首帧预览图】首帧预览图文件不存，本次上传没有继续【NO】!");
                        uploadThumbError = true;
                    }
                    else
                    {
                        Log.i(TAG, "【短视频上传-上传首帧预览图】首帧预览图已存在，马上进入上传逻辑....（文件位置："+thumnImgOfShortVideoFile.getAbsolutePath()+"）");

                        //* 提前[发送短视频预览图]到服务端
                        RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
                        if(localUser != null)
                        {
                            // Moves the HTTP file upload off the calling thread. localUser and the
                            // other captured locals are effectively final, which lets the
                            // anonymous task read them.
                            new DataLoadingAsyncTask<Object, Integer,Boolean>(MyApplication.getInstance(), false) {
                                @Override
                                protected Boolean doInBackground(Object... _nothing)
                                {
                                    // The form fields user_uid and file_name go with the upload.
                                    // file_name repeats the server-side name that is also passed
                                    // as the second argument.
                                    HashMap<String, String> fileRequestParams = new HashMap<String, String>();
                                    fileRequestParams.put("user_uid", localUser.getUser_uid());
                                    fileRequestParams.put("file_name", thumbFileName_server);

                                    return HttpFileUploadHelper.uploadFile(thumnImgOfShortVideoFile.getAbsolutePath()
                                            , thumbFileName_server
                                            , "http://203.0.113.1:8080/RainbowChatServer/ShortVideoThumbUploader"
                                            , fileRequestParams);
                                }

                                @Override
                                protected void onPostExecuteImpl(Object returnValue)
                                {
                                    // A null result leaves the message status untouched. Both true
                                    // and false results move secondary status to 3 and notify, so
                                    // a failed preview upload is only logged and does not mark the
                                    // message failed.
                                    if(returnValue != null)
                                    {
                                        boolean retBool = (Boolean)returnValue;
                                        if(retBool)
                                            Log.i(TAG, "【短视频上传-上传首帧预览图】首帧文件上传成功【OK】（"+thumnImgOfShortVideoFile.getAbsolutePath()+"）");
                                        else
                                            Log.w(TAG, "【短视频上传-上传首帧预览图】首帧文件上传失败【NO】（"+thumnImgOfShortVideoFile.getAbsolutePath()+"）");

                                        entityInChatListView.setSendStatusSecondary(3);
                                        notificateStatusChangedObserver(videoFileName, videoFileMd5, videoFilePath);
                                    }
                                }
                            }.execute();
                        }
                        else
                        {
                            Log.w(TAG, "【短视频上传-上传首帧预览图】localUser==null，本次上传没有继续【NO】!");
                            uploadThumbError = true;
                        }
                    }

                }
                catch (Exception e)
                {
                    Log.w(TAG, "【短视频上传-处理首帧预览图】上传首帧逻辑时出错了【NO】，原因：" + e.getMessage(), e);

                    uploadThumbError = true;
                }
                finally
                {
                    // Keeps the message from staying in its progress state when the preview step
                    // cannot even start. On the background-upload path the flag stays false, and
                    // the outcome is handled in onPostExecuteImpl instead.
                    if(uploadThumbError)
                    {
                        entityInChatListView.setSendStatusSecondary(3);
                        notificateStatusChangedObserver(videoFileName, videoFileMd5, videoFilePath);
                    }
                }
                // -----------------------------------------------------------

                // 让外层的逻辑同步办点事（比如消息队列中发送此视频消息等业务逻辑）
                if(observerForFileUploadProcessOK != null)
                    observerForFileUploadProcessOK.update(null, null);
            }
        };

        // A missing upload manager is treated as an app-level fault: the message is marked failed
        // through onError, and a dialog asks the user to restart.
        BigFileUploadManager um = MyApplication.getInstance().getBigFileUploadManager();
        if(um != null)
        {
            // 先检查此文件是否已在上传中
            if(um.isUploading(videoFileMd5))
            {
                /** 文件正在上传中，跳过此次文件上传 */
                Log.w(TAG, "【短视频上传】要上传大文件：" + videoFilePath
                        + "， 已存在相同的上传任务，本次任务没有继续！");
                // A task already registered under this MD5 makes this call fail for this message
                // instead of attaching to the running task. The -1 arguments carry no chunk or
                // status data.
                utl.onError(videoFileName, videoFileMd5, videoFilePath
                        , -1, -1,-1);
            }
            else if(videoFilePath != null && videoFileName != null && videoFileMd5 != null)
            {
                // The uid is needed both for the resume-info query and, later, for the preview
                // upload.
                RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
                if(localUser != null)
                {
                    // 定义一个任务，方法都封装在task里
                    AsyncTask<String, Integer, DataFromServer> task = new AsyncTask<String, Integer, DataFromServer>() {
                        // 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
                        @Override
                        protected DataFromServer doInBackground(String... params) {
                            // Runs on the background thread with the MD5, the user uid and 1 as
                            // the third argument. The result reaches onPostExecute on the main
                            // thread, which is where every listener callback below is invoked.
                            return HttpRestHelper.queryBigFileInfoFromServer(videoFileMd5
                                    , localUser.getUser_uid(), 1);
                        }

                        // 相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。 此方法在主线程执行，任务执行的结果作为此方法的参数返回
                        @Override
                        protected void onPostExecute(DataFromServer dfs)
                        {
                            // 成功取到服务端返回的数据对象
                            if(dfs != null && dfs.isSuccess())
                            {
                                // 正式的业务返回值本身（即拿文件md5等从服务器上查询到的结果）
                                String returnValue = (String)dfs.getReturnValue();

                                // A successful response with a null body is reported through
                                // onError, in the branch below.
                                if(returnValue != null)
                                {
                                    // 把服务端返回的文件信息转成JSON Object
                                    JSONObject queryInfoObj = HttpRestHelper.parseBigFileInfoFromServer(returnValue);
                                    // 从服务端到返的结果中，取出真正有用的字段
                                    // 服务端返回的结果代码
                                    String retCode = queryInfoObj.getString("retCode");
                                    // 从服务端到返的结果中，取此文件已上传到服务端的块数（此字段仅在retCode==2时才有数据）
                                    String chunkCount_inServer = queryInfoObj.getString("chunkCount");
                                    // retCode and chunkCount are both read as strings. chunkCount
                                    // only matters when retCode is "2".
                                    Log.w(TAG, "【短视频上传】从服务端查询该文件的断点续传信息成功返回，数据结果：retCode=" + retCode
                                            + ", chunkCountInServer=" + chunkCount_inServer
                                            + "（videoFilePath=" + videoFilePath
                                            + ", videoFileName=" + videoFileName
                                            + ", videoFileMd5=" + videoFileMd5
                                            + "）");

                                    // 根据服务端查询到的结果决定上传逻辑：
                                    // ①假如此文件已经上传完整了（服务端返回代码为1的情况下），就告诉调用者（实际上就是通知上传完成的监听器）文件已上传OK，文件没必要再上传了；
                                    // ②否则根据cunkCount_inServer(当然更要建立在retCode为2的前提下)就可以续传了
                                    if("1".equals(retCode))
                                    {
                                        // With retCode "1" nothing is uploaded. Calling
                                        // onUploadSuccess with -1, -1 still sets progress to 100
                                        // and triggers the preview upload and the caller's
                                        // observer. Its log line then shows "-2/-1".
                                        Log.i(TAG, "【短视频上传】大文件：" + videoFilePath
                                                + "已经存在于服务器，本次不需要重复上传文件了！【END】");

                                        // 通知调用者，文件已上传完成，文件没必要再上传了
                                        utl.onUploadSuccess(videoFileName, videoFileMd5, videoFilePath
                                                , -1, -1);
                                    }
                                    else
                                    {
                                        // 文件块从第几块开始上传，默认就是从第1块开始
                                        int chunckIndex = 1;

                                        // 假如服务端是要求断点续传的，
                                        if("2".equals(retCode))
                                        {
                                            // The start chunk is the server's chunk count itself,
                                            // converted by CommonUtils.getIntValue with 1 as its
                                            // second argument. For example, chunkCount "3" gives
                                            // chunckIndex 3, which is passed to setChunck. Any
                                            // retCode other than "1" or "2" keeps the start chunk
                                            // at 1.
                                            chunckIndex = CommonUtils.getIntValue(chunkCount_inServer, 1);
                                            Log.i(TAG, "【短视频上传】大文件：" + videoFilePath
                                                    + "的第" + chunkCount_inServer + "块已经上传，本次将从第"
                                                    + chunckIndex + "块续传。。。");
                                        }
                                        else
                                        {
                                            Log.d(TAG, "【短视频上传】大文件：" + videoFilePath
                                                    + "从未上传过，本次将从第1块开始从头上传。。。。。。");
                                        }

                                        // ********************************************************** 调用文件上传方法开始
                                        if(um != null)
                                        {
                                            Log.i(TAG, "【短视频上传】要上传的大文件路径是：" + videoFilePath
                                                    + "， 上传马上开始.......");

                                            // The task id is the video MD5, the same key
                                            // isUploading checks. Once this task is queued, a
                                            // second call for the same video is rejected at the
                                            // top of this method.
                                            BigFileUploadTask.Builder builder = new BigFileUploadTask.Builder();
                                            builder.setFileName(videoFileName);
                                            builder.setId(videoFileMd5);
                                            builder.setUrl("http://203.0.113.1:8080/RainbowChatServer/ShortVideoUploader");
                                            builder.setFilePath(videoFilePath);
                                            // 提交从服务端准备好的准备要从哪块开始开传
                                            builder.setChunck(chunckIndex);
                                            // 提交给服务端的文件md5数据
                                            builder.setFileMd5(videoFileMd5);
                                            // 事件监听器
                                            builder.setListener(utl);

                                            // Queuing hands control to the manager. Progress,
                                            // success, error and pause then arrive later through
                                            // utl.
                                            um.addUploadTask(builder.build());
                                        }
                                        else
                                        {
                                            // um is checked again here, inside the callback that
                                            // runs after the background query.
                                            Log.w(TAG, "【短视频上传】UploadManager不能是null，本次上传取消!");

                                            utl.onError(videoFileName, videoFileMd5, videoFilePath
                                                    , -1, -1,-1);
                                        }
                                        // ********************************************************** 调用文件上传方法结束
                                    }
                                }
                                else
                                {
                                    // The three identifying values are logged so the failed
                                    // message can be matched to its file.
                                    Log.w(TAG, "【短视频上传】从服务端查询该文件的断点续传信息成功返回了，"
                                            + "但返回结果为空，，本次任务没有继续！"
                                            + "（videoFilePath=" + videoFilePath
                                            + ", videoFileName=" + videoFileName
                                            + ", videoFileMd5=" + videoFileMd5
                                            + "）");

                                    utl.onError(videoFileName, videoFileMd5, videoFilePath
                                            , -1, -1,-1);
                                }
                            }
                            else
                            {
                                // Covers both a null response and one that is not successful. In
                                // the second case the return value is logged as the reason.
                                Log.w(TAG, "【短视频上传】从服务端查询该文件的信息失败了，原因是："+(dfs != null ? dfs.getReturnValue() : null)
                                        + "，本次任务没有继续！（videoFilePath=" + videoFilePath
                                        + ", videoFileName=" + videoFileName
                                        + ", videoFileMd5=" + videoFileMd5
                                        + "）");

                                utl.onError(videoFileName, videoFileMd5, videoFilePath
                                        , -1, -1,-1);
                            }
                        }
                    };
                    // No chunk is sent before this query completes, because the start chunk is
                    // only decided in onPostExecute.
                    task.execute(); // 最后必须调用 execute() ，如果只调用了 doInBackground() 与 UI主线程是无法通信的，也就无法使用 UI 相关操作了
                }
                else
                {
                    Log.w(TAG, "【短视频上传】上传短视频时，localUser不应为null，本次上传取消!");
                    utl.onError(videoFileName, videoFileMd5, videoFilePath
                            , -1, -1, -1);
                }
            }
            else
            {
                Log.w(TAG, "【短视频上传】相关参数不能为空，本次上传取消（videoFilePath=" + videoFilePath
                        + ", videoFileName=" + videoFileName
                        + ", videoFileMd5=" + videoFileMd5
                        + "）!");
                // Reached when any of the path, name or MD5 is null. The message is marked failed
                // without contacting the server.
                utl.onError(videoFileName, videoFileMd5, videoFilePath
                        , -1, -1,-1);
            }
        }
        else
        {
            utl.onError(videoFileName, videoFileMd5, videoFilePath
                    , -1, -1,-1);
            // The dialog is shown after onError has already marked the message failed and sent its
            // status notice.
            WidgetUtils.showWithDialog(context, "提示", "短视频上传失败，请重启APP后再试！");
        }
    }

    /**
     * 【短视频】上传监听者实现类。
     */
    private static  abstract class ShortVideoUploadTaskListenerForChat implements BigFileUploadTaskListener
    {
        protected Context context = null;
        /**
         * The message object that every callback mutates. The anonymous subclass in
         * processShortVideoUpload also writes to it directly.
         */
        protected Message entityInChatListView = null;

        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-
        //      此业务类扩展的接口方法定义 开始
        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
        protected abstract void notificateFileUploaedSucessObserver();
        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=
        //      此业务类扩展的接口方法定义 结束
        // -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=

        /**
         * 构造方法.
         *
         * @param context  用于显示上传失败等消息提示的上下文参数
         * @param entityInChatListView 本次与消息发送关联的消息列表界面中的视频消息实体（此参数用于上传状态的统一刷新）
         */
        public ShortVideoUploadTaskListenerForChat(Context context
                , Message entityInChatListView)
        {
            this.context = context;
            this.entityInChatListView = entityInChatListView;
        }

        /**
         * Invoked by the upload manager as chunks are sent. The log prints chunckIndex - 1 as the
         * count of chunks done.
         */
        @Override
        public void onUploading(String filename, String fileMd5, String filePath, int progress, int chunckIndex,
                                int chunkIndexs)
        {
            Log.d(TAG, "【短视频上传-onUploading-[" + (chunckIndex - 1) + "/" + chunkIndexs + "]-%" + progress + "】" + filename
                    + ",上传进度：" + progress);

            // 把总体上传进度设置到本次消息中
            entityInChatListView.setSendStatusSecondary(2);
            // The progress value is stored as received. onUploadSuccess later overwrites it with
            // 100.
            entityInChatListView.setSendStatusSecondaryProgress(progress);
            // 通知状态发生变化了（本次要上传的短视频文件）
            notificateStatusChangedObserver(filename, fileMd5, filePath);
        }

        /**
         * Progress is set to 100 and announced before the preview hook runs. Watchers therefore
         * see completion first, then the secondary status of 3 set by the preview step. This
         * method does not change the secondary status itself.
         */
        @Override
        public void onUploadSuccess(String filename, String fileMd5, String filePath, int chunckIndex,
                                    int chunkIndexs)
        {
            Log.i(TAG, "【短视频上传-onUploadSuccess】" + filename + ", chunk/chunks="
                    + (chunckIndex - 1) + "/" + chunkIndexs);

            // 把总体上传进度设置到本次消息中
            entityInChatListView.setSendStatusSecondaryProgress(100);
            // 通知状态发生变化了（本次要上传的短视频文件）
            notificateStatusChangedObserver(filename, fileMd5, filePath);

            // 本次短视频文件上传完成后应做的事
            notificateFileUploaedSucessObserver();
        }

        /**
         * Used both by the upload manager and by every pre-upload failure in
         * processShortVideoUpload, which pass -1 for all three numbers. It sets secondary status 4
         * and send status 2 before notifying.
         */
        @Override
        public void onError(String filename, String fileMd5, String filePath, int mErrorCode,
                            int chunkIndexs, int statusCode)
        {
            Log.w(TAG, "【短视频上传-onError】errorCode=" + mErrorCode + ",file=" + filename + ", chunk/chunks="
                    + (chunkIndexs - 1) + "/" + statusCode);

            // 短视频上传请求失败，首先把《消息发送状态》设置为失败
            entityInChatListView.setSendStatusSecondary(4);
            // 失败状态下，同时更新《送达情况》
            entityInChatListView.setSendStatus(2);

            // 通知状态发生变化了（本次要上传的短视频文件）
            notificateStatusChangedObserver(filename, fileMd5, filePath);
        }

        /**
         * Pause only logs; the message's status and progress are left as they were.
         */
        @Override
        public void onPause(String filename, String fileMd5, String filePath, int chunckIndex,
                            int chunkIndexs)
        {
            Log.i(TAG, "【短视频上传-onPause】" + filename + ", chunk/chunks="
                    + (chunckIndex - 1) + "/" + chunkIndexs);
        }

        /**
         * 通知《文件上传任务状态变化》观察者
         *
         * @param filename 要上传的文件名
         * @param fileMd5 要上传文件的Md5
         * @param filePath 要上传文件的本地路径
         */
        protected void notificateStatusChangedObserver(String filename, String fileMd5, String filePath)
        {
            // The manager is looked up on every call rather than stored. If the manager or its
            // observer is absent, the notice is dropped. The observer receives a null Observable
            // and an array of file name, MD5 and path, in that order.
            BigFileUploadManager um = MyApplication.getInstance().getBigFileUploadManager();
            Observer fileStatusChangedObserver = (um != null ? um.getFileStatusChangedObserver() : null);
            if(fileStatusChangedObserver != null)
                fileStatusChangedObserver.update(null, new Object[]{filename, fileMd5, filePath});
        }
    }
}
