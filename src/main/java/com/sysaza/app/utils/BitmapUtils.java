/*
 * Static bitmap helpers that render a view into a bitmap, download and decode an image over HTTP,
 * and draw a rounded-corner copy. Each returns a new bitmap and does not change its input.
 */
package com.sysaza.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * 把 View（可以未加入界面）按其自身大小画成图片
     */
    public static Bitmap view2Bitmap(View view) {
        // UNSPECIFIED lets the view take its own preferred size, which works for views never
        // attached to a window; layout then places it at the origin.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects zero width or height, so an empty view yields a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 下载网络图片（阻塞，需在子线程调用），失败时为 null
     */
    public static Bitmap getBitmapFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10-second connect and read limits stop a stalled server from blocking the calling
            // thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream also returns null when the body is not an image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, releasing the connection.
                connection.disconnect();
            }
        }
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角半径（px）
     */
    public static Bitmap cornerBitmap(Bitmap src, int radius) {
        // ARGB_8888 keeps the area outside the rounded rectangle transparent.
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a shader the same size as the rectangle, src is drawn 1:1 and the rounded rectangle
        // clips the corners.
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
        return output;
    }
}
