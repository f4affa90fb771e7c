package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.io.Serializable;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_read_receipt extends BaseMessage {
	private static final String TAG = down_message_read_receipt.class.getSimpleName();

	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Not a BaseBody subclass, so addProtocolClass would not register it as a body class.
	 */
	public static class Body implements Serializable {
		@a_2
		@c_2("gid")
		public String gid;
		@a_2
		@c_2("mid")
		public long mid;
	}
}
