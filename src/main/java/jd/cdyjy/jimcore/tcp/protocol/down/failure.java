/*
 * Decodes error frames: MessageType registers it under both the failure and server_msg types, so
 * both resolve to this Body with a numeric code, sub-type, message texts, error type and
 * description.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class failure extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@Expose
		@SerializedName("code")
		public int code;
		@Expose
		@SerializedName("msgtext")
		public String msgtext;
		@Expose
		@SerializedName("msg")
		public String msg;
		@Expose
		@SerializedName("type")
		public String type;
		@Expose
		@SerializedName("desc")
		public String desc;
		@Expose
		@SerializedName("subType")
		public int subType;

	}

}
