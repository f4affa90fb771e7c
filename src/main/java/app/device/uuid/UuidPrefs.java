/*
 * Holds a process-wide SharedPreferences handle opened on the first getPrefs call. putBoolean and
 * getBoolean use that handle, so getPrefs must run before them.
 */
package app.device.uuid;

import android.content.Context;
import android.content.SharedPreferences;

public final class UuidPrefs {

  static Context context;
  static SharedPreferences prefs;
  
  public static synchronized SharedPreferences getPrefs(final Context ctx) {
    context = ctx;
    if(prefs == null) {
      prefs = ctx.getSharedPreferences("JdAndroidUUID", Context.MODE_PRIVATE);
    }
    return prefs;
  }

  public static void putBoolean(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  public static boolean getBoolean(final String key){
    // Missing keys read as false.
    return prefs.getBoolean(key, false);
  }
}
