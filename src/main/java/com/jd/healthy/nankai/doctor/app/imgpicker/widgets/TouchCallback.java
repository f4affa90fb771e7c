/*
 * Callbacks the image view calls for single taps, long presses and downward swipes.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

public interface TouchCallback {
	void onTap();
	void onLongPress();
	void onSwipeDown();
}
