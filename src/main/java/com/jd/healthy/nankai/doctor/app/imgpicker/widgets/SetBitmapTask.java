/*
 * Runnable that applies a bitmap to the view when run, passing on whether the zoom is reset; it
 * holds the view and bitmap until then.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import android.graphics.Bitmap;

// Sets the bitmap from a posted task.
class SetBitmapTask implements Runnable {

	final BaseZoomableImageView view;
	final boolean resetZoom;
	final Bitmap bitmap;

	SetBitmapTask(final BaseZoomableImageView view, final Bitmap bitmap, final boolean resetZoom) {
		this.view = view;
		this.bitmap = bitmap;
		this.resetZoom = resetZoom;
	}

	@Override
	public void run() {
		view.applyBitmap(bitmap, resetZoom);
	}
}
