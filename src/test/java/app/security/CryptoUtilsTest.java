/*
 * Checks CryptoUtils' AES helpers with a random 16-character key: a signed query string
 * round-trips, and encrypting with a wrong-sized key returns null. It also checks that md5 yields
 * lowercase hex and that empty input gives an empty string.
 */
package app.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    @Test
    public void aesRoundTripAndWrongKey() throws Exception {
        String key = CryptoUtils.generateRandomKey();
        assertEquals(16, key.length());
        String sealed = CryptoUtils.aesEncrypt(key, "doctor=42&sign=abc");
        assertNotEquals("doctor=42&sign=abc", sealed);
        assertEquals("doctor=42&sign=abc", CryptoUtils.aesDecrypt(key, sealed));
        // a key of the wrong size is refused with null, not an exception
        assertNull(CryptoUtils.aesEncrypt("short", "x"));
    }

    @Test
    public void md5IsLowerHexAndEmptyForEmpty() {
        // This is the standard MD5 digest of "abc", written as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.md5("abc"));
        // Empty input returns "" rather than the digest of zero bytes.
        assertEquals("", CryptoUtils.md5(""));
    }
}
