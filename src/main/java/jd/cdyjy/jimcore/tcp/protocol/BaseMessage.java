/*
 * Models the envelope shared by the protocol's messages: sender and receiver keys, message id,
 * version, timestamp, session and group ids, and an untyped body, on top of the id, aid and type
 * fields inherited from Packet. parse copies an already decoded generic message into a subclass
 * instance. It then rebuilds the body as that type's Body class, using the type-to-body-class map
 * that MessageType fills when it loads. toJson and toString give JSON and reflective text views of
 * the public fields.
 */
package jd.cdyjy.jimcore.tcp.protocol;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;

import jd.cdyjy.jimcore.core.tcp.core.Packet;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

/**
 * 消息
 * 
 */
public class BaseMessage extends Packet implements Serializable {
	@Expose
	@SerializedName("from")
	public BaseKey from;

	@Expose
	@SerializedName("to")
	public BaseKey to;

	@Expose
	@SerializedName("mid")
	public long mid;

	@Expose
	@SerializedName("ver")
	public String version = "1.1";

	@Expose
	@SerializedName("datetime")
	public String datetime;

	@Expose
	@SerializedName("sid")
	public String sid;

	@Expose
	@SerializedName("gid")
	public String gid;

	@Expose
	@SerializedName("lang")
	public String lang;

	@Expose
	@SerializedName("body")
	public Object mBody;


	public BaseMessage() {
		super();
	}

	/**
	 * The body class is looked up by msg.type, so MessageType's static registration must already
	 * have run; beanClass is not read. Example: for type "auth_result" the generic body is
	 * serialized back to JSON and read again as an auth_result.Body.
	 */
	protected BaseMessage parse(BaseMessage msg, Class beanClass) {
		this.id = msg.id;
		this.aid = msg.aid;

		this.from = msg.from;
		this.to = msg.to;
		this.mid = msg.mid;
		this.type = msg.type;
		this.datetime = msg.datetime;
		this.sid = msg.sid;
		this.lang = msg.lang;
		this.version = msg.version;

		// A null source body skips conversion, so mBody keeps whatever this instance already held.
		if (null != msg.mBody) {
			Class taget = MessageType.protocolTypeBodyClasses.get(msg.type);

			// round-trip through JSON to turn the generic body into the type's body class
			String json = JsonUtils.getInstance().toJson(msg.mBody);
			if (!TextUtils.isEmpty(json)) {
				mBody = JsonUtils.getInstance().fromJson(json, taget);
			}
		}

		return this;
	}

	public String toJson() {
		return JsonUtils.getInstance().toJson(this);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getClass().getName()).append("[");
		// getFields returns only public fields, inherited ones included, so the base fields and a
		// subclass's public body field all appear while non-public fields are skipped.
		Field[] fields = this.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			String name = field.getName();
			Object value = null;
			try {
				value = field.get(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// A field that could not be read prints as "null", and every entry, the last one
			// included, is followed by a comma.
			sb.append(name).append("=").append(value + "").append(",");
		}
		sb.append("]");
		return sb.toString();
	}

	public static class BaseBody implements Serializable {
	}

	public static class BaseKey implements Serializable {
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("pin")
		public String pin;

		@Expose
		@SerializedName("clientType")
		public String clientType;

		public BaseKey(String app, String pin, String clientType) {
			this.app = app;
			this.pin = pin;
			this.clientType = clientType;
		}
	}

	public BaseMessage(String id, String aid, String from_pin, String to_pin,
					   String type, String to_app, String clientType, String datetime) {
		this.id = id;
		this.aid = aid;
		// The sender key always gets a fixed app id and the "android" client type; the receiver
		// key gets a null client type.
		this.from = new BaseKey("jd.doctor", from_pin, "android");
		this.to = new BaseKey(to_app, to_pin, null);
		this.type = type;
		this.datetime = datetime;
	}
}
