package sdk.util;

import java.io.File;
import java.net.URLConnection;

/** Content type of a file from its name; application/octet-stream when unknown. */
public class MimeTypeResolver {
	private static final MimeTypeResolver instance = new MimeTypeResolver();

	public static MimeTypeResolver getInstance() {
		return instance;
	}

	public String getMimeType(File file) {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		return type == null ? "application/octet-stream" : type;
	}
}
