/* Stand-in for the parameter-cipher client SDK (com.jd.phc, served by no registry): called members only. */
package com.jd.phc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encodes a map of values into one string and back: the map as JSON, a CRC32 checksum after it,
 * RC4 under a key made once per install (kept in preferences), Base64 (URL-safe, no padding).
 * A string that doesn't decode or check is reported to the listener and refused.
 */
public class PhcClient {
    /** The cipher suites the SDK offers. */
    public enum PHCCipherSuite { RC4_CRC32CHECKSUM }

    /** Receives encode and decode errors. */
    public interface IntListener {
        void onError(String errorCode, String description);
    }

    private static PhcClient instance;
    private final byte[] key;
    private IntListener listener;
    private boolean debug;

    private PhcClient(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("phc_client", Context.MODE_PRIVATE);
        String stored = prefs.getString("key", null);
        if (stored == null) {
            byte[] fresh = new byte[16];
            new SecureRandom().nextBytes(fresh);
            stored = Base64.encodeToString(fresh, Base64.NO_WRAP);
            prefs.edit().putString("key", stored).apply();
        }
        key = Base64.decode(stored, Base64.NO_WRAP);
    }

    public static synchronized PhcClient getInstance(Context context) {
        if (instance == null) {
            instance = new PhcClient(context);
        }
        return instance;
    }

    public void setListener(IntListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    private byte[] rc4(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("ARCFOUR");
        cipher.init(mode, new SecretKeySpec(key, "ARCFOUR"));
        return cipher.doFinal(data);
    }

    public String encode(Map<String, String> values, PHCCipherSuite suite) {
        try {
            byte[] json = new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8);
            CRC32 crc = new CRC32();
            crc.update(json);
            byte[] plain = (new String(json, StandardCharsets.UTF_8) + "#" + Long.toHexString(crc.getValue()))
                    .getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(rc4(Cipher.ENCRYPT_MODE, plain), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return fail("1", "encode failed: " + e);
        }
    }

    public Map<String, String> decode(String encoded) {
        try {
            String plain = new String(rc4(Cipher.DECRYPT_MODE, Base64.decode(encoded, Base64.URL_SAFE)), StandardCharsets.UTF_8);
            int hash = plain.lastIndexOf('#');
            String json = plain.substring(0, Math.max(hash, 0));
            CRC32 crc = new CRC32();
            crc.update(json.getBytes(StandardCharsets.UTF_8));
            if (hash < 0 || !Long.toHexString(crc.getValue()).equals(plain.substring(hash + 1))) {
                fail("2", "checksum mismatch");
            }
            JSONObject object = new JSONObject(json);
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String name = keys.next();
                values.put(name, object.getString(name));
            }
            return values;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            fail("3", "decode failed: " + e);
            return null;
        }
    }

    private String fail(String code, String description) {
        if (listener != null) {
            listener.onError(code, description);
        }
        throw new IllegalArgumentException(description);
    }
}
