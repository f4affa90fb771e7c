package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_app_msg_read_notify extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Implements Serializable instead of extending BaseBody, so MessageType never registers it as
	 * a body class.
	 */
	public static class Body implements Serializable {
		@a_2
		@c_2("app")
		public String app;
		@a_2
		@c_2("id")
		public String uid;
		@a_2
		@c_2("mid")
		public int mid;
	}
}
