/*
 * Static helpers over java.io and NIO for creating, writing, reading, copying, moving and deleting
 * files, and for saving bitmaps. Most methods report failure through the return value instead of
 * an exception: -1 for sizes, false for booleans, and null for files, bytes and text. Deletion
 * first renames the target to a timestamped _tmp name in the same folder, then deletes that name.
 * Parent folders are created on demand before writes.
 */
package com.jd.healthy.nankai.doctor.app.picker.file;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import app.util.IoUtils;

public class FileUtils {

    /**
     * 创建文件
     */
    public static File createFile(String path) {
        // An empty or null path returns null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Precondition: the path must include a parent folder, because getParentFile is
        // dereferenced here without a null check.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            // An existing file is kept as it is; createNewFile then returns false, and the method
            // still returns the File.
            file.createNewFile();
        } catch (IOException e) {
            // On IOException, any file that was partly created is removed and null is returned.
            if (file.exists()) {
                file.delete();
            }
            return null;
        }
        return file;
    }

    /**
     * 通过字节写入文件
     * 
     * @param path
     *            写文件的路径
     * @return 写入的文件大小
     */
    public static long writeBytes(byte[] bytes, String path) {
        // Returns -1 for an empty path, a path with no parent folder, or any IOException.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        } else {
            return -1;
        }
        FileOutputStream fos = null;
        try {
            // Opening the FileOutputStream truncates any existing content, so the file ends up
            // holding exactly the given bytes.
            file.createNewFile();
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(fos);
            return -1;
        }
        // The result is the length read back from disk; for example, writing a 5-byte array to a
        // new file returns 5.
        return file.length();
    }

    /**
     * 文本写入文件
     * 
     * @param path
     *            写文件的路径
     * @return 写入的文件大小
     */
    public static long writeText(String path, String text) {
        // Encodes with the platform default charset, and a null text throws before any path checks
        // run.
        byte[] bytes = text.getBytes();
        return writeBytes(bytes, path);
    }

    /**
     * 复制文件
     * 
     * @param original
     *            原始文件路径
     * @param copy
     *            复制的路径
     * @return 复制成功的文件大小
     */
    public static long copyFile(String original, String copy) {
        // Returns -1 when either path is empty or the source does not exist.
        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(copy)) {
            return -1;
        }
        File originalFile = new File(original);
        if (originalFile.exists() == false) {
            return -1;
        }
        // Copying a file onto itself would truncate it when the output opens, so the source length
        // is returned without touching the file.
        if (original.equals(copy)) {
            return originalFile.length();
        }
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(originalFile).getChannel();
            // The target and its parent folders are created after the input is open; if creation
            // fails, -1 is returned and finally still closes the input.
            File copyTarget = createFile(copy);
            if (copyTarget == null) {
                return -1;
            }
            out = new FileOutputStream(copyTarget).getChannel();
            // The loop reads into a 4096-byte direct buffer. flip switches the buffer to draining
            // for the write, and clear resets it for the next read.
            ByteBuffer buff = ByteBuffer.allocateDirect(4096);
            while (in.read(buff) != -1) {
                buff.flip();
                out.write(buff);
                buff.clear();
            }
            // The source length is returned, not a count of bytes written.
            return originalFile.length();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Both channels are closed here whether the copy succeeded or failed.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 移动文件
     * 
     * @param from
     *            原始文件路径
     * @param to
     *            目标路径
     * @return 是否移动成功
     */
    public static boolean moveFile(String from, String to) {
        // Returns false for empty paths, a missing source, a source that is a folder, or a target
        // with no parent folder.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File fromFile = new File(from);
        if (!fromFile.exists() || !fromFile.isFile()) {
            return false;
        }
        File toFile = new File(to);
        if (toFile.getParentFile() == null) {
            return false;
        }
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        // The result is renameTo's own boolean; no copy-and-delete is tried when it fails.
        return fromFile.renameTo(toFile);
    }

    /**
     * 读取文件字节
     * 
     * @param path
     *            文件路径
     * @return 字节数组
     */
    public static byte[] readBytes(String path) {
        FileInputStream fis = null;
        try {
            File file = new File(path);
            // The array is sized from file.length, cast to int.
            byte[] bytes = new byte[(int) file.length()];
            fis = new FileInputStream(file);
            int len = bytes.length;
            int pos = 0;
            // A read may return fewer bytes than asked, so pos moves forward and len shrinks until
            // everything is read. For example, if a 10000-byte file returns 8192 on the first
            // read, the second read asks for the remaining 1808 from offset 8192. An empty file
            // reads 0 bytes once and yields an empty array.
            do {
                int length = fis.read(bytes, pos, len);
                if (length == -1) {
                    // If the file got shorter after it was measured, this exception turns into a
                    // null result.
                    throw new IOException("Unexpected end of file");
                }
                pos += length;
                len -= length;
            } while (len != 0);
            fis.close();
            return bytes;
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            IoUtils.closeQuietly(fis);
            return null;
        }
    }

    /**
     * 读取文件文本
     */
    public static String readText(String path) {
        // Returns null when the file is missing or cannot be read, and otherwise decodes it with
        // the default charset.
        if (fileExists(path)) {
            byte[] bytes = readBytes(path);
            if (bytes == null) {
                return null;
            }
            return new String(bytes);
        }
        return null;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(String path) {
        // -1 marks an empty path or a missing file, which keeps it apart from 0 for an existing
        // empty file.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        if (file.exists() == false) {
            return -1;
        } else {
            return file.length();
        }
    }

    /**
     * 文件是否存在
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            // If the rename fails, moveToTempFile returns the original, so that file is deleted in
            // place; the delete result is returned.
            return moveToTempFile(file).delete();
        }
        return false;
    }

    /**
     * 删除文件夹
     */
    public static boolean deleteDirectory(String path) {
        return deleteRecursive(path, true);
    }

    /**
     * outer is true only for the top call, so only the top folder is renamed to a temp name;
     * nested folders are deleted where they are.
     */
    private static boolean deleteRecursive(String path, boolean outer) {
        File file = new File(path);
        boolean result = false;
        if (file.exists()) {
            if (outer) {
                file = moveToTempFile(file);
            }
            // result starts true for an existing path and turns false only when a plain file
            // directly inside this folder cannot be deleted; the results of nested folder calls
            // are not counted.
            result = true;
            File[] files = file.listFiles();
            if (files != null) {
                for (File info : files) {
                    if (info.isDirectory() == true) {
                        deleteRecursive(info.getPath(), false);
                    } else {
                        if (info.delete() == false) {
                            result = false;
                        }
                    }
                }
            }
        }
        // The folder itself is deleted only when result is true. A plain file path has no listing,
        // so it is deleted here and true is returned, while a missing path returns false.
        if (result) {
            file.delete();
        }
        return result;
    }

    /**
     * 移动文件到临时文件
     */
    private static File moveToTempFile(File file) {
        // The temp name is the parent path, a slash, the current milliseconds, and _tmp, so it
        // stays in the same folder.
        String tempFileName = file.getParent() + "/" + System.currentTimeMillis() + "_tmp";
        File temp = new File(tempFileName);
        if (file.renameTo(temp)) {
            return temp;
        }
        // When the rename fails, the original File is returned so callers still delete it.
        return file;
    }

    /**
     * 文件标记为删除
     */
    public static void scheduleDeletion(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // deleteOnExit removes the file only when the virtual machine shuts down normally.
            file.deleteOnExit();
        }
    }

    /**
     * 写入数据
     */
    public static long writeStream(InputStream is, String toFile) {
        // There is no empty-path check here, and toFile must have a parent folder.
        File file = new File(toFile);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[8091];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }
            // Returns the final length on disk.
            return file.length();
        } catch (IOException e) {
            // On failure, the partial file is removed and -1 is returned.
            if (file.exists()) {
                file.delete();
            }
            return -1;
        } finally {
            try {
                // The input stream is always closed here, so the caller's stream is finished after
                // this call.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存bitmap到文件
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath, boolean recycle) {
        // Returns false for a null bitmap or an empty path, and in that case the bitmap is left
        // unrecycled.
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(filePath));
            // Writes JPEG at quality 80 through a buffered stream that finally closes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {

                }
            }
            // Recycling runs after the stream closes, even when opening the file failed, so the
            // bitmap must not be used afterward.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
