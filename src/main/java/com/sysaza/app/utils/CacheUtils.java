/*
 * Measures and empties the app's internal and external cache directories by walking them
 * recursively. Size is the sum of file lengths. Clearing deletes everything inside but keeps the
 * two directories themselves.
 */
package com.sysaza.app.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部与外部 cache 目录）的大小与清除
 */
public class CacheUtils {

    private CacheUtils() {
    }

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable; getFolderSize
        // counts null as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or an I/O error, which is counted as
        // empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty directory;
                // failed deletes are ignored.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * 如 0KB、12.5KB、3.2MB、1.05GB
     */
    private static String formatSize(long bytes) {
        // "0.##" prints up to two decimals with no trailing zeros: 1536 bytes gives 1.5KB, 0 gives
        // 0KB and 5242880 gives 5MB.
        DecimalFormat df = new DecimalFormat("0.##");
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return df.format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return df.format(mb) + "MB";
        }
        return df.format(mb / 1024) + "GB";
    }
}
