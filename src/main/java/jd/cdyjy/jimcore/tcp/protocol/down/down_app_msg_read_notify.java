/*
 * Models an app-level read notification whose Body only implements Serializable, so MessageType's
 * scan would record no body class for it, and MessageType's static block does not register this
 * class.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_app_msg_read_notify extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body implements Serializable {
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("id")
		public String uid;
		@Expose
		@SerializedName("mid")
		public int mid;
	}
}
