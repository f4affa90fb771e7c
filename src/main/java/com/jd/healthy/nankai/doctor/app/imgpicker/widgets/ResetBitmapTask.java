package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import android.graphics.Bitmap;

// Sets the bitmap with a freshly computed crop rect from a posted task.
class ResetBitmapTask implements Runnable {

	final BaseZoomableImageView view;
	final Bitmap bitmap;

	ResetBitmapTask(final BaseZoomableImageView view, final Bitmap bitmap) {
		this.view = view;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The crop rectangle is computed at run time, so it uses the view size at that moment.
		view.setBitmapWithCropRect(bitmap, view.computeCropRect());
	}
}
