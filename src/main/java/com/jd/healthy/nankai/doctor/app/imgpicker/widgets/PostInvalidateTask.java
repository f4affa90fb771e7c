package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

// Invalidates the view from a posted task.
class PostInvalidateTask implements Runnable {

	final BaseZoomableImageView view;

	PostInvalidateTask(final BaseZoomableImageView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// postInvalidate lets this run from any thread.
		view.postInvalidate();
	}
}
