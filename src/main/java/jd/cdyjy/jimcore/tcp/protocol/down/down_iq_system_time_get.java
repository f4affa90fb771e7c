package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_iq_system_time_get extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Registered as the body class for "iq_system_time_get".
	 */
	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("datetime")
		public String datetime;
	}

}
