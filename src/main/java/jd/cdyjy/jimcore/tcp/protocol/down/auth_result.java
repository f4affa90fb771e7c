/*
 * Decodes the server's reply to authentication. MessageType registers it and records its Body for
 * the auth_result type, so parse yields a Body with the bound user id, visibility, signature,
 * server datetime, certificate endpoints and storage settings.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class auth_result extends BaseMessage {
	@Expose
	@SerializedName("body")
	public Body body;

	public static class Body extends BaseMessage.BaseBody {
		@Expose
		@SerializedName("bindUid")
		public String bindUid;
		@Expose
		@SerializedName("visibility")
		public String visibility;
		@Expose
		@SerializedName("signature")
		public String signature;
		@Expose
		@SerializedName("datetime")
		public String datetime;
		@Expose
		@SerializedName("netCertServer")
		public String netCertServer;
		@Expose
		@SerializedName("netCertService")
		public String netCertService;

		/**
		 * Each storage setting is a plain string read from the JSON key of the same name.
		 */
		@Expose
		@SerializedName("jssAccessKey")
		public String jssAccessKey;		
		@Expose
		@SerializedName("jssSecretKey")
		public String jssSecretKey;		
		@Expose
		@SerializedName("jssBucket")
		public String jssBucket;
		@Expose
		@SerializedName("jssHost")
		public String jssHost;
		@Expose
		@SerializedName("jssImgBucket")
		public String jssImgBucket;
		@Expose
		@SerializedName("jssFileBucket")
		public String jssFileBucket;

	}

}
