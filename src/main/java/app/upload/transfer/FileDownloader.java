/*
 * Copies a StorageObject's data stream into a local file (created or truncated) or, when no file
 * is set, into a caller's OutputStream. download copies in 4 KB chunks, turns an IOException into
 * a ServiceException, and closes both streams at the end, including a stream the caller supplied.
 */
package app.upload.transfer;

import cloud.storage.sdk.core.exception.ServiceException;
import jss.storage.model.StorageObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileDownloader {
	protected StorageObject result = null;
	protected File targetFile = null;
	protected OutputStream targetStream = null;
	
	public FileDownloader(StorageObject result, File targetFile) {
		this(result, targetFile, null);
	}

	private OutputStream openTargetStream() throws FileNotFoundException {
		// A target file wins over a target stream when both are set.
		if (targetFile != null) {
			return new FileOutputStream(targetFile);
		} else {
			return targetStream;
		}
	}
	
	public void download() {
		InputStream is = getResult().getDataInputStream();
		OutputStream os = null;
		try {
			os = openTargetStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = is.read(buffer)) != -1) {
				os.write(buffer, 0, read);
			}
		} catch (IOException ioe) {
			// Close errors in the finally block are swallowed, so only open and copy failures
			// reach the caller.
			throw new ServiceException("Download File Error ", ioe);
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				is.close();
			} catch (IOException e) {
				// do nothing
			}
		}
	}
	
	public File getTargetFile() {
		return targetFile;
	}

	public OutputStream getTargetStream() {
		return targetStream;
	}
	
	public StorageObject getResult() {
		return result;
	}
	
	public FileDownloader(StorageObject result, OutputStream targetStream) {
		this(result, null, targetStream);
	}
	
	/**
	 * Both other constructors delegate here, each with one target null.
	 */
	public FileDownloader(StorageObject result, File targetFile, OutputStream targetStream) {
		this.result = result;
		this.targetFile = targetFile;
		this.targetStream = targetStream;
	}
	
	public void setResult(StorageObject result) {
		this.result = result;
	}
	public void setTargetFile(File targetFile) {
		this.targetFile = targetFile;
	}
	public void setTargetStream(OutputStream targetStream) {
		this.targetStream = targetStream;
	}

}
