package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class failure extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Body for both "failure" and "server_msg", since MessageType registers this class under both
	 * types.
	 */
	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("code")
		public int code;
		@a_2
		@c_2("msgtext")
		public String msgtext;
		@a_2
		@c_2("msg")
		public String msg;
		@a_2
		@c_2("type")
		public String type;
		@a_2
		@c_2("desc")
		public String desc;
		@a_2
		@c_2("subType")
		public int subType;

	}

}
