package jd.cdyjy.inquire.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The chat module's folders under external storage (DIR_BASE: images, thumbnails, audio, camera,
 * file and picture cache) and the file helpers its screens use.
 */
public class FileUtils {

    public static final String DIR_BASE = "nkdoctor";
    private static final String DIR_IMAGE = "image";
    private static final String DIR_THUMBNAIL = "thumbnail";
    private static final String DIR_AUDIO = "audio";
    private static final String DIR_CAMERA = "camera";
    private static final String DIR_FILE = "file";
    private static final String DIR_CACHE = "cache";

    private static File baseDir() {
        return new File(Environment.getExternalStorageDirectory(), DIR_BASE);
    }

    private static File dir(String name) {
        File dir = new File(baseDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Creates every folder of the module again, e.g. after the account mode changed. */
    public static void switchFileConfig() {
        for (String name : new String[]{DIR_IMAGE, DIR_THUMBNAIL, DIR_AUDIO, DIR_CAMERA, DIR_FILE, DIR_CACHE}) {
            dir(name);
        }
    }

    public static String getImageSaveDir() {
        return dir(DIR_IMAGE).getAbsolutePath();
    }

    /** The thumbnail folder, ending with a separator so a file name can follow. */
    public static String getDirThumbnail() {
        return dir(DIR_THUMBNAIL).getAbsolutePath() + File.separator;
    }

    public static String getThumbnailFileDir() {
        return dir(DIR_THUMBNAIL).getAbsolutePath();
    }

    public static boolean isDirThumbnail(String path) {
        return path != null && path.startsWith(getThumbnailFileDir());
    }

    public static String getAudioCacheDir() {
        return dir(DIR_AUDIO).getAbsolutePath();
    }

    public static String getCameraDir() {
        return dir(DIR_CAMERA).getAbsolutePath();
    }

    public static File getFileCacheDir() {
        return dir(DIR_FILE);
    }

    public static String getCatchDir() {
        return dir(DIR_CACHE).getAbsolutePath();
    }

    /** The cache file of a downloaded picture: its name is the MD5 of the URL. */
    public static String getCacheFilePath(String url) {
        return getCatchDir() + File.separator + Md5EncryptUtil.md5(url);
    }

    /** A new file path in the audio folder; the suffix is taken with or without its dot. */
    public static String creatAudioCachePath(String suffix) {
        String ext = suffix == null ? "" : (suffix.startsWith(".") ? suffix : "." + suffix);
        return getAudioCacheDir() + File.separator + System.currentTimeMillis() + ext;
    }

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static long getFileModifyTime(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).lastModified();
    }

    /** The file's name without folder and extension. */
    public static String getFileName(String path) {
        if (path == null) return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension without its dot, or "" when there is none. */
    public static String getExpandedName(String path) {
        if (path == null) return "";
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The extension of a URL's path, with its dot, query ignored; "" when there is none. */
    public static String getExpandedNameByUrl(String url) {
        if (url == null) return "";
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String ext = getExpandedName(path);
        return ext.isEmpty() ? "" : "." + ext;
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        if (!isFileExist(sourcePath) || TextUtils.isEmpty(targetPath)) return false;
        File target = new File(targetPath);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes the files in a folder (and below it), keeping the folders. */
    public static void clearAllFilesByPath(String path) {
        if (TextUtils.isEmpty(path)) return;
        File[] files = new File(path).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                clearAllFilesByPath(file.getAbsolutePath());
            } else {
                file.delete();
            }
        }
    }
}
