/*
 * Computes message digests of a byte array, a UTF-8 string or a file's contents and renders them
 * as lowercase hex through Hex.toHex, two characters per byte. hashHex feeds digestHex, while
 * hashFile streams the file itself. On failure, digestHex and hashHex throw RuntimeException,
 * while hashFile prints the stack trace and returns null.
 */
package com.jd.healthy.nankai.doctor.app.picker.file.naming;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class HashUtil
{
    /**
     * 生成给定的字节数组的摘要.
     * 
     * @param data
     *            要编码的字节数组
     */
    public static String digestHex(byte[] data)
    {
        try
        {
            // Any exception here, including a failing algorithm lookup, is rethrown unchecked with
            // the original as its cause.
            MessageDigest digest = MessageDigest.getInstance("");
            return Hex.toHex(digest.digest(data));
        }
        catch (Exception e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 返回字符串的摘要，空白字符串返回null.
     * 
     * @param str
     *            源字符串
     */
    public static String hashHex(String str)
    {
        // Because of trim(), whitespace-only input such as "  " counts as blank and returns null
        // rather than a digest.
        if (str == null || str.trim().length() < 1)
            return null;
        try
        {
            return digestHex(str.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 计算文件内容的摘要，失败时返回null.
     *
     * @param fileName 文件路径
     */
    public static String hashFile(String fileName)
    {
        BufferedInputStream in = null;
        String ret = null;
        try
        {
            byte[] buffer = new byte[4096];
            int len = 0;
            MessageDigest messagedigest = MessageDigest.getInstance("");
            in = new BufferedInputStream(new FileInputStream(
                    fileName));
            // read returns -1 at the end of the stream, and each pass hashes only the len bytes
            // actually read, not the whole 4096-byte buffer.
            while ((len = in.read(buffer)) > 0)
            {
                messagedigest.update(buffer, 0, len);
            }
            in.close();
            ret = Hex.toHex(messagedigest.digest());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            // This runs on both paths; after the earlier close on success, a second close has no
            // effect.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        return ret;
    }

}
