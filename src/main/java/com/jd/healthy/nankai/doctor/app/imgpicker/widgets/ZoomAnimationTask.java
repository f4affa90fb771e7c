/*
 * Runnable that animates the zoom around a fixed focus point, reposting itself on the view every
 * frame until durationMs has passed since startTime.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

//Handle Zoom animation.
class ZoomAnimationTask implements Runnable {

	final BaseZoomableImageView view;
	final float durationMs;
	final float startScale, scaleDelta;
	final float focusX, focusY;
	final long startTime;

	ZoomAnimationTask(final BaseZoomableImageView view, final float durationMs, final long startime,
						  final float startScale, final float scaleDelta, final float px, final float py) {
		this.view = view;
		this.durationMs = durationMs;
		startTime = startime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		focusX = px;
		focusY = py;
	}

	@Override
	public void run() {
		final long now = System.currentTimeMillis();
		final float currentMs = Math.min(durationMs, now - startTime);
		// scaleDelta is a rate per millisecond, not a total: startScale 1 with scaleDelta 0.01
		// gives 1.5 after 50 ms and 2 after 100 ms. startTime must come from
		// System.currentTimeMillis.
		final float currentScale = startScale + scaleDelta * currentMs;
		view.zoomToPoint(currentScale, focusX, focusY);

		if (currentMs < durationMs) {
			view.post(this);
		}
	}
}
