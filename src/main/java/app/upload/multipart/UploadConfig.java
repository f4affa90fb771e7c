/*
 * Singleton of upload sizing settings, read once at class load from a classpath properties
 * resource. A missing or unreadable resource leaves the properties empty, so each getter falls
 * back to its built-in default. Sizes are configured in whole megabytes and returned in bytes.
 */
package app.upload.multipart;

import java.io.InputStream;
import java.util.Properties;

public class UploadConfig {

	private static final int kilobyte = 1024;
	private static final int megabyte = kilobyte * 1024;
	private static final String minBlockSizeMb = "5";                    // 分块默认为5M
	private static final String defaultBlockSizeMb = "16";				 //分块默认为16M
	private static final int maxBlockCount = 1000;
	private static final String blockSizeKey = "block_size";
	private static final String thresholdSizeKey = "threshold_size";
	private static final String configFileName = "tmconfig.property";
	private Properties properties;

	private UploadConfig(String filename) {
		try {
			properties = new Properties();
			InputStream in = this.getClass().getClassLoader().getResourceAsStream(filename);
			if (in != null) {
				try {
					properties.load(in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			
		}
		
	}

	private static UploadConfig instance = new UploadConfig(configFileName);

	public static UploadConfig getInstance() {
		return instance;
	}

	public long getBlockSize() {
		// Reads the same block_size key as getDefaultBlockSize, so setting it changes both the
		// block size and the split threshold.
		String blockSizeMb = properties.getProperty(blockSizeKey, minBlockSizeMb);
		long blockSize;
		try {
			// Computed in long, so for example 4096 MB gives 4294967296 without int overflow.
			blockSize = megabyte * Long.valueOf(blockSizeMb);
			// Floor of 5 MB: block_size=2 yields 5 MB, 32 yields 32 MB, and a non-number yields 5
			// MB.
			if (blockSize < megabyte * Long.valueOf(minBlockSizeMb)) {
				blockSize = megabyte * Long.valueOf(minBlockSizeMb);
			}
		} catch (NumberFormatException e) {
			blockSize = megabyte * Long.valueOf(minBlockSizeMb);
		}
		return blockSize;
	}
	
	public long getDefaultBlockSize() {
		String defaultBlockSize = properties.getProperty(blockSizeKey,defaultBlockSizeMb);
		long defaultblockSize;
		try {
			// No floor here, unlike getBlockSize; when the key is unset the result is 16 MB.
			defaultblockSize = megabyte * Long.valueOf(defaultBlockSize);
		} catch (Exception e) {
			defaultblockSize = megabyte * Long.valueOf(defaultBlockSizeMb);
		}
		return defaultblockSize;
	}

	public int getMaxBlockCount() {		 
		return maxBlockCount;
	}
}
