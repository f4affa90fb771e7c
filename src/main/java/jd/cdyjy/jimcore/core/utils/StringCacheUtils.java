/*
 * Writes a string as UTF-8 bytes into a named file under the context's cache directory and returns
 * true, or logs and returns false on null arguments or any I/O or encoding failure.
 */
package jd.cdyjy.jimcore.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Caches a string in a file of the app's cache folder.
 */
public class StringCacheUtils {
    public static boolean putString(Context context, String fileName, String value) {
        if (context == null || fileName == null || value == null) return false;
        try {
            // The stream opens without append, so any earlier content of the file is replaced by
            // this value.
            FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), fileName));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            LogUtils.d("StringCacheUtils", "putString: " + e);
            return false;
        }
    }
}
