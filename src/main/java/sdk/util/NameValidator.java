package sdk.util;

import java.nio.charset.Charset;

/** Bucket and object name rules: length in UTF-8 bytes, bucket names of lower-case letters, digits, '.', '-', '_'. */
public final class NameValidator {
	private NameValidator() {
	}

	public static int getLength(String name) {
		return name.getBytes(Charset.forName("UTF-8")).length;
	}

	public static boolean isWithinLength(String name, int max) {
		return getLength(name) <= max;
	}

	public static boolean isValidCharacters(String name) {
		return name.matches("[a-z0-9._\\-]+");
	}
}
