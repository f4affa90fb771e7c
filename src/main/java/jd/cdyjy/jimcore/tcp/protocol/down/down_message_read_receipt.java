/*
 * Models a read receipt carrying a group id and a message id; its Body only implements
 * Serializable, and MessageType's static block does not register this class, so no body class is
 * recorded from it.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_read_receipt extends BaseMessage {
	private static final String TAG = down_message_read_receipt.class.getSimpleName();

	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body implements Serializable {
		@Expose
		@SerializedName("gid")
		public String gid;
		@Expose
		@SerializedName("mid")
		public long mid;
	}
}
