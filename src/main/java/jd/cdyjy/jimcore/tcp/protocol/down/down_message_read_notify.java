/*
 * Decodes read notifications; registered with its Body under message_read_notify, so parse yields
 * a Body listing the message ids read, with an id, client type and kind.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_read_notify extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@Expose
		@SerializedName("clientType")
		public String clientType;
		@Expose
		@SerializedName("id")
		public String id;		
		@Expose
		@SerializedName("mids")
		public ArrayList<Integer> mids;

		@Expose
		@SerializedName("kind")
		public String kind;

		@Expose
		@SerializedName("groupKind")
		public String groupKind;

		/**
		 * transient and -1 by default; Gson builds Body through its no-argument constructor, so
		 * decoded bodies keep -1 until local code sets these counts.
		 */
		public transient int selfMsgUnreadCount = -1;
		public transient int allContactMsgUnreadCount = -1;
	}

}
