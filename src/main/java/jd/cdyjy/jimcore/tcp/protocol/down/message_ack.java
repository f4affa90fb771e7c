package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class message_ack extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Body class for both "ack" and "shop_message_ack".
	 */
	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("mid")
		public long mid;
		@a_2
		@c_2("datetime")
		public String datetime;
		@a_2
		@c_2("type")
		public String type;
	}

}
