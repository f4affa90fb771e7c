/*
 * Describes one block of a file, the byte range starting at partSize × partIndex, together with a
 * header map holding its content type and length. The constructor checks that the file exists and
 * sets a content type. openStream lazily opens a stream positioned at the block and records its
 * length, and PartEntity reads the size and index from here to build a request body.
 */
package app.upload.source;

import cloud.storage.sdk.core.exception.ServiceException;
import sdk.util.MimeTypeResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PartSource {
	public final String contentTypeHeader = "Content-Type";
	public final String contentEncodingHeader = "Content-Encoding";
	public final String contentLengthHeader = "Content-Length";
	protected transient InputStream stream = null;
	protected File file = null;
	private final Map<String, Object> headers; 
	private long partSize;
	private int partIndex;
	private boolean lastPart;

	 
	public void setContentLength(long contentLength) {
		putHeader(contentLengthHeader, String.valueOf(contentLength));
	}

	public long getContentLength() {
		Object contentLength = getHeader(contentLengthHeader);
		if (contentLength == null) {
			return 0;
		}
		// Throws NumberFormatException if the stored Content-Length header is not a number.
		return Long.parseLong(contentLength.toString());
	}

	public String getContentType() {
		return (String) getHeader(contentTypeHeader);
	}
	
	public File getFile() {
		return file;
	}
	
	public InputStream openStream() {
		boolean firstOpen = stream == null;
		// Opened once and reused on later calls; the stream skips to the block start, so index 4
		// of 5 MB blocks starts at 20 MB.
		if (stream == null && file != null) {
			try {
				this.stream = new FileInputStream(file);
				this.stream.skip(partSize * partIndex);
			} catch (FileNotFoundException e) {
				throw new ServiceException("Cannot open file input stream", e);
			} catch (IOException e) {
				// An IOException while skipping is only printed, and the stream is still returned.
				e.printStackTrace();
			}
		}
		// On the first open of the last block, its size shrinks to what is left: a 21 MB file
		// gives 1 MB for index 4. After that, partSize × partIndex no longer gives the start
		// offset.
		if (isLastPart() && firstOpen) {
			partSize = file.length() - partIndex*partSize;
			setContentLength(partSize);
		} else {
			setContentLength(partSize);
		}
		return stream;
	}
	
	public Map<String, Object> getHeaders() {
		// Read-only view; later putHeader calls still show through it.
		return Collections.unmodifiableMap(headers);
	}

	public boolean isLastPart() {
		return lastPart;
	}

	public void setContentType(String contentType) {
		putHeader(contentTypeHeader, contentType);
	}

	public void putHeader(String key, String value) {
		headers.put(key, value);
	}
 
	public PartSource(File file, long partSize, int partIndex, boolean lastPart) throws IOException {
		headers = new HashMap<String, Object>();
		this.partSize = partSize;
		this.partIndex = partIndex;
		this.lastPart = lastPart;
		String mimeType = MimeTypeResolver.getInstance().getMimeType(file);
		// Set before the existence check, and replaced with the UTF-8 text type when the resolver
		// finds none.
		setContentType(mimeType);
		if (!file.exists()) {
			throw new FileNotFoundException("不能读文件: " + file.getAbsolutePath());
		}
		if (mimeType == null) {
			setContentType("text/plain; charset=utf-8");
		}
		setFile(file);

	}

	private void setFile(File file) {
		this.stream = null;
		this.file = file;
	}
	
	public long getPartSize() {
		return partSize;
	}
	public Object getHeader(String key) {
		return headers.get(key);
	}
	public int getPartIndex() {
		return partIndex;
	}
	public void setPartIndex(int partIndex) {
		this.partIndex = partIndex;
	}
	public void setPartSize(long partSize) {
		this.partSize = partSize;
	}

	public PartSource() {
		headers = new HashMap<String, Object>();
	}

}
