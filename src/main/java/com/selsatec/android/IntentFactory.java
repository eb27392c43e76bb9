/*
 * Builds the Intents that open the image viewer and the short-video player, and reads the video
 * Intent back. Every Intent carries a data-type code and a source under shared extra keys. The URL
 * variants also carry the directory to save the download in. parseShortVideoPlayerActivityIntent
 * returns its three values in a fixed order, which callers must index by position.
 */
package com.selsatec.android;

import android.content.Context;
import android.content.Intent;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;
import com.selsatec.android.widget.ImageViewActivity;

import java.util.ArrayList;

/**
 * 框架内界面的Intent构造与解析。
 */
public class IntentFactory
{
	/** 数据类型（int） */
	public static final String EXTRA_DATA_TYPE = "__dataType__";
	/** 数据源：文件路径、Uri或URL（String） */
	public static final String EXTRA_DATA_SRC = "__dataSrc__";
	/** 从网络加载时保存到本地的目录（String） */
	public static final String EXTRA_SAVED_DIR = "__savedDir__";
	/** 由子类使用的附加数据（String） */
	public static final String EXTRA_EX_DATA1 = "__exData1__";
	/**
	 * This is a second free slot for subclasses; no method here sets either of the two extra-data
	 * keys.
	 */
	public static final String EXTRA_EX_DATA2 = "__exData2__";

	/** 查看本地图片文件。 */
	public static Intent createImageViewActivityIntent_fromFile(Context context, String filePath)
	{
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.putExtra(EXTRA_DATA_TYPE, ImageViewActivity.ImageDataType.FILE_PATH);
		intent.putExtra(EXTRA_DATA_SRC, filePath);
		return intent;
	}

	/**
	 * 查看网络图片：先下载到savedDir目录再显示。
	 */
	public static Intent createImageViewActivityIntent_fromUrl(Context context, String url, String savedDir)
	{
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.putExtra(EXTRA_DATA_TYPE, ImageViewActivity.ImageDataType.URL);
		intent.putExtra(EXTRA_DATA_SRC, url);
		intent.putExtra(EXTRA_SAVED_DIR, savedDir);
		return intent;
	}

	/** 播放本地短视频文件。 */
	public static Intent createShortVideoPlayerActivityIntent_fromFile(Context context, String filePath)
	{
		Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
		intent.putExtra(EXTRA_DATA_TYPE, ShortVideoPlayerActivity.VideoDataType.FILE_PATH);
		intent.putExtra(EXTRA_DATA_SRC, filePath);
		return intent;
	}

	/**
	 * 播放网络短视频：先下载到savedDir目录再播放。
	 */
	public static Intent createShortVideoPlayerActivityIntent_fromUrl(Context context, String url, String savedDir)
	{
		Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
		intent.putExtra(EXTRA_DATA_TYPE, ShortVideoPlayerActivity.VideoDataType.URL);
		intent.putExtra(EXTRA_DATA_SRC, url);
		intent.putExtra(EXTRA_SAVED_DIR, savedDir);
		return intent;
	}

	/**
	 * @return 依次为：数据类型(int)、数据源(String)、保存目录(String)
	 */
	public static ArrayList<Object> parseShortVideoPlayerActivityIntent(Intent intent)
	{
		ArrayList<Object> ret = new ArrayList<Object>();
		// A missing type falls back to FILE_PATH, and a missing source or directory comes back as
		// null. The directory is always null for Intents built by the _fromFile method.
		ret.add(intent.getIntExtra(EXTRA_DATA_TYPE, ShortVideoPlayerActivity.VideoDataType.FILE_PATH));
		ret.add(intent.getStringExtra(EXTRA_DATA_SRC));
		ret.add(intent.getStringExtra(EXTRA_SAVED_DIR));
		return ret;
	}
}
