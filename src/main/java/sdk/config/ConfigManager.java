/*
 * Holds SDK connection settings in a process-wide singleton backed by a PropertyStore file: init
 * records host, connect timeout and app type, and the getters read them back with SdkConstants
 * defaults. init must run first, because store is assigned only there.
 */
package sdk.config;

import android.content.Context;

import sdk.model.SdkConstants;
import sdk.util.JssLogger;
import sdk.util.PropertyStore;

/**
 * @ClassName ConfigManager
 * @Description 配置类管理对象
 * 
 */
public class ConfigManager {

	private static ConfigManager instance = new ConfigManager(); 
	
	public static ConfigManager getInstance(){
		return instance;
	}
	private Context context; 
	private PropertyStore store;
	private String tag = "JSS-SDK";
	
	/**
	 * 初始化配置文件管理类
	 */
	public void init(Context context,int appType,String host,String timeOut){
		JssLogger.debug(tag, "ConfigManager appType:"+appType + ", host:"+host+", timeout:"+timeOut);
		this.context = context;
		this.store = new PropertyStore(this.context, SdkConstants.CONFIG_FILE_NAME);
		
		store.putString(SdkConstants.HOST_NAME_KEY, host);
		store.putString(SdkConstants.CONNECT_TIME_OUT_KEY, timeOut);
		store.putInt(SdkConstants.APP_TYPE_KEY, appType);
		
		SdkConstants.appType = appType;
	}

	/**
	 * 获取客户端连接服务器超时时间
	 */
	public int getConnectTimeout(){
		// The stored string is parsed with Integer.valueOf, so init with timeOut "5000" yields
		// 5000 and a non-numeric value throws NumberFormatException.
		return  Integer.valueOf(store.getString(SdkConstants.CONNECT_TIME_OUT_KEY, SdkConstants.DEFAULT_CONNECT_TIME_OUT));
	}
	
	/**
	 * 获取后台服务器接口服务器名称
	 */
	public String getHostName(){
		String hostName = store.getString(SdkConstants.HOST_NAME_KEY, SdkConstants.DEFAULT_HOST);
		JssLogger.debug(tag, "getHostName:"+hostName);
		return hostName;
	}
	
	/**
	 * 获取客户端连接后，读取数据超时时间
	 */
	public int getSocketTimeout(){
		// init never writes this key, so without an earlier stored value this returns the default
		// 10000.
		return  Integer.valueOf(store.getString(SdkConstants.SOCKET_TIME_OUT_KEY, SdkConstants.DEFAULT_SOCKET_TIME_OUT));
	}
	
	/**
	 * 获取appType
	 */
	public int getAppType(){
		int appType = store.getInt(SdkConstants.APP_TYPE_KEY, SdkConstants.defaultAppType);
		JssLogger.debug(tag, "ConfigManager() getAppType: "+appType);
		return appType;
	}
      
}
