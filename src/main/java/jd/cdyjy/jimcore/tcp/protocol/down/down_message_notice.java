package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_notice extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Registered as the body class for "unified_notice_message". Note that nType is a long while
	 * type is an int.
	 */
	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("app")
		public String app;
		@a_2
		@c_2("buzId")
		public String buzId;
		@a_2
		@c_2("content")
		public String content;
		@a_2
		@c_2("nType")
		public long nType;
		@a_2
		@c_2("receiver")
		public String receiver;
		@a_2
		@c_2("source")
		public int source;
		@a_2
		@c_2("time")
		public String time;
		@a_2
		@c_2("title")
		public String title;
		@a_2
		@c_2("type")
		public int type;
		@a_2
		@c_2("url")
		public String url;
	}

}
