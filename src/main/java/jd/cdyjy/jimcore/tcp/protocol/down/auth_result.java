package jd.cdyjy.jimcore.tcp.protocol.down;

import b.e.a.a.a_2;
import b.e.a.a.c_2;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class auth_result extends BaseMessage {
	@a_2
	@c_2("body")
	public Body body;

	/**
	 * Body has no toString of its own, so BaseMessage.toString prints only its identity string and
	 * never the access and secret keys held here.
	 */
	public static class Body extends BaseMessage.BaseBody {
		@a_2
		@c_2("bindUid")
		public String bindUid;
		@a_2
		@c_2("visibility")
		public String visibility;
		@a_2
		@c_2("signature")
		public String signature;
		@a_2
		@c_2("datetime")
		public String datetime;
		@a_2
		@c_2("netCertServer")
		public String netCertServer;
		@a_2
		@c_2("netCertService")
		public String netCertService;

		@a_2
		@c_2("jssAccessKey")
		public String jssAccessKey;		
		@a_2
		@c_2("jssSecretKey")
		public String jssSecretKey;		
		@a_2
		@c_2("jssBucket")
		public String jssBucket;
		@a_2
		@c_2("jssHost")
		public String jssHost;
		@a_2
		@c_2("jssImgBucket")
		public String jssImgBucket;
		@a_2
		@c_2("jssFileBucket")
		public String jssFileBucket;

	}

}
