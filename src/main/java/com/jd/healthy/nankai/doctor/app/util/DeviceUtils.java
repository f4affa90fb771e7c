/*
 * Static helpers that read device and network facts from Android system services: OS release, an
 * identifier, subscriber id, network type, screen size and density bucket. The network type
 * queries go through findNetworkInfo, which prefers the active network and otherwise falls back to
 * the first usable one; isNetworkAvailable alone asks only for the active network. The screen size
 * string is computed once and kept in a static field.
 */
package com.jd.healthy.nankai.doctor.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {

	/**
	 * Cached "widthxheight" string; stays null until a lookup succeeds, so a failed lookup is
	 * retried on the next call.
	 */
	private static String screenSize;

	private DeviceUtils() {

	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) {
		String m = Settings.Secure.getString(context
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID comes first; the telephony device id is tried only when it is null or empty,
		// and the result may still be null.
		if (TextUtils.isEmpty(m)) {
			TelephonyManager tm = (TelephonyManager) context
					.getApplicationContext().getSystemService(
							Context.TELEPHONY_SERVICE);
			if (tm != null) {
				m = tm.getDeviceId();
			}		
		}
		return m;
	}

	/**
	 * IMSI
	 */
	public static String getSimSubscriberId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		return tm.getSubscriberId();
	}
	
	public static int getNetworkType(Context context){
		if(hasActiveNetwork(context)){
			return findNetworkInfo(context).getType();
		}
		// Returned when findNetworkInfo yields nothing, including for a null context.
		return -1000;
	}
	
	public static String getNetworkTypeName(Context context){
		if(hasActiveNetwork(context)){
			return findNetworkInfo(context).getTypeName();
		}
		return  "error";
	}

	private static char shiftChar(byte ch, int offset) {
		return (char) (ch - baseLetter(offset & 1));
	}

	/**
	 * 返回分辨率
	 */
	public static String getScreenSize(Context context) {
		// Only the first successful call queries the WindowManager, giving for example
		// "1080x1920"; any Throwable is swallowed and leaves the cache empty, so null is returned.
		if (TextUtils.isEmpty(screenSize)) {
			try {
				WindowManager wm = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				screenSize = metrics.widthPixels + "x" + metrics.heightPixels;
			} catch (Throwable t) {
			}
		}
		return screenSize;
	}

	public static boolean hasActiveNetwork(Context context) {
		// Also true when there is no active network but the fallback scan in findNetworkInfo found
		// a usable one.
		return findNetworkInfo(context) != null;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			// No fallback scan here: with no active network the answer is false.
			return info.isAvailable() && info.isConnectedOrConnecting();
		}
		return false;
	}

	private static NetworkInfo findNetworkInfo(
			Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager connMan = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connMan == null) {
			return null;
		}
		NetworkInfo info = connMan.getActiveNetworkInfo();
		// Fallback: the first entry that is non-null, available and connected or connecting wins;
		// a null array is treated as empty.
		if (info == null) {
			NetworkInfo netInfoList[] = connMan.getAllNetworkInfo();
			int len = netInfoList != null ? netInfoList.length : 0;
			for (int n = 0; n < len; n++) {
				NetworkInfo netInfo = netInfoList[n];
				if (netInfo != null && netInfo.isAvailable()
						&& netInfo.isConnectedOrConnecting()) {
					info = netInfo;
					break;
				}
			}
		}
		return info;
	}

	private static byte baseLetter(int offset) {
		return (byte) (offset == 0 ? 'A' : 'a');
	}

	private static String encodeString(final String src) {
		if (TextUtils.isEmpty(src)) {
			return "";
		}
		StringBuilder b = new StringBuilder();
		for (int n = 0, len = src.length(); n < len; n++) {
			char ch = src.charAt(n);
			b.append(ch + ch % len);
		}
		b.reverse();
		return b.toString();
	}
	
	public static String getDensityBucket(Context context){
		String result = "";
		// Only exact densityDpi values map to a bucket; any other value, such as 420, leaves the
		// result empty.
		int type = context.getResources().getDisplayMetrics().densityDpi;
		switch (type) {
		case 120:
		
			result = "LDPI";
			break;
		case 160:
			result = "MDPI";
		    break;
		case 240:
			result = "HDPI";
		    break;
		case 320:
			result = "XHDPI";
		    break;
		case 480:
			result = "XXHDPI";
		    break;
		case 640:
			result = "XXXHDPI";
		    break;
		case 400:
			result = "XMHDPI";
		    break;
		case 213:
			result = "TVDPI";
		    break;
		default:
			break;
		}	
		
		return result;
		
	}
}
