/*
 * Sends one local file plus plain form fields as a single multipart POST, blocking until the reply
 * arrives, and reduces every outcome to true or false.
 */
package com.renvovan.rainbowchat.network.http;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 小文件（语音、图片、头像、位置预览图、短视频首帧等）的 HTTP 上传（同步，调用者在后台线程中执行）。
 * <p>
 * 线路格式：POST url，multipart/form-data，表单字段为 formFields 的各项（一般为 user_uid 与
 * file_name），文件部分名为 "file"（其 filename 为 fileName）。HTTP 2xx 即为成功。
 */
public class HttpFileUploadHelper
{
	private static final String TAG = HttpFileUploadHelper.class.getSimpleName();

	/**
	 * @param localFilePath 本地文件路径
	 * @param fileName 上传后的文件名
	 * @param url 上传接口地址
	 * @param formFields 其它表单字段
	 * @return 是否上传成功
	 */
	public static Boolean uploadFile(String localFilePath, String fileName, String url, HashMap<String, String> formFields)
	{
		try
		{
			MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (formFields != null)
			{
				for (Map.Entry<String, String> e : formFields.entrySet())
					b.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
			}
			// OkHttp reads the file only when it writes the request body during execute. A missing
			// file therefore surfaces as an exception there and ends in false.
			b.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), new File(localFilePath)));
			Request req = new Request.Builder().url(HttpRestHelper.toServerUrl(url)).post(b.build()).build();
			try (Response resp = HttpRestHelper.getClient().newCall(req).execute())
			{
				return resp.isSuccessful();
			}
		}
		catch (Exception e)
		{
			Log.w(TAG, "文件" + localFilePath + "上传到" + url + "失败：" + e.getMessage());
			return false;
		}
	}
}
