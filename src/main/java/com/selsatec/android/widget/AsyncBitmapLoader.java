/*
 * Loads bitmaps for image views through a two-level cache. loadBitmap answers at once from an
 * in-memory LRU cache keyed by URL, or by file name when there is no URL. On a miss it queues work
 * on a pool of three threads shared by all instances. That work reads the cache file or else
 * downloads and saves it, stores the result in memory and posts the outcome to the main thread.
 * Each instance has its own memory cache and default directory.
 */
package com.selsatec.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.selsatec.android.BitmapHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载器，带内存缓存（以URL为键）和文件缓存（缓存目录下的fileName）。
 * <p>
 * loadBitmap：内存缓存中有则直接返回该图；否则返回null，并在后台先从缓存文件、没有时再从URL加载
 * （从URL加载的数据会存为缓存文件），完成后在主线程回调{@link ImageCallBack}。
 */
public class AsyncBitmapLoader
{
	private static final String TAG = AsyncBitmapLoader.class.getSimpleName();

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** 缓存文件所在目录（以"/"结尾） */
	private final String cacheDir;
	/** 内存缓存，大小以KB计 */
	private final LruCache<String, Bitmap> memoryCache;

	/**
	 * @param cacheDir 缓存文件所在目录（以"/"结尾）
	 */
	public AsyncBitmapLoader(String cacheDir)
	{
		// The default memory budget is one eighth of the heap limit in KB; for example, a 256 MB
		// limit gives 262144 / 8 = 32768 KB.
		this(cacheDir, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	/**
	 * @param cacheDir 缓存文件所在目录（以"/"结尾）
	 * @param maxMemoryCacheKB 内存缓存的最大容量（KB）
	 */
	public AsyncBitmapLoader(String cacheDir, int maxMemoryCacheKB)
	{
		this.cacheDir = cacheDir;
		this.memoryCache = new LruCache<String, Bitmap>(maxMemoryCacheKB)
		{
			@Override
			protected int sizeOf(String key, Bitmap value)
			{
				// Sizes are counted in KB to match the capacity, with a minimum of 1 so tiny
				// bitmaps still count toward eviction; a 100x100 ARGB_8888 bitmap is 40000 bytes,
				// which counts as 39.
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public Bitmap loadBitmap(ImageView imageView, String imageURL, String fileName, ImageCallBack callBack)
	{
		return loadBitmap(imageView, imageURL, fileName, callBack, 0, 0);
	}

	/**
	 * @param reqWidth 解码时期望的宽度（像素，0表示不缩小）
	 * @param reqHeight 解码时期望的高度（像素，0表示不缩小）
	 */
	public Bitmap loadBitmap(ImageView imageView, String imageURL, String fileName, ImageCallBack callBack
			, int reqWidth, int reqHeight)
	{
		return loadBitmap(imageView, imageURL, fileName, callBack, null, reqWidth, reqHeight, true);
	}

	/**
	 * @param imageView 要显示图片的View（原样传给回调）
	 * @param imageURL 图片URL，同时是内存缓存的键；为null时只从缓存文件加载
	 * @param fileName 缓存文件名，为null时不使用文件缓存
	 * @param callBack 后台加载完成后的回调
	 * @param fileDir 缓存文件所在目录，为null时使用构造时的目录
	 * @param reqWidth 解码时期望的宽度（像素，0表示不缩小）
	 * @param reqHeight 解码时期望的高度（像素，0表示不缩小）
	 * @param useMemoryCache 是否使用内存缓存
	 * @return 内存缓存中已有的图片，没有时返回null（结果将通过回调给出）
	 */
	public Bitmap loadBitmap(final ImageView imageView, final String imageURL, final String fileName
			, final ImageCallBack callBack, String fileDir, final int reqWidth, final int reqHeight
			, final boolean useMemoryCache)
	{
		// With no URL the file name becomes the key, so a file-only load and a URL load of the
		// same image are cached separately.
		final String key = imageURL != null ? imageURL : fileName;
		if (key == null)
			return null;
		if (useMemoryCache)
		{
			Bitmap cached = memoryCache.get(key);
			if (cached != null)
				return cached;
		}

		// Directory and name are joined by plain concatenation, which is why directories must end
		// with "/".
		final File cacheFile = fileName == null ? null : new File((fileDir != null ? fileDir : cacheDir) + fileName);
		EXECUTOR.execute(() -> {
			Bitmap bm = null;
			try
			{
				if (cacheFile != null && cacheFile.exists())
					bm = decode(cacheFile.getAbsolutePath(), reqWidth, reqHeight);
				// The network is tried only when no cache file exists or the file failed to
				// decode.
				if (bm == null && imageURL != null)
					bm = loadFromUrl(imageURL, cacheFile, reqWidth, reqHeight);
			}
			catch (Throwable e)
			{
				// Any error, including an OutOfMemoryError while decoding, is logged and reported
				// as a failure through the callback.
				Log.w(TAG, "加载图片失败(" + key + ")：" + e.getMessage());
			}

			final Bitmap result = bm;
			if (result != null && useMemoryCache)
				memoryCache.put(key, result);
			mainHandler.post(() -> {
				if (callBack == null)
					return;
				if (result != null)
					callBack.imageLoad(imageView, result);
				else
					callBack.imageLoadFaild(imageView);
			});
		});
		// A cache miss always returns null at once and the image arrives later through callBack.
		// When callBack is null the bitmap only lands in the memory cache.
		return null;
	}

	/** 移除内存缓存中的指定图片。 */
	public void clearCache(String imageURL)
	{
		memoryCache.remove(imageURL);
	}

	private static Bitmap decode(String path, int reqWidth, int reqHeight)
	{
		return BitmapFactory.decodeFile(path, BitmapHelper.computeSampleSize2(path, reqWidth, reqHeight));
	}

	private static Bitmap loadFromUrl(String imageURL, File cacheFile, int reqWidth, int reqHeight) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(imageURL).openConnection();
		try
		{
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream())
			{
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1)
					bos.write(buf, 0, n);
			}
			byte[] data = bos.toByteArray();
			// An empty body counts as a failure and writes no cache file.
			if (data.length == 0)
				return null;

			if (cacheFile != null)
			{
				File dir = cacheFile.getParentFile();
				if (dir != null && !dir.exists())
					dir.mkdirs();
				try (FileOutputStream out = new FileOutputStream(cacheFile))
				{
					out.write(data);
				}
				// With a cache file, the bytes are saved first and decoded from disk so that the
				// sample size from reqWidth and reqHeight applies. Without one, the full-size
				// image is decoded from memory and the requested size is ignored.
				return decode(cacheFile.getAbsolutePath(), reqWidth, reqHeight);
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * 后台加载完成的回调（主线程）。
	 */
	public interface ImageCallBack
	{
		/** 加载成功 */
		void imageLoad(ImageView imageView, Bitmap bitmap);

		/** 加载失败，默认不做处理 */
		default void imageLoadFaild(ImageView imageView)
		{
		}
	}
}
