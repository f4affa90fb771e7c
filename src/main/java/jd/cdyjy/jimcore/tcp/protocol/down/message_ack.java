/*
 * Decodes server acknowledgements; registered under both ack and shop_message_ack, so either type
 * yields this Body with the acknowledged mid, its datetime and a type string.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_ack extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@Expose
		@SerializedName("mid")
		public long mid;
		@Expose
		@SerializedName("datetime")
		public String datetime;
		@Expose
		@SerializedName("type")
		public String type;
	}

}
