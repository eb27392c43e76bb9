/*
 * Glide transformation that blurs an image. transform draws the source, shrunk by sampling, into a
 * pooled ARGB_8888 bitmap. It then runs three rounds of a horizontal and a vertical box blur over
 * the pixel array. equals, hashCode and updateDiskCacheKey all derive from ID, radius and
 * sampling, so Glide reuses cache entries only for the same settings.
 */
package com.sysaza.app.utils.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide 模糊变换：先按 sampling 缩小，再做三次盒式模糊（近似高斯模糊）。
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.sysaza.app.utils.glide.BlurTransformation.1";

    private final int radius;
    private final int sampling;

    /**
     * @param radius   模糊半径（缩小后图片上的像素）
     * @param sampling 缩小倍数
     */
    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: 1080×720 with sampling 4 becomes 270×180, and a
        // 3-px-wide image still gets width 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas maps the full-size source onto the small bitmap; the filter flag
        // smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        // Each round blurs the rows of pixels into temp, then blurs temp column-wise back into
        // pixels, so pixels holds the result after the loop.
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, temp, width, height, radius, true);
            // Swapping w and h with horizontal false makes each "line" an image column, while
            // index still addresses the original row-major layout.
            boxBlur(temp, pixels, height, width, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 一维盒式模糊（滑动窗口求平均），逐行处理；horizontal 为 false 时把 src 的列当作行读取，
     * 结果都按 src 的原始排布写入 dst。
     *
     * @param w 每“行”的长度
     * @param h “行”数
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        // The first window is summed over clamped positions, so pixels past an edge repeat the
        // edge pixel: with r = 2 it reads positions 0, 0, 0, 1, 2.
        int window = r * 2 + 1;
        for (int line = 0; line < h; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[index(line, clamp(k, w), w, h, horizontal)];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                // Each channel average is a truncating integer division. The sum then slides by
                // removing the pixel at x - r and adding the one at x + r + 1. Alpha uses the
                // unsigned shift so opaque pixels do not sign-extend.
                dst[index(line, x, w, h, horizontal)] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int out = src[index(line, clamp(x - r, w), w, h, horizontal)];
                int in = src[index(line, clamp(x + r + 1, w), w, h, horizontal)];
                sa += (in >>> 24) - (out >>> 24);
                sr += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                sg += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                sb += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int x, int w, int h, boolean horizontal) {
        // Vertically, w is the image height and h the image width, so x is the row and line the
        // column, giving the same row * width + column as the horizontal case.
        return horizontal ? line * w + x : x * h + line;
    }

    private static int clamp(int x, int w) {
        return x < 0 ? 0 : (x >= w ? w - 1 : x);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Any change to the algorithm needs a new ID; otherwise the disk cache keeps returning
        // images blurred the old way.
        messageDigest.update((ID + radius + sampling).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }
}
