/*
 * Keeps the single Application instance in a static field and builds the IM manager and the
 * big-file upload and download managers once per process in onCreate, exposing them through
 * getters.
 */
package com.renvovan.rainbowchat;

import android.app.Application;

import com.renvovan.rainbowchat.network.http.bigfile.BigFileDownloadManager;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadManager;

/**
 * IM 部分的 Application。Android 每个进程只有一个 Application：应用的 com.sysaza.app.App 继承本类，
 * 所以 getInstance() 返回的就是 App 对象。
 */
public class MyApplication extends Application
{
	/**
	 * APP 异常现场检查标识：由 AppStart 置为 1；进程被系统回收后重建时它回到初始值 -1，
	 * PortalActivity 据此重启 APP。
	 */
	public static int appHearthCheckFlag = -1;

	private static MyApplication self = null;

	/** IM 通信相关的管理者 */
	private IMClientManager imClientManager = null;
	/** 大文件上传管理器 */
	private BigFileUploadManager bigFileUploadManager = null;
	/** 大文件下载管理器 */
	private BigFileDownloadManager bigFileDownloadManager = null;

	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance()
	{
		return self;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned before the managers are built, so any call they make to getInstance() already
		// finds this object.
		self = this;
		imClientManager = new IMClientManager(this);
		bigFileUploadManager = new BigFileUploadManager(this);
		bigFileDownloadManager = new BigFileDownloadManager(this);
	}

	public IMClientManager getIMClientManager()
	{
		return imClientManager;
	}

	public BigFileUploadManager getBigFileUploadManager()
	{
		return bigFileUploadManager;
	}

	public BigFileDownloadManager getBigFileDownloadManager()
	{
		return bigFileDownloadManager;
	}
}
