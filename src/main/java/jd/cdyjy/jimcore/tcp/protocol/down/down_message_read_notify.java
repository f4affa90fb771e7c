package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import java.util.ArrayList;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class down_message_read_notify extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("clientType")
		public String clientType;
		@a_2
		@c_2("id")
		public String id;		
		@a_2
		@c_2("mids")
		public ArrayList<Integer> mids;

		@a_2
		@c_2("kind")
		public String kind;

		@a_2
		@c_2("groupKind")
		public String groupKind;

		/**
		 * Transient, so left out of Java serialization. Both start at -1, a value no real count
		 * takes.
		 */
		public transient int selfMsgUnreadCount = -1;
		public transient int allContactMsgUnreadCount = -1;
	}

}
