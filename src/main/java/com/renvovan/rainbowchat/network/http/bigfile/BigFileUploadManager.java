/*
 * Queues chunked uploads of large files on a fixed pool of 20 threads that all share one
 * OkHttpClient. Tasks are kept by id in one map. addUploadTask sets a task's status to 0, submits
 * it and stores its Future by the same id. The status codes used here are 0 for initial, 1 for
 * uploading and 2 for paused: pause only sets 2 on the task, and resume submits the task again
 * through addUploadTask. getUploadTask creates and stores a placeholder for an unknown id, so
 * lookups by id also add entries.
 */
package com.renvovan.rainbowchat.network.http.bigfile;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 大文件分段上传管理类.
 */
public class BigFileUploadManager {
	/** 线程池 */
	private ExecutorService mExecutor;
	/** 当前任务列表 <文件ID，文件对象> */
	private Map<String,BigFileUploadTask> mCurrentTaskList;
	/** 任务执行结果集合 <文件ID，返回结果信息> */
	private Map<String,Future> mFutureMap;

	/** 自定义事件监听者接口 */
	private Observer fileStatusChangedObserver = null;
	/** 默认线程数目 */
	private int mPoolSize = 20;
	/** OkHttpClient客户端 */
	private OkHttpClient mClient;
	/** 当前上下文 */
	private static Context mContext;

	public BigFileUploadManager(Context context) {
		mContext = context;
		//初始化okhttpClient
		initOkhttpClient();

		// The pool size is read here once. With 20 threads busy, further submitted tasks wait in
		// the executor's queue.
		mExecutor = Executors.newFixedThreadPool(mPoolSize);
		mFutureMap = new HashMap<>();
		mCurrentTaskList = new HashMap<>();
	}

	/**
	 * 初始化okhttp客户端参数
	 */
	private void initOkhttpClient(){
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		//1000s超时时间
		builder =builder.connectTimeout(1000, TimeUnit.SECONDS);
		builder =builder.readTimeout(1000, TimeUnit.SECONDS);
		builder =builder.writeTimeout(1000, TimeUnit.SECONDS);
		mClient = builder.build();
	}

	/**
	 * 添加文件上传任务
	 * @param task
	 */
	public void addUploadTask(BigFileUploadTask task) {
		// Only status 1 blocks a new submission. A task at 0 or 2 is submitted again.
		if (task == null || isUploading(task)) {
			return;
		}
		task.setClient(mClient);
		// 0：初始状态
		task.setUploadStatus(0);
		// A later submit under the same id replaces both the map entry and its stored Future.
		mCurrentTaskList.put(task.getId(), task);
		Future future = mExecutor.submit(task);
		mFutureMap.put(task.getId(), future);
	}

	/**
	 * 是否正在上传<br>
	 * @param task 上传任务对象
	 * @return boolean
	 */
	private boolean isUploading(BigFileUploadTask task) {
		// 1：上传中
		return task != null && task.getUploadStatus() == 1;
	}

	/**
	 * 是否正在上传<br>
	 * @param id
	 * @return boolean
	 */
	public boolean isUploading(String id) {
		// getUploadTask never returns null here. An unknown id gets a new placeholder entry and
		// yields false unless that entry's status is 1.
		return isUploading(getUploadTask(id));
	}

	/**
	 * 暂停
	 * @param id 文件ID
	 */
	public void pause(String id) {
		BigFileUploadTask task = getUploadTask(id);
		if (task != null) {
			// 2：暂停
			task.setUploadStatus(2);
		}
	}

	/**
	 * 继续
	 * @param id 文件ID
	 */
	public void resume(String id) {
		BigFileUploadTask task = getUploadTask(id);
		if (task != null) {
			// addUploadTask resets the status to 0 before the task is submitted again.
			addUploadTask(task);
		}
	}
	/**
	 * 更新已存在的上传任务
	 * @param task
	 */
	public void updateUploadTask(BigFileUploadTask task) {
		if (task != null && getUploadTask(task.getId()) != null) {
			mCurrentTaskList.put(task.getId(), task);
		}
	}

	/**
	 * 获取文件上传任务：如果有则返回，如果没有则创建
	 * @param id 文件ID
	 * @return BigFileUploadTask对象
	 */
	public BigFileUploadTask getUploadTask(String id) {
		BigFileUploadTask task = mCurrentTaskList.get(id);
		if (task == null) {
			// The placeholder comes from a default Builder and is stored under the requested id.
			task = parseEntity2Task(new BigFileUploadTask.Builder().build());
			mCurrentTaskList.put(id, task);
		}
		return task;
	}

	/**
	 * 根据任务自身的属性为其设置Builder，生成可操作的上传任务
	 * @param task
	 * @return
	 */
	private BigFileUploadTask parseEntity2Task(final BigFileUploadTask task) {
		// A new Builder is filled with the task's own status, file name, URL and id, then attached
		// to the same task object.
		task.setBuilder(new BigFileUploadTask.Builder().setUploadStatus(task.getUploadStatus())
				.setFileName(task.getFileName()).setUrl(task.getUrl())
				.setId(task.getId()));
		return task;
	}
	/**
	 * 设置文件上传状态变化监听器
	 * @param fileStatusChangedObserver
	 */
	public void setFileStatusChangedObserver(final Observer fileStatusChangedObserver) {
		this.fileStatusChangedObserver = fileStatusChangedObserver;
	}

	public Observer getFileStatusChangedObserver() {
		return fileStatusChangedObserver;
	}


}
