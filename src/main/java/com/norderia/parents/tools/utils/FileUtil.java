/*
 * Measures and clears the app's internal cache directory and, only while external storage is
 * mounted, its external cache directory. It walks each tree with getFolderSize or deleteContents
 * and combines the results into one byte count, formatted by formatSize, or one success flag. The
 * other helpers link files and content Uris: getUriFromFile builds a FileProvider Uri,
 * queryFileNameByUri reads a display name, and uriToByteArray loads a Uri's whole content into
 * memory. No state is kept between calls.
 */
package com.norderia.parents.tools.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 计算缓存大小（内部缓存目录 + 外部缓存目录）
     *
     * @return 如 "0.00B"、"1.25MB"
     */
    public static String calculateCacheFileSize(Context context) {
        // The internal cache always counts; getFolderSize turns a null or absent directory into 0
        // bytes.
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * 清除缓存（内部缓存目录 + 外部缓存目录中的所有文件）
     *
     * @return 全部删除成功时返回 true
     */
    public static boolean clearAllCache(Context context) {
        boolean success = deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The non-short-circuit &= still runs the external deletion after an internal failure,
            // and keeps false once any deletion has failed.
            success &= deleteContents(context.getExternalCacheDir());
        }
        return success;
    }

    /**
     * 文件转 content Uri，授权为 "包名.fileprovider"（见 res/xml/file_paths.xml）
     */
    public static Uri getUriFromFile(Context context, File file) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * 查询 Uri 对应的文件名
     *
     * @return 查询不到时返回 null
     */
    public static String queryFileNameByUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getLastPathSegment();
        }
        String name = null;
        // Only DISPLAY_NAME is projected, so it is column 0. A null cursor or an empty result
        // leaves name null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * 读取 Uri 对应的全部内容
     *
     * @return 读取失败时返回 null
     */
    public static byte[] uriToByteArray(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The content is copied in 8 KB chunks, but all of it ends up in memory at once.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Sums file lengths recursively. A directory's own length is not counted, and a null from
     * listFiles (an unreadable directory) adds 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的所有内容，目录本身保留
     */
    private static boolean deleteContents(File dir) {
        // A missing directory has nothing to delete, so it counts as success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean success = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. Any failure turns success false without stopping the loop.
                if (child.isDirectory()) {
                    success &= deleteContents(child);
                }
                success &= child.delete();
            }
        }
        return success;
    }

    /**
     * 字节数格式化为两位小数加单位（1024 进制），如 1536 得 "1.50KB"
     */
    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 while at least 1024 and a larger unit exists. For example, 1572864
        // becomes 1536 KB and then 1.5 MB, printed as "1.50MB". Past TB the number just grows.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale.
        return String.format(Locale.ENGLISH, "%.2f%s", value, units[unit]);
    }
}
