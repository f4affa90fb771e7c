/*
 * Runs one frame of an animated pan and reposts itself until durationMs has passed since
 * startTime. Each frame interpolates the total offset from 0 towards the target on each axis. It
 * pans only by the change since the last frame, kept in lastX and lastY, so the steps add up to
 * the interpolated total. Bounds are corrected every frame.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

//Handle scroll animation
class ScrollAnimationTask implements Runnable {

	final float targetX, targetY, durationMs;
	final BaseZoomableImageView view;
	final long startTime;
	float lastX, lastY;

	ScrollAnimationTask(final BaseZoomableImageView view, final float durationMs, final long startTime,
						final float panX, final float panY) {
		this.view = view;
		this.durationMs = durationMs;
		this.startTime = startTime;
		targetX = panX;
		targetY = panY;
		lastX = 0;
		lastY = 0;
	}

	@Override
	public void run() {
		final long now = System.currentTimeMillis();
		// startTime must come from System.currentTimeMillis. Capping at durationMs makes the last
		// frame interpolate at the full duration.
		final float currentMs = Math.min(durationMs, now - startTime);
		final float currentX = view.interpolate(currentMs, 0, targetX, durationMs);
		final float currentY = view.interpolate(currentMs, 0, targetY, durationMs);
		view.panBy(currentX - lastX, currentY - lastY);
		view.correctBounds(true, true, false);
		lastX = currentX;
		lastY = currentY;
		// If we're not done scrolling, continue
		if (currentMs < durationMs) {
			view.scrollPosted = view.post(this);
		}
		else {
			view.stopAnimation();
		}
	}
}
