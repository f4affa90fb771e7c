/*
 * HTTP entity whose body is one slice of a file described by a PartSource, starting at partSize ×
 * partIndex. The constructor fixes the offset and length once. writeTo maps that range of the file
 * and copies it out, and getContent returns a file stream already skipped to the offset.
 */
package app.upload.multipart;

import app.upload.source.PartSource;
import org.apache.http.entity.AbstractHttpEntity;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class PartEntity extends AbstractHttpEntity {

	private static final int bufferSize = 1024 * 10;
	private PartSource part;
	private long startOffset;
	private long contentLength;
	
	
	/**
	 * The offset is computed from the part size before that size may shrink. For example, a 40 MB
	 * file in 16 MB parts with index 2 marked last gives offset 32 MB and length 8 MB, and the
	 * part's size becomes 8 MB.
	 */
	public PartEntity(PartSource part) {
		this.part = part;
		this.startOffset = part.getPartSize() * part.getPartIndex();
		if (part.isLastPart()) {
			contentLength = part.getFile().length() - startOffset;
			part.setPartSize(contentLength);
		} else {
			contentLength = part.getPartSize();
		}
	}

	private void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception exp) {
				exp.printStackTrace();
			}
		}
	}

	@Override
	public boolean isRepeatable() {
		// Reports the body as not repeatable, so an HTTP client cannot send it a second time, for
		// example on a retry.
		return false;
	}

	@Override
	public boolean isStreaming() {
		return false;
	}

	@Override
	public InputStream getContent() throws IOException, IllegalStateException {
		FileInputStream is = new FileInputStream(part.getFile());
		is.skip(startOffset);
		return is;
	}

	@Override
	public long getContentLength() {
		return contentLength;
	}

	@Override
	public void writeTo(OutputStream output) throws IOException {
		if (output == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		RandomAccessFile raf = null;
		FileChannel openChannel = null;
		MappedByteBuffer mappedFile = null;
		try {
			byte[] buffer = new byte[bufferSize];
			raf = new RandomAccessFile(part.getFile(), "r");
			openChannel = raf.getChannel();
			mappedFile = openChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, contentLength);

			long remainSize = contentLength;
			while (remainSize > 0) { 
				// Copies in chunks of at most 10 KB; a 25 KB slice goes out as 10, 10 and 5 KB.
				int readSize = (int) Math.min(bufferSize, remainSize);
				mappedFile.get(buffer, 0, readSize);
				output.write(buffer, 0, readSize);
				remainSize -= readSize;	 
			}
		} catch (Exception exp) {
			// the caller must learn that the body was not fully sent
			throw exp instanceof IOException ? (IOException) exp : new IOException(exp);
		}
		finally {
			// Closing the file also closes its channel.
			closeQuietly(raf);
		}

	}
}
