/*
 * Decodes unified notice messages. MessageType registers it and its Body under the notice type, so
 * parse yields a Body with app, business id, title, content, link, time and numeric kind fields.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_notice extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("buzId")
		public String buzId;
		@Expose
		@SerializedName("content")
		public String content;
		/**
		 * nType is a long while type and source are ints, so only nType can hold numbers beyond
		 * the int range.
		 */
		@Expose
		@SerializedName("nType")
		public long nType;
		@Expose
		@SerializedName("receiver")
		public String receiver;
		@Expose
		@SerializedName("source")
		public int source;
		@Expose
		@SerializedName("time")
		public String time;
		@Expose
		@SerializedName("title")
		public String title;
		@Expose
		@SerializedName("type")
		public int type;
		@Expose
		@SerializedName("url")
		public String url;
	}

}
