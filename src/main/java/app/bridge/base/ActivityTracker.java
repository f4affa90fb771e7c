/*
 * Callbacks for moving to the foreground or background, plus a lookup of the current Activity.
 */
package app.bridge.base;

import android.app.Activity;

/**
 * Activity 跟踪接口
 */
public interface ActivityTracker {
    void onForeground();
    void onBackground();
    Activity getCurrentMyActivity();
}
