/*
 * Tracker that ignores foreground and background events and has no current Activity, so it returns
 * null.
 */
package app.bridge.base;

import android.app.Activity;

final class NoOpActivityTracker implements ActivityTracker {
    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public Activity getCurrentMyActivity() {
        return null;
    }
}
