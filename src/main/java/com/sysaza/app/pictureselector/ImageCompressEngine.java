/*
 * Compresses each selected image and reports the result to PictureSelector under that image's
 * source key. For each Uri the whole file is read into memory. Small files are skipped. A
 * power-of-two sample size is worked out from a bounds-only decode, and the image is decoded and
 * then written as a JPEG into the cache directory. Any null value passed to the callback means the
 * original file is kept.
 */
package com.sysaza.app.pictureselector;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的压缩引擎：大于 100KB 的图片缩到长边不超过 1920px，以 JPEG（质量 80）
 * 写到缓存目录；小图或失败时交回原图（回调的值为 null）。
 */
public class ImageCompressEngine implements CompressFileEngine {

    /**
     * 102400 bytes; files of this size or smaller are returned unchanged.
     */
    private static final int IGNORE_SIZE = 100 * 1024;
    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 80;

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        for (Uri uri : source) {
            // PictureSelector 以原路径为键：content 地址为完整 Uri 字符串，文件为路径
            String key = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? uri.toString() : uri.getPath();
            // Runs synchronously, once per Uri in source order. A failure on one image gives null
            // for that key and does not stop the rest.
            call.onCallback(key, compress(context, uri));
        }
    }

    private String compress(Context context, Uri uri) {
        try {
            byte[] data;
            // A null stream from the resolver means there is nothing to read, so the original is
            // kept.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                data = buffer.toByteArray();
            }
            // The size check uses the bytes actually read, so it works the same for content Uris
            // and file paths.
            if (data.length <= IGNORE_SIZE) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // Doubles until the long side fits, e.g. 4000x3000 gives 4000, then 2000, then 1000 at
            // sample size 4, decoding to 1000x750. Only powers of two are used, so the result can
            // be well under 1920.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Data BitmapFactory cannot decode gives null here, and the original is kept.
            if (bitmap == null) {
                return null;
            }
            // The Uri hash is added to the timestamp so images written within the same millisecond
            // get different names.
            File out = new File(context.getCacheDir(), "CMP_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            }
            // The file is already closed here, so the pixel memory can be released.
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
