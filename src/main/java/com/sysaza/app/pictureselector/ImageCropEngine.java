/*
 * Stands in for the crop screen by cropping directly in memory. It decodes a downscaled copy of
 * the source and takes the largest centered ratioX:ratioY rectangle. The crop is saved as a
 * quality-90 JPEG in the cache directory. The fragment's onActivityResult is then called directly
 * on the calling thread. On success it gets RESULT_OK with the output Uri, size, offsets and
 * aspect ratio. On failure it gets RESULT_CROP_ERROR with the exception under Crop.EXTRA_ERROR.
 */
package com.sysaza.app.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.config.CustomIntentKey;
import com.luck.picture.lib.engine.CropFileEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * PictureSelector 的裁剪引擎。没有 uCrop，直接用 Bitmap 从图片中央裁出 ratioX:ratioY 的最大区域
 * （1:1 即居中正方形），写到缓存目录，再像裁剪页返回那样把结果交给 PictureSelector 的
 * onActivityResult（requestCode、RESULT_OK、输出 Uri 与宽高）。
 */
public class ImageCropEngine implements CropFileEngine {

    /**
     * Long-side limit for decoding; the crop rectangle is computed on this downscaled bitmap.
     */
    private static final int MAX_SIDE = 2048;

    private final Activity activity;
    /**
     * Both ratio parts are used as divisors, so they must be non-zero.
     */
    private final int ratioX;
    private final int ratioY;

    public ImageCropEngine(Activity activity, int ratioX, int ratioY) {
        this.activity = activity;
        this.ratioX = ratioX;
        this.ratioY = ratioY;
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        // Falls back to the activity when the fragment is not attached and has no context.
        Context context = fragment.getContext() != null ? fragment.getContext() : activity;
        Bitmap source = decode(context, srcUri);
        if (source == null) {
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, new IOException("decode failed: " + srcUri)));
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        // Starts with the full width; if the matching height exceeds the image, it uses the full
        // height instead. Example: 3000x2000 at 1:1 gives height 3000 > 2000, so the crop is
        // 2000x2000 with offsetX 500 and offsetY 0. Integer division rounds down, e.g. a width of
        // 1000 at 16:9 gives a height of 562.
        int cropHeight = width * ratioY / ratioX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * ratioX / ratioY;
        }
        // Half the leftover space on each side centers the crop; with an odd leftover, the extra
        // pixel goes to the right or bottom.
        int offsetX = (width - cropWidth) / 2;
        int offsetY = (height - cropHeight) / 2;
        Bitmap cropped = Bitmap.createBitmap(source, offsetX, offsetY, cropWidth, cropHeight);
        File out = new File(context.getCacheDir(), "CROP_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
            return;
        }
        // Width, height and offsets are in pixels of the possibly downsampled bitmap, not the
        // original file.
        Intent data = new Intent()
                .putExtra(CustomIntentKey.EXTRA_OUTPUT_URI, Uri.fromFile(out))
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, cropWidth)
                .putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropHeight)
                .putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, offsetY)
                .putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, (float) ratioX / ratioY);
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
    }

    /**
     * 读图，长边超过 2048px 时按 2 的幂缩小
     */
    private static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The bounds pass consumes the stream, so the Uri is opened again for the pixel pass.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // Example: a long side of 5000 gives 5000, 2500, then 1250, so the sample size is 4.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // Undecodable data returns null, which onStartCrop reports as a crop error.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
