package sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Named settings kept in the app's preferences (one preferences file per store name). */
public class PropertyStore {
	private final SharedPreferences prefs;

	public PropertyStore(Context context, String name) {
		prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String get(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void put(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return get(key, defValue);
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}
}
