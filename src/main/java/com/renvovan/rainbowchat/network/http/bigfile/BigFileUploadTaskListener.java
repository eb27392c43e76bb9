package com.renvovan.rainbowchat.network.http.bigfile;

/**
 * 大文件分块上传过程的回调（在主线程中调用）。chunck 为下一块的序号（块从 1 起，即已上传的块数 + 1），chunckCount 为总块数。
 */
public interface BigFileUploadTaskListener
{
	/** 一块上传完成；progress 为百分比 */
	void onUploading(String fileName, String fileMd5, String filePath, int progress, int chunck, int chunckCount);

	/** 全部上传完成 */
	void onUploadSuccess(String fileName, String fileMd5, String filePath, int chunck, int chunckCount);

	/** 上传出错 */
	void onError(String fileName, String fileMd5, String filePath, int errorCode, int chunck, int chunckCount);

	/** 上传被暂停 */
	void onPause(String fileName, String fileMd5, String filePath, int chunck, int chunckCount);
}
