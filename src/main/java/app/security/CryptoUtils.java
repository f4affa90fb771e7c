/*
 * Static crypto helpers that return Base64 or hex text: MD5 digests, random ids and keys, AES-CBC
 * with PKCS5 padding, chunked RSA public-key encryption and HMAC-SHA1. The AES methods come in
 * pairs taking the key as a UTF-8 string or as raw bytes. Encryption and decryption build the IV
 * the same way, so text from aesEncrypt decrypts with aesDecrypt under the same key. The AES
 * methods print and return null on any failure, rsaEncrypt throws, and hmacSha1 wraps failures in
 * RuntimeException.
 */
package app.security;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    /**
     * 117 is 128 minus 11: the largest input a 1024-bit key accepts in one PKCS#1 v1.5 block,
     * whose padding costs 11 bytes.
     */
    private static final int RSA_BLOCK_SIZE = 117;

    /**
     * Generates an id from the fingerprint hash, the current time and a random number
     *
     * @return generated id
     */
    public static String generateId() {
        // nextInt(999999999) yields 0 to 999999998. Lifting values under 100000000 keeps this part
        // at nine digits, so 42 becomes 100000042.
        int num = new Random().nextInt(999999999);
        if (num < 100000000) {
            num += 100000000;
        }
        String hashCodestr = "";
        // The build fingerprint string feeds the hash. When it is empty, the prefix stays empty
        // and the id begins with the dash.
        String android_id = Build.FINGERPRINT;
        if (!TextUtils.isEmpty(android_id)) {
            String md5 = md5(android_id);
            // The hashCode of the 32-char hex digest can be negative, so the nine-char cut may
            // include a minus sign, as in -12345678.
            hashCodestr = String.valueOf(md5.hashCode());
            if (hashCodestr.length() > 9) {
                hashCodestr = hashCodestr.substring(0, 9);
            }

        }
        // The result has the shape prefix-millis-number: the hash part, epoch milliseconds and the
        // nine-digit number joined by dashes.
        StringBuilder sb = new StringBuilder(hashCodestr);
        sb.append("-");
        sb.append(System.currentTimeMillis());
        sb.append("-");
        sb.append(num);
        return sb.toString();
    }

    public static String md5(String string) {
        // Null or empty input returns without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            byte[] bytes = instance.digest(string.getBytes("UTF-8"));
            for (byte value : bytes) {
                // Masking with 0xFF turns a negative byte into 0 to 255 before hex conversion.
                // Single digits get a leading zero, so 0x0a prints as 0a and 16 bytes give 32
                // chars.
                String hex = Integer.toHexString(value & 0xFF);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return builder.toString();
    }

    /**
     * AES decryption
     *
     * @param aesKey   aesKey
     * @param ciphertext             ciphertext
     * @return return result plaintext
     */
    public static String aesDecrypt(String aesKey, String ciphertext) throws Exception {
        try {
            // Expects Base64 without line breaks, matching what aesEncrypt produces.
            byte[] keyInputBytes = Base64.decode(ciphertext.getBytes("UTF-8"),
                    Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();
            // The IV is a new array of the cipher's block size (16 for AES), built the same way in
            // every AES method here so encryption and decryption agree.
            IvParameterSpec vectorKey = new IvParameterSpec(
                    new byte[blockSize]);
            // The key is the string's UTF-8 bytes, so it must come to 16, 24 or 32 bytes. The
            // 16-char output of generateRandomKey gives AES-128.
            SecretKeySpec raw = new SecretKeySpec(
                    aesKey.getBytes("UTF-8"), "AES");
            cipher.init(Cipher.DECRYPT_MODE, raw, vectorKey);
            byte[] decryptBytes = cipher.doFinal(keyInputBytes);
            return new String(decryptBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as aesDecrypt but takes raw key bytes, such as the 16-byte output of md5Bytes.
     */
    public static String aesDecryptBytes(byte[] aesKey, String ciphertext) throws Exception {
        try {
            byte[] keyInputBytes = Base64.decode(ciphertext.getBytes("UTF-8"),
                    Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();
            IvParameterSpec vectorKey = new IvParameterSpec(
                    new byte[blockSize]);
            SecretKeySpec raw = new SecretKeySpec(
                    aesKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, raw, vectorKey);
            byte[] decryptBytes = cipher.doFinal(keyInputBytes);
            return new String(decryptBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String generateRandomKey() {
        // 生成16位aes的key
        String replace = UUID.randomUUID().toString().replace("-", "");
        // UUID text is 36 chars including four dashes. Removing the dashes leaves 32 hex digits,
        // and the first 16 become a 16-byte ASCII key.
        replace = replace.substring(0, 16);
        return replace;
    }

    /**
     * aes encryption algorithm
     *
     * @param aesKey   aesKey
     * @param cleartext             cleartext
     * @return return result ciphertext
     * * AES / CBC / PKCS5Padding
     */
    public static String aesEncrypt(String aesKey, String cleartext) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();

            IvParameterSpec vectorKey = new IvParameterSpec(new byte[blockSize]); // 初始化算法参数
            SecretKeySpec raw = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");// 生成加密密钥
            cipher.init(Cipher.ENCRYPT_MODE, raw, vectorKey); // 设置加密器的工作模式和密钥
            // The plaintext is encoded as UTF-8, which matches the UTF-8 decoding in aesDecrypt.
            byte[] encryptBytes = cipher.doFinal(cleartext.getBytes("UTF-8"));// Encrypt

            // NO_WRAP keeps the output on one line, which is the form the decrypt methods decode.
            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String aesEncryptBytes(byte[] aesKey, String cleartext) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();

            IvParameterSpec vectorKey = new IvParameterSpec(new byte[blockSize]); // 初始化算法参数
            SecretKeySpec raw = new SecretKeySpec(aesKey, "AES");// 生成加密密钥
            cipher.init(Cipher.ENCRYPT_MODE, raw, vectorKey); // 设置加密器的工作模式和密钥
            // Uses the platform default charset, which is UTF-8 on Android, so the decrypt methods
            // read the text back unchanged.
            byte[] encryptBytes = cipher.doFinal(cleartext.getBytes());// Encrypt

            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw 16-byte digest, or null for null or empty input or on failure.
     */
    public static byte[] md5Bytes(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            return instance.digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA encryption
     * @param exponent Base64-encoded X.509 RSA public key
     * @param clearText cleartext without encryption
     * @return Base64 of the encrypted cleartext
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws IOException
     */
    public static String rsaEncrypt(String exponent, String clearText) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(exponent, Base64.NO_WRAP));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey rsaPubKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPubKey);
        byte[] contentBytes = clearText.getBytes("UTF-8");

        int inputLen = contentBytes.length;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 对data进行分段加密
        while (inputLen - offSet > 0) {
            // Each pass encrypts at most 117 bytes. A 300-byte input runs as chunks of 117, 117
            // and 66. With a 1024-bit key each chunk yields a 128-byte block, giving 384 bytes
            // before Base64.
            if (inputLen - offSet > RSA_BLOCK_SIZE) {
                // doFinal resets the cipher to its initialized state, so the next chunk can be
                // encrypted without calling init again.
                cache = cipher.doFinal(contentBytes, offSet, RSA_BLOCK_SIZE);
            } else {
                cache = cipher.doFinal(contentBytes, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count, giving 0, 117, 234 and so on.
            offSet = i * RSA_BLOCK_SIZE;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP);
    }

    /**
     * HMAC-SHA1 signature
     * @param clearText text to sign
     * @param encodeKey HMAC key
     * @return Base64 of the HMAC
     */
    public static String hmacSha1(String clearText, String encodeKey) {
        try {
            // Key and text use the platform default charset. The 20-byte SHA-1 MAC encodes to 28
            // Base64 chars.
            SecretKeySpec signingKey = new SecretKeySpec(encodeKey.getBytes(), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(clearText.getBytes());
            //base64 encode raw Hmac.
            return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures surface as an unchecked RuntimeException that keeps the original cause.
            throw new RuntimeException("failed--HmacSHA1: ", e);
        }
    }

}
