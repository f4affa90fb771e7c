/*
 * A StorageObject subtype whose constructors delegate to StorageObject and also record the
 * bucket's name when given a bucket. Its clone and toString carry the bucket name too, and
 * fromArray converts an array of storage objects into this type.
 */
package jss.storage.model;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class JcsObject extends StorageObject {

	public JcsObject() {

	}

	/**
	 * Each element is cast, so an element of another StorageObject type throws ClassCastException,
	 * while a null element passes through as null.
	 */
	public static JcsObject[] fromArray(StorageObject[] objects) {
		List resultList = new ArrayList();
		for (StorageObject object : objects) {
			resultList.add((JcsObject) object);
		}
		return (JcsObject[]) resultList.toArray(new JcsObject[resultList
				.size()]);
	}

	@Override
	public Object clone() {
		// The copy shares this object's input stream and file, so reading or closing either one
		// affects both. Metadata passes through addAllMetadata, which keeps only String and Date
		// values.
		StorageObject cloned = new JcsObject(getKey());
		cloned.bucketName = this.bucketName;
		cloned.dataInputStream = this.dataInputStream;
		cloned.metadataComplete = this.metadataComplete;
		cloned.dataInputFile = this.dataInputFile;
		cloned.addAllMetadata(getMetadataMap());
		return cloned;
	}

	@Override
	public String toString() {
		// A null bucket name prints as <Unknown>. The stream is printed by its own toString, not
		// by its content.
		return "JCSObject [key=" + getKey() + ", bucket="
				+ (this.bucketName == null ? "<Unknown>" : this.bucketName)
				+ ", lastModified=" + getLastModifiedDate()
				+ ", dataInputStream=" + this.dataInputStream + ", Metadata="
				+ getMetadataMap() + "]";
	}

	public JcsObject(BucketImpl bucket, File dataInputFile)
			throws NoSuchAlgorithmException, IOException {
		// The key becomes the file's name without its path, and the length, content type and
		// Content-MD5 are filled in from the file.
		super(dataInputFile);
		// A null bucket leaves bucketName null.
		if (bucket != null) {
			this.bucketName = bucket.getName();
		}
	}

	public JcsObject(File dataInputFile) throws NoSuchAlgorithmException,
			IOException {
		super(dataInputFile);
	}

	public JcsObject(BucketImpl bucket, String key, String dataString)
			throws NoSuchAlgorithmException, IOException {
		super(key, dataString);
		if (bucket != null) {
			this.bucketName = bucket.getName();
		}
	}

	public JcsObject(String key, String dataString)
			throws NoSuchAlgorithmException, IOException {
		super(key, dataString);
	}

	public JcsObject(String key, byte[] data) throws NoSuchAlgorithmException,
			IOException {
		super(key, data);
	}

	public JcsObject(String key) {
		super(key);
	}

	public JcsObject(BucketImpl bucket, String key) {
		super(key);
		if (bucket != null) {
			this.bucketName = bucket.getName();
		}
	}
}
