/*
 * Builds upload object names and file suffixes, and writes bitmaps as JPEG files. getFileName
 * joins getTimestamp, a random four-digit number and getFileSuffix, so two names from the same
 * millisecond differ only in the random part.
 */
package com.sysaza.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用在外部存储中保存文件（下载的模板、二维码图片等）的目录
     */
    public static final String ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "chainco";

    private FileUtils() {
    }

    /**
     * 上传用的文件名：分类/时间戳随机数.后缀，如 userAvatar/16700000000001234.jpg
     */
    public static String getFileName(String prefix, File file) {
        // nextInt(9000) is 0–8999, so the added number is always four digits (1000–9999); "a.png"
        // at millis 1700000000000 with a draw of 234 gives prefix/17000000000001234.png.
        return prefix + "/" + getTimestamp() + (1000 + new Random().nextInt(9000)) + getFileSuffix(file.getName());
    }

    /**
     * 后缀（含点），如 .jpg；没有后缀时为空串
     */
    public static String getFileSuffix(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        // Comparing with the last slash keeps a dot in a directory name from counting:
        // "dir.v2/file" gives "", and "a.tar.gz" gives ".gz".
        return dot > slash ? path.substring(dot) : "";
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 把图片以 JPEG 保存到 directory/fileName
     *
     * @return 文件的绝对路径，保存失败时为 null
     */
    public static String saveBitmap2Sdcard(Bitmap bitmap, String fileName, String directory) {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        // try-with-resources closes the stream on every path. A failure to open the file is a
        // FileNotFoundException, which is an IOException, so it also ends in the null return.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
