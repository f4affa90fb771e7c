/*
 * Holds the JSS storage settings and the StorageClient built from them in a lazily created
 * singleton whose constructor loads saved values from a private SharedPreferences file.
 * initJSSConfig compares server-sent auth settings with the current ones and, when any differ,
 * saves them, updates the singleton's fields, re-initializes StorageConfig and replaces service.
 * In TIMLINE mode only the access and secret keys are compared and saved, while host and bucket
 * names keep their values. Errors in both load paths are logged, not thrown.
 */
package jd.cdyjy.inquire.util.jss;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cloud.storage.sdk.core.auth.Credential;
import cloud.storage.sdk.core.service.config.StorageConfig;
import cloud.storage.sdk.core.service.internal.http.client.StorageClient;

import java.io.Serializable;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.AESUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.auth_result;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class JSSConfigUtils implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Name of the preferences file that holds the PK_ entries below.
	 */
	private static final String SHARED_PREFERENCE_NAME = "__jss_sdk_config__";
	public static final String PK_JSSACCESSKEY = "jssAccessKey";
	public static final String PK_JSSHOSTNAME = "jssHostName";
	public static final String PK_JSSSERCRETKEY = "jssSercretkey";
	public static final String PK_JSSIMGBUCKETNAME = "jssImgBucketName";
	public static final String PK_JSSFILEBUCKETNAME = "jssFileBucketName";
	public static final String PK_JSSTIMEOUT = "jssTimeout";
	public static final String PK_DATETIME = "jssdateTime";

	/**
	 * Replaced by both init and initJSSConfig; the uploader reads it through getInst() at upload
	 * time.
	 */
	public StorageClient service;
	public String jssAccessKey;
	public String jssFileBucketName = "files.example";
	public String jssHostName = "https://files.example";
	public String jssImgBucketName = "files.example";
	public String jssSercretkey;
	/**
	 * Passed as a string to StorageConfig.init; neither init nor initJSSConfig changes it.
	 */
	public String jssTimeout = "60000";

	private static JSSConfigUtils mInst;

	/**
	 * Runs init so a new instance starts from the saved values, or from the field defaults when
	 * nothing was saved.
	 */
	private JSSConfigUtils() {
		init(App.getAppContext());
	}

	/**
	 * The next getInst() builds a new instance and rereads the preferences; references already
	 * handed out keep the old object.
	 */
	public synchronized static void clear() {
		mInst = null;
	}

	/**
	 * Synchronized, so concurrent first calls share a single instance.
	 */
	public synchronized static JSSConfigUtils getInst() {
		if (mInst == null) {
			mInst = new JSSConfigUtils();
		}

		return mInst;
	}

	public static void initJSSConfig(Context context, auth_result.Body config) {

		Credential config_o;
		boolean changed = false;
		try {
			//判断是否变更了配置
			if (config.jssAccessKey != null && !config.jssAccessKey.equals(getInst().jssAccessKey)) {
				changed = true;
			}
			if (!changed && config.jssSecretKey != null && !config.jssSecretKey.equals(getInst().jssSercretkey)) {
				changed = true;
			}

			if (!TcpConstant.IS_TIMLINE_MODE) {

				// Both bucket fields are compared against the single config.jssBucket value.
				if (!changed && config.jssBucket != null && !config.jssBucket.equals(getInst().jssFileBucketName)) {
					changed = true;
				}

				if (!changed && config.jssBucket != null && !config.jssBucket.equals(getInst().jssImgBucketName)) {
					changed = true;
				}

				if (!changed && config.jssHost != null && !config.jssHost.equals(getInst().jssHostName)) {
					changed = true;
				}
			}


			if (changed) {

				SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				//存入缓存
				editor.putString(PK_JSSACCESSKEY, AESUtils.encrypt(config.jssAccessKey, CoreCommonUtils.getKey()));
				editor.putString(PK_JSSSERCRETKEY, AESUtils.encrypt(config.jssSecretKey, CoreCommonUtils.getKey()));
				if (!TcpConstant.IS_TIMLINE_MODE) {
					editor.putString(PK_JSSHOSTNAME, AESUtils.encrypt(config.jssHost, CoreCommonUtils.getKey()));
					editor.putString(PK_JSSFILEBUCKETNAME, config.jssBucket);
					editor.putString(PK_JSSIMGBUCKETNAME, config.jssBucket);
				}
				// commit writes synchronously, so the new values are on disk before the in-memory
				// fields change.
				editor.commit();


				//直接引用进行运行时修改
				getInst().jssAccessKey = config.jssAccessKey;
				getInst().jssSercretkey = config.jssSecretKey;
				if (!TcpConstant.IS_TIMLINE_MODE) {
					getInst().jssImgBucketName = config.jssBucket;
					getInst().jssFileBucketName = config.jssBucket;
					getInst().jssHostName = config.jssHost;
				}

				// Uses the same mode argument as init, 1 in TIMLINE mode and 3 otherwise, with the
				// host just assigned.
				StorageConfig.getInstance().init(
						App.getAppContext(),
						(TcpConstant.IS_TIMLINE_MODE ? 1 : 3),
						getInst().jssHostName,
						getInst().jssTimeout
				);

				//重新init service
				config_o = new Credential(config.jssAccessKey, config.jssSecretKey);
				getInst().service = new StorageClient(config_o);
			}
		} catch (Exception ex) {
			// Any exception ends the update at that step; steps already done, such as the
			// committed preferences, stay in place.
			LogUtils.e(ex.toString());
		}
	}

	/**
	 * Missing or empty encrypted entries leave the field defaults in place. Outside TIMLINE mode,
	 * the bucket names take the stored value, and keep their defaults when nothing was saved.
	 */
	public void init(Context context) {
		SharedPreferences pref = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		try {
			String content = null;
			content = pref.getString(PK_JSSACCESSKEY, null);
			if (!TextUtils.isEmpty(content)) {
				jssAccessKey = AESUtils.decrypt(content, CoreCommonUtils.getKey());
			}

			content = pref.getString(PK_JSSSERCRETKEY, null);
			if (!TextUtils.isEmpty(content)) {
				jssSercretkey = AESUtils.decrypt(content, CoreCommonUtils.getKey());
			}

			if (!TcpConstant.IS_TIMLINE_MODE) {
				// Bucket names are read without decryption and fall back to the current field
				// value when absent.
				jssImgBucketName = pref.getString(PK_JSSIMGBUCKETNAME, jssImgBucketName);
				jssFileBucketName = pref.getString(PK_JSSFILEBUCKETNAME, jssFileBucketName);

				content = pref.getString(PK_JSSHOSTNAME, null);
				if (!TextUtils.isEmpty(content)) {
					jssHostName = AESUtils.decrypt(content, CoreCommonUtils.getKey());
				}
			}

			StorageConfig.getInstance().init(
					App.getAppContext(),
					(TcpConstant.IS_TIMLINE_MODE ? 1 : 3),
					jssHostName,
					jssTimeout
			);

			// Built from whatever the fields hold, which stays null for a key that was never
			// saved.
			Credential config_o = new Credential(jssAccessKey, jssSercretkey);
			service = new StorageClient(config_o);

		} catch (Exception ex) {
			LogUtils.e(ex.toString());
		}
	}

	@Override
	public String toString() {
		return "JSSConfigMessage [jssAccessKey=" + jssAccessKey + ", jssFileBucketName=" + jssFileBucketName
				+ ", jssHostName=" + jssHostName + ", jssImgBucketName=" + jssImgBucketName + ", jssSercretkey="
				+ jssSercretkey + ", jssTimeout=" + jssTimeout + "]";
	}

}
