/*
 * Turns each byte into two hex characters.
 */
package sdk.common.util;

/** Lower-case hexadecimal text of bytes. */
public final class HexEncoder {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	private HexEncoder() {
	}

	public static char[] encode(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// High nibble first; the 0xf mask drops sign-extended bits, so byte -1 yields ff.
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			out[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return out;
	}
}
