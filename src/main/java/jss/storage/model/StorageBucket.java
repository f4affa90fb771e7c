/*
 * A named bucket whose date is kept as a Date in the inherited metadata map under the Date key.
 */
package jss.storage.model;

import java.io.Serializable;
import java.util.Date;

public class StorageBucket extends StorageItemBase implements Serializable {
	
	private static final long SERIAL_VERSION = 2760139994288639652L;
	private static final long serialVersionUID = SERIAL_VERSION;

	public StorageBucket() {

	}

	public void setDate(Date date) {
		addDateMetadata("Date", date);
	}

	@Override
	public String toString() {
		return "StorageBucket [name=" + getName() + "] Metadata=" + getMetadataMap();
	}

	public Date getDate() {
		// The cast throws ClassCastException if a String was stored under Date through
		// addMetadata.
		return (Date) getMetadata("Date");
	}

	public StorageBucket(String name) {
		super(name);
	}
}
