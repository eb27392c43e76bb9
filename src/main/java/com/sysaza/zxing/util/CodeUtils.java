/*
 * Builds QR code bitmaps and reads codes from images with ZXing. createQRCode encodes at high
 * error correction so a centred logo can cover part of the code; parseCode(String) loads the file
 * downsampled and hands the bitmap to parseCode(Bitmap), which tries three decodes in turn.
 * decodeHints is also what the camera scanner uses.
 */
package com.sysaza.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具：生成二维码图片（可在中间放 logo），解析图片里的码。
 */
public final class CodeUtils {

    private static final String TAG = "CodeUtils";
    /**
     * 解析图片时长边最多缩到这么多像素
     */
    private static final int MAX_DECODE_SIZE = 800;

    private CodeUtils() {
    }

    /**
     * 生成二维码
     *
     * @param content 内容
     * @param size    宽高（像素）
     * @param logo    中间的 logo，可为 null
     * @return 二维码图片，失败为 null
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // logo 会盖住一部分，用最高容错
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet border one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.w(TAG, "createQRCode failed", e);
            return null;
        }
        // Dimensions are read from the matrix rather than assumed to equal size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // One ARGB pixel per matrix cell: set cells black, others white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // logo 占二维码宽度的 1/5，居中
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
        }
        return bitmap;
    }

    /**
     * 解析图片文件里的码
     *
     * @return 码的内容，没有码或读不了图片为 null
     */
    public static String parseCode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass reads the size without pixels; for an unreadable file the sizes are -1,
        // the loop stops at 1 and the real decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Halves until the long side fits: 4000x3000 tries 4000, 2000, 1000, 500, giving sample
        // size 8 and a 500x375 bitmap.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.w(TAG, "cannot read image " + path);
            return null;
        }
        return parseCode(bitmap);
    }

    /**
     * 解析图片里的码
     *
     * @return 码的内容，没有码为 null
     */
    public static String parseCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // The whole image as ARGB ints; RGBLuminanceSource turns them into grey levels.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(decodeHints());
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // Reset between attempts so the next one starts from a clean reader.
            reader.reset();
        }
        try {
            // Second try thresholds with one global histogram instead of HybridBinarizer's local
            // blocks.
            return reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source))).getText();
        } catch (ReaderException e) {
            reader.reset();
        }
        // 干净的码图（如保存的二维码名片）：数据里像定位点的图案会让上面的查找提前选错，按整图就是码再读一次
        Map<DecodeHintType, Object> hints = decodeHints();
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        try {
            // decode with hints replaces the reader's hints, so only this attempt treats the image
            // as a pure code; null comes only after all three attempts fail.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    /**
     * 解码参数：所有格式，尽力识别，UTF-8
     */
    public static Map<DecodeHintType, Object> decodeHints() {
        // A new mutable map each call, so adding PURE_BARCODE above does not change other callers;
        // with no POSSIBLE_FORMATS entry the reader tries every format it knows.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        return hints;
    }
}
