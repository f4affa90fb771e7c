/*
 * Wraps an InputStream as an Apache HttpClient entity so a request body is streamed once. When
 * built from a StorageObject, it keeps that object so writeTo can report progress to its
 * uploadListener and stop when its interrupted flag is set. writeTo copies in chunks of up to 2048
 * bytes and closes the source when it finishes or fails.
 */
package jss.storage.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

import sdk.storage.ProgressListener;
import sdk.util.JssLogger;

public class InputStreamEntity extends AbstractHttpEntity {

	private final String LOG_TAG = "JSS-SDK";

	private final InputStream source;
	private final long contentLength;
	private static final int BUFFER_SIZE = 2048;
	private StorageObject storageObject;
	private ProgressListener uploadListener;

	public InputStreamEntity(InputStream source, long contentLength) {
		if (source == null) {
			throw new IllegalArgumentException(
					"Source input stream may not be null");
		}
		this.source = source;
		this.contentLength = contentLength;
	}

	public InputStreamEntity(InputStream source, long contentLength,
			ProgressListener uploadListener) {
		if (source == null) {
			throw new IllegalArgumentException(
					"Source input stream may not be null");
		}
		this.source = source;
		this.contentLength = contentLength;
		this.uploadListener = uploadListener;
	}

	/**
	 * The stream is fetched before the length because getDataInputStream fills in a zero
	 * Content-Length. While writing, the storage object's listener and interrupted flag are
	 * checked.
	 */
	public InputStreamEntity(StorageObject s) {
		if ((s != null) && (s.getDataInputStream() == null)) {
			throw new IllegalArgumentException(
					"Source input stream may not be null");
		}
		// This second getDataInputStream call returns the stream that the check already opened,
		// because the storage object caches it.
		this.source = s.getDataInputStream();
		this.contentLength = s.getContentLength();
		this.storageObject = s;
	}

	/**
	 * False because the source stream can be read only once, and writeTo closes it.
	 */
	public boolean isRepeatable() {
		return false;
	}

	@Override
	public boolean isStreaming() {
		return true;
	}

	@Override
	public void consumeContent() throws IOException {
		this.source.close();
	}

	@Override
	public InputStream getContent() throws IOException {
		return this.source;
	}

	@Override
	public long getContentLength() {
		return this.contentLength;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		long remaining;
		if (outstream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		InputStream instream = this.source;
		try {
			byte[] buffer = new byte[2048];
			// A negative length means the length is unknown, such as the -1 that StorageObject
			// stores when available() reports nothing. The stream is then copied until end of
			// file, with no progress or interrupt checks.
			if (this.contentLength < 0L) {
				int l;
				while ((l = instream.read(buffer)) != -1) {
					outstream.write(buffer, 0, l);
				}
			} else {
				remaining = this.contentLength;
				// Each read asks for at most the bytes still due, so no more than contentLength
				// bytes are sent. For 5000 bytes with full reads, the reads ask for 2048, 2048 and
				// 904, and progress reports 2048, 4096 and 5000. If the stream ends early, the
				// loop stops short.
				while (remaining > 0L) {
					int l = instream.read(buffer, 0,
							(int) Math.min(2048L, remaining));

					if (l == -1) {
						break;
					}
					outstream.write(buffer, 0, l);
					remaining -= l;

					if ((this.storageObject != null)
							&& (this.storageObject.uploadListener != null)) {
						this.storageObject.uploadListener.onProgress(this.contentLength
								- remaining);
					}
					// the user may stop the upload through the storage object
					if ((this.storageObject != null)
							&& this.storageObject.interrupted) {
						JssLogger.debug(LOG_TAG,
								"JSSInputStreamEntity: interrupted");
						throw new IOException("upload_inrrupted_by_user");
					}
				}
			}
		} finally {
			instream.close();
		}
	}
}
