/*
 * Full-screen image viewer built on DataLoadableActivity. initDataFromIntent reads the source
 * type, the source string, the save directory and two extra values from the Intent, and initViews
 * builds the layout in code. queryData then loads a Bitmap from a file path, a content Uri or a
 * downloaded URL, and refreshToView shows it or toasts a failure. The shown bitmap is kept in
 * mBmOriginalForView so the save button can write it to the system gallery.
 */
package com.selsatec.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selsatec.android.BitmapHelper;
import com.selsatec.android.DataLoadableActivity;
import com.selsatec.android.IntentFactory;
import com.selsatec.framework.dto.DataFromServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 全屏查看一张图片：来源可以是本地文件、Uri或URL（先下载到指定目录）。
 * 底部功能栏有"保存到相册"按钮和一个默认隐藏、由子类使用的功能按钮（点击时调用{@link #fireOpr()}）。
 * 界面由代码构建，Intent参数见{@link IntentFactory}。
 */
public class ImageViewActivity extends DataLoadableActivity
{
	private static final String TAG = ImageViewActivity.class.getSimpleName();

	/** 解码时图片的最大边长（像素） */
	private static final int MAX_SIDE = 2048;

	/** 图片数据的类型 */
	public interface ImageDataType
	{
		/** 本地文件路径 */
		int FILE_PATH = 0;
		/** Uri字符串 */
		int URI = 1;
		/** 网络URL */
		int URL = 2;
	}

	/**
	 * The type decides which branch of queryData runs; any value other than the three constants
	 * yields no bitmap.
	 */
	protected int mImageDataType = ImageDataType.FILE_PATH;
	protected String mImageDataSrc = null;
	/** 从网络加载时图片保存到的目录 */
	protected String mSavedDir = null;
	/** 子类使用的附加数据 */
	protected String mExData1 = null;
	protected String mExData2 = null;

	/** 当前显示的原图 */
	protected Bitmap mBmOriginalForView = null;

	protected ImageView mImageView = null;
	protected Button mBtnSavePicToGalery = null;
	private LinearLayout functionBarLayout = null;
	private Button functionButton1 = null;

	@Override
	protected void initDataFromIntent()
	{
		// A missing type extra means the source is treated as a file path.
		mImageDataType = getIntent().getIntExtra(IntentFactory.EXTRA_DATA_TYPE, ImageDataType.FILE_PATH);
		mImageDataSrc = getIntent().getStringExtra(IntentFactory.EXTRA_DATA_SRC);
		mSavedDir = getIntent().getStringExtra(IntentFactory.EXTRA_SAVED_DIR);
		mExData1 = getIntent().getStringExtra(IntentFactory.EXTRA_EX_DATA1);
		mExData2 = getIntent().getStringExtra(IntentFactory.EXTRA_EX_DATA2);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		CustomeTitleBar titleBar = new CustomeTitleBar(this);
		// A generated id lets the inherited customeTitleBarResId refer to a title bar that was
		// created in code.
		titleBar.setId(View.generateViewId());
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mImageView = new ImageView(this);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout imageFrame = new FrameLayout(this);
		imageFrame.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A height of 0 with weight 1 makes the image area take all space left between the title
		// bar and the function bar.
		root.addView(imageFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		functionBarLayout = new LinearLayout(this);
		functionBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		functionBarLayout.setGravity(Gravity.CENTER);
		mBtnSavePicToGalery = new Button(this);
		mBtnSavePicToGalery.setText("保存到相册");
		functionBarLayout.addView(mBtnSavePicToGalery);
		functionButton1 = new Button(this);
		// Hidden until a subclass sets it up through getFunctionButton1 and overrides fireOpr.
		functionButton1.setVisibility(View.GONE);
		functionBarLayout.addView(functionButton1);
		root.addView(functionBarLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// The id is handed over before setContentView.
		customeTitleBarResId = titleBar.getId();
		setContentView(root);
	}

	@Override
	protected void initListeners()
	{
		functionButton1.setOnClickListener(v -> fireOpr());
		mBtnSavePicToGalery.setOnClickListener(v -> savePicToGalery());
	}

	public ViewGroup getFunctionBarLayout()
	{
		return functionBarLayout;
	}

	public Button getFunctionButton1()
	{
		return functionButton1;
	}

	/** 功能按钮1被点击时执行的操作，由子类实现。 */
	protected void fireOpr()
	{
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		// Success is true only when a Bitmap was produced, and that Bitmap is the return value, so
		// a null decode result also counts as failure.
		DataFromServer dfs = new DataFromServer();
		try
		{
			Bitmap bm = null;
			if (mImageDataType == ImageDataType.FILE_PATH)
				bm = decodeFile(mImageDataSrc);
			else if (mImageDataType == ImageDataType.URI)
			{
				// Content Uris are opened through the ContentResolver and decoded with no MAX_SIDE
				// sampling; try-with-resources closes the stream.
				try (InputStream in = getContentResolver().openInputStream(Uri.parse(mImageDataSrc)))
				{
					bm = BitmapFactory.decodeStream(in);
				}
			}
			else if (mImageDataType == ImageDataType.URL)
				bm = decodeFile(download(mImageDataSrc, mSavedDir).getAbsolutePath());

			dfs.setSuccess(bm != null);
			dfs.setReturnValue(bm);
		}
		catch (Throwable e)
		{
			Log.w(TAG, "加载图片" + mImageDataSrc + "失败：" + e.getMessage(), e);
			dfs.setSuccess(false);
		}
		return dfs;
	}

	@Override
	protected void refreshToView(Object dataToView)
	{
		// Anything other than a Bitmap, including null, shows the failure toast and leaves the
		// current image unchanged.
		if (dataToView instanceof Bitmap)
		{
			mBmOriginalForView = (Bitmap) dataToView;
			mImageView.setImageBitmap(mBmOriginalForView);
		}
		else
			WidgetUtils.showToast(this, "图片加载失败", WidgetUtils.ToastType.WARN);
	}

	private static Bitmap decodeFile(String path)
	{
		// Decodes with the sample options that BitmapHelper computes for a 2048 by 2048 bound.
		return BitmapFactory.decodeFile(path, BitmapHelper.computeSampleSize2(path, MAX_SIDE, MAX_SIDE));
	}

	/**
	 * 把URL下载到目录savedDir下（文件名取URL的file_name参数，没有时取路径最后一段）；已存在时直接使用。
	 */
	private static File download(String url, String savedDir) throws Exception
	{
		Uri uri = Uri.parse(url);
		// For a URL ending in /get?file_name=a.jpg the name is a.jpg; without that parameter, a
		// URL ending in /img/b.png gives b.png.
		String fileName = uri.getQueryParameter("file_name");
		if (fileName == null)
			fileName = uri.getLastPathSegment();
		// getName keeps only the last path part, so a file_name such as x/y/c.jpg still lands
		// directly in savedDir as c.jpg.
		fileName = new File(fileName).getName();
		File dir = new File(savedDir);
		if (!dir.exists())
			dir.mkdirs();
		File target = new File(dir, fileName);
		// A non-empty file with the same name counts as already downloaded and no request is made;
		// an empty file is downloaded again.
		if (target.exists() && target.length() > 0)
			return target;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			// Any status other than 200, including redirects, throws and fails the load.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP response code " + conn.getResponseCode() + " for " + url);
			// Data is written to a .tmp file first, so an interrupted download never leaves a
			// partial file under the final name.
			File temp = new File(dir, fileName + ".tmp");
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp))
			{
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					out.write(buf, 0, n);
			}
			// The rename only happens after both streams are closed.
			temp.renameTo(target);
			return target;
		}
		finally
		{
			// finally disconnects on success, on an early return path and on exceptions.
			conn.disconnect();
		}
	}

	/** 把当前图片保存到系统相册。 */
	protected void savePicToGalery()
	{
		// Nothing happens until an image has loaded.
		if (mBmOriginalForView == null)
			return;
		// insertImage returns the new image's Uri string, or null when it fails; the title uses
		// the current time in milliseconds.
		String uri = MediaStore.Images.Media.insertImage(getContentResolver(), mBmOriginalForView
				, "IMG_" + System.currentTimeMillis(), null);
		if (uri != null)
			WidgetUtils.showToast(this, "已保存到相册", WidgetUtils.ToastType.OK);
		else
			WidgetUtils.showToast(this, "保存失败", WidgetUtils.ToastType.WARN);
	}
}
