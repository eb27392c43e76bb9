/*
 * Drives sending a file in chat. It opens a single-file picker once storage permission is granted,
 * takes the picked path back through the host Activity's result callback and hands it to
 * SendFileProcessor, and maps file extensions to icon drawables. processBigFileUpload first checks
 * the shared upload manager for a running task with the same MD5. It then asks the server in the
 * background how much of the file it already holds, and either reports success at once or queues
 * an upload task that starts at the right chunk. A listener bound to the on-screen Message writes
 * progress and outcome into it, fires the manager's status observer, and on success also fires the
 * caller's observer.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.sysaza.app.utils.ToastUtils;
import com.selsatec.android.AndriodVersion;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.leon.filepicker.LFilePicker;
import com.leon.filepicker.utils.Constant;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadTask;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadTaskListener;
import com.renvovan.rainbowchat.permission2.PermissionManager;

import java.util.List;
import java.util.Observer;

/**
 * 文件发送公共逻辑辅助类。
 *
 *
 */
public class SendFileHelper
{
	/**
	 * Log tag shared by this class and its inner listener; the AndriodVersion.QFlag() suffix is
	 * appended once, when the class loads.
	 */
	public static final String TAG = "SendFileHelper" + AndriodVersion.QFlag();

	/**
	 * @param parantActivity 外部调用处的Activity对象
	 */
	public static void openFileChooser(Activity parantActivity) {
		// 检查写外存的权限（合理的逻辑是：用户点击了“文件”发送按钮后，
		// 就应该知道肯定要访问外存读写权限了）
		PermissionManager.requestPermission_STORAGE(parantActivity, (o, arg) -> {
			// 允许了sd卡读写权限：打开文件浏览器
			new LFilePicker()
					.withActivity(parantActivity)
					.withTitle("选择大文件")
					.withMultiMode(false)
					.withRequestCode(1004)
					.start();

		}, (obj, args) -> {
			// Runs when storage access is refused: only a toast is shown and no picker is started.
			ToastUtils.showToast(parantActivity, "已拒绝储存权限\n无法访问文件浏览器");
		}, false);
	}

	/**
	 * 本方法必须由外界Activity的onActivityResult()方法来调用！
	 *
	 * @param parantActivity 外部调用处的Activity对象
	 */
	public static void onParantActivityResult(
			Activity parantActivity, int resultCode
			, Intent data, String usedFor, String toId, String toName){
		// Only a confirmed result that carries an Intent is handled; a cancel or missing data is
		// just logged, so nothing is sent.
		if (resultCode == Activity.RESULT_OK && data != null) {
			// The picker returns its choices as a string list under Constant.RESULT_INFO;
			// openFileChooser turns multi-mode off, so only the first entry is used.
			List<String> pathList = data.getStringArrayListExtra(Constant.RESULT_INFO);

			// A null or empty list ends here quietly with nothing sent.
			if (pathList != null && pathList.size() > 0) {
				// 取出选中的文件路径
				String filePath = pathList.get(0);

				// 触发文件消息的发送流程
				new SendFileProcessor(parantActivity, usedFor, toId, toName, filePath).doSend();
			}
		} else {
			Log.d(SendFileHelper.TAG, "【SendFile】resultCode = " + resultCode);
			Log.d(SendFileHelper.TAG, "【SendFile】data = " + data);
		}
	}


	/**
	 * 根据文件波展名获得文件的icon id。此办法返回的id可用于制动本地的文件图标显示。
	 *
	 * @param fileName 文件名或文件路径（都能正确处理）
	 * @return 图标id
	 */
	public static int getFileIconDrawableId(String fileName) {
		// Default for names without a recognised extension; the default branch below sets the same
		// value again.
		int iconId = R.drawable.file_type_unknow;

		// 拿到文件后缀名
		String fileEx = FileHelper.getFileExName(fileName).toLowerCase();

		// Matching uses the lower-cased extension, so "Report.PDF" and "report.pdf" both give
		// file_type_pdf; 7z, gz and tar share the zip icon while rar has its own.
		switch (fileEx) {
			case "apk":
				iconId = R.drawable.file_type_apk;
				break;
			case "doc":
			case "docx":
				iconId = R.drawable.file_type_word;
				break;
			case "xls":
			case "xlsx":
				iconId = R.drawable.file_type_excel;
				break;
			case "ppt":
			case "pptx":
				iconId = R.drawable.file_type_ppt;
				break;
			case "txt":
				iconId = R.drawable.file_type_txt;
				break;
			case "htm":
			case "html":
				iconId = R.drawable.file_type_html;
				break;
			case "pdf":
				iconId = R.drawable.file_type_pdf;
				break;
			case "gif":
				iconId = R.drawable.file_type_gif;
				break;
			case "jpg":
			case "jpeg":
				iconId = R.drawable.file_type_jpg;
				break;
			case "png":
				iconId = R.drawable.file_type_png;
				break;
			case "rar":
				iconId = R.drawable.file_type_rar;
				break;
			case "zip":
			case "7z":
			case "gz":
			case "tar":
				iconId = R.drawable.file_type_zip;
				break;
			case "mp4":
				iconId = R.drawable.file_type_mp4;
				break;
			default:
				iconId = R.drawable.file_type_unknow;
				break;
		}

		return iconId;
	}

	/**
	 * 发送大文件，存在断点续传逻辑时的入口。
	 *
	 * @param context                         上下文对象
	 * @param fileName                        文件名
	 * @param filePath                        文件的路径（本地）
	 * @param fileMd5                         文件的md5码
	 * @param entity                          文件发送界面的视图实体对象
	 * @param observerForFileUploadProcessOK 文件上传成功后被通知的观察者
	 */
	public static void processBigFileUpload(Context context
			, final String fileName
			, final String filePath
			, final String fileMd5
			, final Message entity
			, final Observer observerForFileUploadProcessOK) {

		// 大文件上传的结果监听器
		BigFileUploadTaskListenerForChat utl = new SendFileHelper.BigFileUploadTaskListenerForChat(entity) {
			// Ties upload success to the caller's observer; with a null observer, success only
			// updates the Message and the status observer.
			@Override
			protected void notificateFileUploadedSucessObserver() {
				if (observerForFileUploadProcessOK != null)
					observerForFileUploadProcessOK.update(null, null);
			}
		};

		// Without the application's upload manager nothing can be queued, so the final else branch
		// marks the message failed and shows a restart dialog.
		BigFileUploadManager um = MyApplication.getInstance().getBigFileUploadManager();
		if (um != null) {
			// If a task with the same MD5 is already running, this call is rejected and the
			// message is failed through onError, passing -1 for error code, chunk and chunk count.
			if (um.isUploading(fileMd5)) {
				String msg = "【大文件上传】要上传大文件：" + filePath + "， 已存在相同的上传任务，本次任务没有继续！";
				Log.w(SendFileHelper.TAG, msg);
				// 直接表示发送失败了
				utl.onError(fileName, fileMd5, filePath, -1, -1, -1);
				return;
			}
			// 执行到这里说明要上传的大文件之前不存在任何相同的上传任务

			if (filePath == null || fileName == null || fileMd5 == null) {
				// The null checks come after the duplicate check, so isUploading is called with
				// fileMd5 even when it is null.
				Log.w(SendFileHelper.TAG, "【大文件上传】相关参数不能为空，本次上传取消（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）!");
				// 直接表示发送失败了
				utl.onError(fileName, fileMd5, filePath, -1, -1, -1);
				return;
			}

			// The local user's uid is needed for the server query; with no local user the upload
			// fails at once in the else branch below.
			final RosterElementEntity localUser = MyApplication.getInstance().getIMClientManager().getLocalUserInfo();
			if (localUser != null) {
				// 每个大文件的断点续传信息查询过程都在这里进行异步化的处理
				new AsyncTask<String, Integer, DataFromServer>() {

					// The server lookup runs on a background thread; onPostExecute then continues
					// on the UI thread, so every early failure or queueing step below happens
					// there.
					@Override
					protected DataFromServer doInBackground(String... arg0) {
						// 先查询出该大文件在服务端的断点续传信息
						return HttpRestHelper.queryBigFileInfoFromServer(fileMd5, localUser.getUser_uid(), 0);
					}

					@Override
					protected void onPostExecute(DataFromServer idfs) {
						// 查询失败时，本次不能继续进行断点续传（本次取消）
						if (idfs == null || !idfs.isSuccess()) {
							// A null result or a failed request ends the attempt, and the return
							// value is logged as the reason.
							String msg = "【大文件上传】从服务端查询该文件的信息失败了，原因是：" + (idfs == null ? null : idfs.getReturnValue()) + "，本次任务没有继续！（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）";
							Log.w(SendFileHelper.TAG, msg);
							// 直接表示发送失败了
							utl.onError(fileName, fileMd5, filePath, -1, -1, -1);
							return;
						}

						// A successful reply with no payload is handled as a failure in the else
						// branch below.
						if (idfs.getReturnValue() != null) {
							JSONObject jo = HttpRestHelper.parseBigFileInfoFromServer((String) idfs.getReturnValue());
							// retCode picks the path: "1" reports success without uploading, "2"
							// resumes from the chunk count the server gives, and any other value
							// starts from chunk 1.
							String retCode = jo.getString("retCode");

							String chunkCount = jo.getString("chunkCount");

							// 本次要开始上传的块序号（比如要从第3块开始续传，它的值就是3！）
							int begintChunck = 1;

							Log.w(SendFileHelper.TAG, "【大文件上传】从服务端查询该文件的断点续传信息成功返回，数据结果：retCode=" + retCode + ", chunkCountInServer=" + chunkCount + "（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）");

							// Goes straight to onUploadSuccess with -1 chunk values, so the
							// Message reaches its finished state and the caller's observer fires
							// without any bytes being sent.
							if ("1".equals(retCode)) {
								Log.i(SendFileHelper.TAG, "【大文件上传】大文件：" + filePath + "已经存在于服务器，本次不需要重复上传文件了！【END】");

								// 已经存在于服务器的文件，就不需要再续传了
								utl.onUploadSuccess(fileName, fileMd5, filePath, -1, -1);

								return;
							} else {
								// 断点续传
								if ("2".equals(retCode)) {
									// chunkCount is parsed into the start chunk, with the current
									// value 1 passed as the default; for example, chunkCount "3"
									// makes the task begin at chunk 3.
									begintChunck = CommonUtils.getIntValue(chunkCount, begintChunck);

									Log.i(SendFileHelper.TAG, "【大文件上传】大文件：" + filePath + "的第" + chunkCount + "块已经上传，本次将从第" + begintChunck + "块续传。。。");
								}
								// 从未上传过，本次将从第一块开始上传
								else {
									Log.d(SendFileHelper.TAG, "【大文件上传】大文件：" + filePath + "从未上传过，本次将从第" + begintChunck + "块开始从头上传。。。。。。");
								}

								Log.i(SendFileHelper.TAG, "【大文件上传】要上传的大文件路径是：" + filePath + "， 上传马上开始.......");
								// The MD5 serves both as the task id and as the file hash, the
								// same value passed to isUploading above.
								BigFileUploadTask.Builder testBuilder = new BigFileUploadTask.Builder();
								testBuilder.setFileName(fileName);
								testBuilder.setId(fileMd5);
								testBuilder.setUrl("http://203.0.113.10:8080/RainbowChatServer/BigFileUploader");
								testBuilder.setFilePath(filePath);
								testBuilder.setChunck(begintChunck);
								testBuilder.setFileMd5(fileMd5);
								testBuilder.setListener(utl);
								// Once queued, the task reports back only through utl; this method
								// returns long before the upload ends.
								um.addUploadTask(testBuilder.build());
							}
						} else {
							String msg = "【大文件上传】从服务端查询该文件的断点续传信息成功返回了，但返回结果为空，，本次任务没有继续！（filePath=" + filePath + ", fileName=" + fileName + ", fileMd5=" + fileMd5 + "）";
							Log.w(SendFileHelper.TAG, msg);
							// 直接表示发送失败了
							utl.onError(fileName, fileMd5, filePath, -1, -1, -1);
							return;
						}
					}
				}.execute();
			} else {
				String msg = "【大文件上传】上传大文件时，localUser不应为null，本次上传取消!";
				Log.w(SendFileHelper.TAG, msg);
				// 直接表示发送失败了
				utl.onError(fileName, fileMd5, filePath, -1, -1, -1);
			}
		}
		// 上传管理器不可用
		else {
			// 直接表示发送失败了
			utl.onError(fileName, fileMd5, filePath, -1, -1, -1);

			// 弹出提示框
			WidgetUtils.showWithDialog(context, "提示", "文件上传失败，请重启APP后再试！");
		}
	}


	/**
	 * 大文件上传过程中的监听回调实现类。
	 *
	 *
	 */
	private static abstract class BigFileUploadTaskListenerForChat implements BigFileUploadTaskListener
	{
		/**
		 * The Message shown in the chat list; every callback except onPause writes its status into
		 * it before notifying the status observer.
		 */
		private final Message entityInChatListView;

		public BigFileUploadTaskListenerForChat(Message entityInChatListView)
		{
			this.entityInChatListView = entityInChatListView;
		}

		/**
		 * Logs chunk - 1 as the number of chunks done, then sets secondary status 2 together with
		 * the reported progress percentage.
		 */
		@Override
		public void onUploading(String fileName, String fileMd5, String filePath, int progress, int chunck, int chunckCount)
		{
			// 查看上传进度
			Log.w(SendFileHelper.TAG, "【大文件上传-onUploading-[" + (chunck - 1) + "/" + chunckCount + "]-%" + progress + "】" + fileName + ",上传进度：" + progress);

			// 上传进度更新到UI界面哟
			this.entityInChatListView.setSendStatusSecondary(2);
			this.entityInChatListView.setSendStatusSecondaryProgress(progress);
			notificateStatusChangedObserver(fileName, fileMd5, filePath);

		}

		/**
		 * Progress is fixed at 100 even when reached through the server's already-uploaded path
		 * with -1 chunks; the status observer is told first, then the caller's success observer.
		 */
		@Override
		public void onUploadSuccess(String fileName, String fileMd5, String filePath, int chunck, int chunckCount)
		{
			Log.w(SendFileHelper.TAG, "【大文件上传-onUploadSuccess】" + fileName + ", chunk/chunks=" + (chunck - 1) + "/" + chunckCount);

			// 进度更新为上传成功
			this.entityInChatListView.setSendStatusSecondary(3);
			this.entityInChatListView.setSendStatusSecondaryProgress(100);
			notificateStatusChangedObserver(fileName, fileMd5, filePath);

			// 通知外部：文件已上传成功
			notificateFileUploadedSucessObserver();

			Log.e(SendFileHelper.TAG, "TODO 【大文件上传成功了，该向对方发送文件消息了！！！！！！】");
		}

		/**
		 * Called by the uploader and by every early failure in processBigFileUpload; unlike the
		 * other callbacks it sets the main send status as well as the secondary one.
		 */
		@Override
		public void onError(String fileName, String fileMd5, String filePath, int errorCode, int chunck, int chunckCount)
		{
			Log.w(SendFileHelper.TAG, "【大文件上传-onError】errorCode=" + errorCode + ",file=" + fileName + ", chunk/chunks=" + (chunck - 1) + "/" + chunckCount);

			// 进度更新为上传失败
			this.entityInChatListView.setSendStatusSecondary(4);
			this.entityInChatListView.setSendStatus(2);
			notificateStatusChangedObserver(fileName, fileMd5, filePath);
		}

		/**
		 * Only logs; the Message keeps whatever status it already had.
		 */
		@Override
		public void onPause(String fileName, String fileMd5, String filePath, int chunck, int chunckCount)
		{
			Log.w(SendFileHelper.TAG, "【大文件上传-onPause】" + fileName + ", chunk/chunks=" + (chunck - 1) + "/" + chunckCount);
		}

		/**
		 * Looks the manager up on every call instead of holding it, so a missing manager or
		 * observer simply skips the notice; the observer receives fileName, fileMd5 and filePath
		 * as an Object array.
		 */
		private void notificateStatusChangedObserver(String fileName, String fileMd5, String filePath)
		{
			BigFileUploadManager um = MyApplication.getInstance().getBigFileUploadManager();
			Observer o = (um == null ? null : um.getFileStatusChangedObserver());
			if (o != null)
				o.update(null, new Object[] { fileName, fileMd5, filePath });
		}

		/**
		 * 通知文件上传成功的观察者。
		 *
		 */
		protected abstract void notificateFileUploadedSucessObserver();
	}
}
