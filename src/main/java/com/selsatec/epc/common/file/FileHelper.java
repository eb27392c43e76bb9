/*
 * Small file helpers: deleting a path, splitting a name at its last dot, hex MD5 of a byte array,
 * and reading a whole file.
 */
package com.selsatec.epc.common.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * 文件操作小工具。
 */
public class FileHelper
{
	/**
	 * 删除指定路径的文件（不存在时什么也不做）。
	 */
	public static void deleteFile(String filePath)
	{
		// A null path is ignored; a missing file is ignored as well.
		if (filePath == null)
			return;
		File f = new File(filePath);
		if (f.exists())
			f.delete();
	}

	/**
	 * 取文件扩展名（不含"."），没有扩展名时返回空字符串。
	 */
	public static String getFileExName(String fileName)
	{
		// Uses the last dot: a.tar.gz gives gz, README gives an empty string, and .bashrc gives
		// bashrc.
		int dot = fileName.lastIndexOf('.');
		return dot >= 0 ? fileName.substring(dot + 1) : "";
	}

	/**
	 * 取不带扩展名的文件名。
	 */
	public static String getFileNameWithoutExt(String fileName)
	{
		// Pairs with getFileExName: a.tar.gz gives a.tar and .bashrc gives an empty string.
		int dot = fileName.lastIndexOf('.');
		return dot >= 0 ? fileName.substring(0, dot) : fileName;
	}

	/**
	 * 计算数据的MD5摘要（32位小写十六进制）。
	 */
	public static String getFileMD5(byte[] data) throws Exception
	{
		byte[] digest = MessageDigest.getInstance("MD5").digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	/**
	 * 把整个文件读入字节数组。
	 */
	public static byte[] readFileWithBytes(File file) throws IOException
	{
		// The whole file is loaded into memory, so its size is bounded by available heap.
		return Files.readAllBytes(file.toPath());
	}
}
