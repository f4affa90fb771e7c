/*
 * Turns a text into a cookie value in two steps the caller chains: encrypt gives the AES
 * ciphertext of the text's UTF-8 bytes under the class key, and toHexString renders any bytes as
 * lowercase hex, two characters per byte.
 */
package com.jd.healthy.nankai.doctor.app.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes a value for a cookie the income pages read: AES (ECB, PKCS5 padding) under the app's
 * cookie key, then hex.
 */
public final class CookieValueCodec {

    private static final byte[] KEY = "doctorhelper-ck1".getBytes(StandardCharsets.UTF_8);

    private CookieValueCodec() {
    }

    public static byte[] encrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Checked crypto failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first; masking with 0xf drops the sign extension, so byte -1
            // gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
