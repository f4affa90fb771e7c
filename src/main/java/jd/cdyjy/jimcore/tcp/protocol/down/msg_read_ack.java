/*
 * Builds the read report the client sends once messages are read, holding a list of BodyRead
 * entries that give the sender, app, message id and session of each message.
 */
package jd.cdyjy.jimcore.tcp.protocol.down;

import android.annotation.SuppressLint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageType;

/**
 * 客户端阅读后上报服务器的消息实体
 * 
 */
public class msg_read_ack extends BaseMessage {
	@SuppressLint("NewApi")
	@Override
	public String toJson() {
		return JsonUtils.getInstance().toJson(this);
	}

	/**
	 * id takes mid, aid takes app, the sender key takes pin, the receiver key gets no pin, and
	 * type is fixed to msg_read_ack; the list is stored in mBody as passed.
	 */
	public msg_read_ack(String mid, String app, String pin,
			ArrayList<BodyRead> bodys, String datetime) {
		super(mid, app, pin, null, MessageType.MESSAGE_MSG_READ_ACK, "jd.doctor",
				TcpConstant.CLIENT_TYPE, datetime);

		this.mBody = bodys;
	}


	public msg_read_ack() {
	}

	/**
	 * Only implements Serializable, so MessageType's scan records no body class from msg_read_ack.
	 */
	public static class BodyRead implements Serializable {
		@Expose
		@SerializedName("sender")
		public String sender;
		@Expose
		@SerializedName("app")
		public String app;
		@Expose
		@SerializedName("mid")
		public long mid;
		@Expose
		@SerializedName("sessionId")
		public String sessionId;
	}
}
