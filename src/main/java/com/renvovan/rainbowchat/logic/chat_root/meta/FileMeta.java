/*
 * Carries a file message's name, MD5, byte length and local path, built either directly or from
 * JSON through Gson, whose keys are the field names.
 */
package com.renvovan.rainbowchat.logic.chat_root.meta;

import android.util.Log;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 文件（大文件、短视频）消息的内容：{"fileName","fileMd5","fileLength","filePath"}。
 */
public class FileMeta implements Serializable
{
	private String fileName = null;
	private String fileMd5 = null;
	private long fileLength = 0;
	/** 本地路径（发送方的路径不发给对方） */
	private String filePath = null;

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath)
	{
		this.fileName = fileName;
		this.fileMd5 = fileMd5;
		this.fileLength = fileLength;
		this.filePath = filePath;
	}

	/** @return 解析出的对象，解析失败时 null */
	public static FileMeta fromJSON(String json)
	{
		// Malformed JSON is logged and yields null rather than an exception.
		try
		{
			return new Gson().fromJson(json, FileMeta.class);
		}
		catch (Exception e)
		{
			Log.w(FileMeta.class.getSimpleName(), e);
			return null;
		}
	}

	public String getFileName()
	{
		return fileName;
	}

	public String getFileMd5()
	{
		return fileMd5;
	}

	public long getFileLength()
	{
		return fileLength;
	}

	public String getFilePath()
	{
		return filePath;
	}

	/**
	 * Returns this, so a local path can be set in the same expression that creates the object.
	 */
	public FileMeta setFilePath(String filePath)
	{
		this.filePath = filePath;
		return this;
	}
}
