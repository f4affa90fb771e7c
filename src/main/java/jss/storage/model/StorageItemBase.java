/*
 * Base for buckets and objects, holding a name and a HashMap of metadata keyed by header name,
 * with String or Date values. Each mutator changes the map in place, while getMetadataMap hands
 * out a read-only view of it. replaceAllMetadata clears the map and then calls addAllMetadata, so
 * a subclass override such as StorageObject's decides which values survive a bulk copy.
 */
package jss.storage.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sdk.util.JssLogger;

/***
 * 存储项和存储桶的基类，为所有的存储项及存储桶提供
 * <code>Map<String, Object></code>样式key/value存放metadata存储元数据的容器
 * 提供了一些关键metadata的常量
 */
public abstract class StorageItemBase implements Serializable {
	private static final long serialVersionUID = 1L;
	private String logTag = "JSS-SDK";
	public static final String HEADER_DATE = "Date";
	public static final String HEADER_LAST_MODIFIED = "Last-Modified";
	/**
	 * Same string as HEADER_DATE, so both constants address the same metadata entry.
	 */
	public static final String HEADER_DATE_ALT = "Date";
	public static final String HEADER_CONTENT_MD5 = "Content-MD5";
	public static final String HEADER_CONTENT_LENGTH = "Content-Length";
	public static final String HEADER_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
	public static final String HEADER_CONTENT_LANGUAGE = "Content-Language";
	public static final String HEADER_ETAG= "ETag";
	
	/**名字*/
	private String name = null;
	/**元数据*/
	private final Map<String, Object> metadata = new HashMap<String, Object>();

	protected StorageItemBase() {

	}

	/**构造函数，初始化名字
	 */
	protected StorageItemBase(String name) {
		JssLogger.debug(logTag, "StorageItemBase, StorageItemBase(name:+" + name + ")  ---->");
		this.name = name;
	}

	/**添加元数据
	 */
	public void addMetadata(String key, String value) {
		JssLogger.debug(logTag, "StorageItemBase, addMetadata(name:+" + key + ", String value:" + value + ")  ---->");
		this.metadata.put(key, value);
	}

	/**获取元数据
	 */
	public Map<String, Object> getMetadataMap() {
		JssLogger.debug(logTag, "StorageItemBase, getMetadataMap() ---->");
		// The view is live, so later changes to this item show through it. Callers that need a
		// stable or editable copy must copy it themselves.
		return Collections.unmodifiableMap(this.metadata);
	}

	/**返回元数据是否存在
	 */
	public boolean containsMetadata(String key) {
		JssLogger.debug(logTag, "StorageItemBase, containsMetadata(name:+" + key + ")  ---->");
		// Also true for a key mapped to null, which getMetadata cannot tell apart from an absent
		// key.
		return this.metadata.keySet().contains(key);
	}

	/**返回特殊的元数据
	 */
	public Object getMetadata(String key) {
		return this.metadata.get(key);
	}

	/**删除元数据
	 */
	public void removeMetadata(String key) {
		JssLogger.debug(logTag, "StorageItemBase, removeMetadata(name:+" + key + ")  ---->");
		this.metadata.remove(key);
	}

	/**设置名字
	 */
	public void setName(String name) {
		JssLogger.debug(logTag, "StorageItemBase, getName() ---->");
		this.name = name;
	}

	/**获取名字
	 */
	public String getName() {
		JssLogger.debug(logTag, "StorageItemBase, getName() ---->");
		return this.name;
	}

	/**添加时间属性
	 */
	public void addDateMetadata(String key, Date date) {
		JssLogger.debug(logTag, "StorageItemBase, addMetadata(name:+" + key + ", Date value:" + date + ")  ---->");
		this.metadata.put(key, date);
	}

	/**
	 * 替换所有的元数据，元数据的键值不可以遗漏，否则会被抹掉
	 */
	public void replaceAllMetadata(Map<String, Object> value) {
		JssLogger.debug(logTag, "StorageItemBase, replaceAllMetadata() ---->");
		if (null != value) {
			JssLogger.debug(logTag, "StorageItemBase, metadata:" + value.toString());
		}else {
			JssLogger.debug(logTag, "StorageItemBase, ----null == metadata ----");
		}
		this.metadata.clear();
		// This dispatches to the subclass's addAllMetadata when it is overridden. In a
		// StorageObject, a value that is neither a String nor a Date is therefore dropped here,
		// after the clear.
		addAllMetadata(value);
	}
	/**添加所有的元数据
	 */
	public void addAllMetadata(Map<String, Object> metadata) {
		JssLogger.debug(logTag, "StorageItemBase, addAllMetadata() ---->");
		if (null != metadata) {
			JssLogger.debug(logTag, "StorageItemBase, metadata:" + metadata.toString());
		}else {
			JssLogger.debug(logTag, "StorageItemBase, ----null == metadata ----");
		}
		// putAll copies the entries, so later changes to the argument map do not reach this item.
		// A null argument makes putAll throw NullPointerException.
		this.metadata.putAll(metadata);
	}
	
	
}
