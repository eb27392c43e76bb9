/*
 * Runs a background REST query for one user's photo count and voice-introduction count, then
 * passes the two numbers to overridable hooks on the main thread. doInBackground always returns a
 * two-element array, with zeros on any failure, so onPostExecute can index it without checks.
 * Subclasses override only the hooks they need.
 */
package com.renvovan.rainbowchat.logic.profile;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvovan.rainbowchat.network.http.HttpRestHelper;
import com.selsatec.framework.dto.DataFromServer;

/**
 * 个人资料（相册、语音介绍）相关的辅助。
 */
public class ProfileHelper
{
	/**
	 * 查询一个用户的相册照片数与语音介绍数（REST queryPhotosAndPVoiceCountFromServer），完成后回调
	 * {@link #onPostExecute_findPhotoCount(int)} 与 {@link #onPostExecute_findPVoiceCount(int)}（失败时均为 0）。
	 */
	public static abstract class QueryPhotosAndPVoiceCountAsyncTask extends AsyncTask<Object, Integer, int[]>
	{
		protected final Activity activity;
		private final String uid;

		public QueryPhotosAndPVoiceCountAsyncTask(Activity activity, String uid)
		{
			this.activity = activity;
			this.uid = uid;
		}

		@Override
		protected int[] doInBackground(Object... params)
		{
			DataFromServer d = HttpRestHelper.queryPhotosAndPVoiceCountFromServer(uid);
			// post never returns null, so only the success flag and the return value need
			// checking. A reply such as {"photoCount":3} gives {3, 0}, because a missing count
			// reads as 0.
			if (d.isSuccess() && d.getReturnValue() != null)
			{
				try
				{
					JSONObject jo = JSON.parseObject((String) d.getReturnValue());
					return new int[]{jo.getIntValue("photoCount"), jo.getIntValue("pvoiceCount")};
				}
				catch (Exception e)
				{
					// 按 0 处理
				}
			}
			return new int[]{0, 0};
		}

		@Override
		protected void onPostExecute(int[] counts)
		{
			onPostExecute_findPhotoCount(counts[0]);
			onPostExecute_findPVoiceCount(counts[1]);
		}

		/** 相册照片数 */
		protected void onPostExecute_findPhotoCount(int count)
		{
		}

		/** 语音介绍数 */
		protected void onPostExecute_findPVoiceCount(int count)
		{
		}
	}
}
