/*
 * Computes the MD5 digest of a string's bytes and returns it as lowercase hexadecimal. It returns
 * null for a null or empty input, or when the MD5 algorithm is unavailable.
 */
package app.support.core;

import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * 将字符转化为MD5
     */
    public static String md5(String val) {
        MessageDigest m = null;
        if(!TextUtils.isEmpty(val)) {
            try {
                m = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the digest of non-ASCII text
                // depends on that charset.
                m.update(val.getBytes());
                byte[] s = m.digest();
                StringBuffer bfs = new StringBuffer();
                for (int i = 0; i < s.length; i++) {
                    // OR-ing with 0x100 forces three hex digits, so dropping the first one keeps a
                    // leading zero. Byte 5 gives "105", then "05". Byte -1 gives 0xFF, then "1ff",
                    // then "ff". The result is always 32 characters.
                    bfs.append(Integer.toHexString(0x100 | (0xFF & s[i])).substring(1));//字节转化成16进制
                }
                return bfs.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 文件的md5校验码，当前始终返回null
     *
     * @param file 文件
     * @return null
     */
    public static String md5File(File file) {

        return null;
    }
}
