/*
 * Checks that Hex.toHex writes each byte as two lowercase hex digits, zero-padded and unsigned.
 */
package com.jd.healthy.nankai.doctor.app.picker.file.naming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexTest {

    @Test
    public void bytesBecomeTwoLowerHexDigitsEach() {
        assertEquals("001fabff", Hex.toHex(new byte[] {0x00, 0x1f, (byte) 0xab, (byte) 0xff}));
    }
}
