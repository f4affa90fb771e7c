/*
 * Reads a whole stream into one string, decoding it with SdkConstants.ENCODING.
 */
package sdk.util;

import sdk.model.SdkConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class StreamUtil {
	public static String readStream(InputStream inputStream)
			throws UnsupportedEncodingException, IOException {
		StringBuffer sb = new StringBuffer();
		BufferedReader br = new BufferedReader(new InputStreamReader(
				inputStream, SdkConstants.ENCODING));
		String line;
		// readLine strips line terminators and lines are joined with no separator, so "a\nb"
		// yields "ab".
		while ((line = br.readLine()) != null) {
			sb.append(line);
		}
		return sb.toString();
	}
}
