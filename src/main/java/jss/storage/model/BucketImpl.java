package jss.storage.model;

/** The storage service's default bucket type. */
public class BucketImpl extends StorageBucket {
	public BucketImpl() {
	}

	public BucketImpl(String name) {
		super(name);
	}
}
