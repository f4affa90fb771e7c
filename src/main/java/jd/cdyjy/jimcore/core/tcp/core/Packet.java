/*
 * Carries the fields common to every message, three of them serializable, plus local send-tracking
 * state.
 */
package jd.cdyjy.jimcore.core.tcp.core;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 消息包
 */
public class Packet implements Serializable{
    
    /**
     * sendState takes one of these values; the constructor starts it at SS_NORMAL.
     */
    public static final int SS_NORMAL = 0;      //未发送或已经发送成功
    public static final int SS_SENDING = 1;     //正在发送
    public static final int SS_FAILED = 3;      //发送失败
    
	@Expose
	@SerializedName("id")
	public String id;
	@Expose
	@SerializedName("type")
	public String type;
	@Expose
	@SerializedName("aid")
	public String aid;
	/**
	 * Not exposed, so the send-tracking fields stay local; NetCoreManager sets sendState to
	 * sending, then to failed when a send is not accepted.
	 */
	public int sendState;
	public int resendTime;
	public int timeoutMapKey = 0;
	public long timeoutTimestamp = 0;
	
	public Packet(){
	    sendState = SS_NORMAL;
	    resendTime = 0;
	    timeoutMapKey = 0;
	    timeoutTimestamp = 0;
	}


}
