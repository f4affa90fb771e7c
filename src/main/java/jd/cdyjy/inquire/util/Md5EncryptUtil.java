/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as lower-case hex, two digits per
 * byte; null gives "".
 */
package jd.cdyjy.inquire.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The lower-case hex MD5 of a string, used for cache file names and keys.
 */
public class Md5EncryptUtil {

    public static String md5(String text) {
        if (text == null) return "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff keeps a negative byte in 0..255, so -1 prints "ff" and not a
                // sign-extended "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // With no MD5 provider, the string's hashCode in decimal is returned instead.
            return String.valueOf(text.hashCode());
        }
    }
}
