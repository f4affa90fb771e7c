package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An image view that shows one bitmap through a matrix and lets it be zoomed and panned. The
 * shown matrix is a base matrix (the bitmap fitted to the view, or covering a crop rectangle)
 * followed by the user's zoom and pan. Scale 1 is the fitted size.
 */
public class BaseZoomableImageView extends ImageView {

	private static final float MAX_SCALE = 5f;

	protected Bitmap bitmap;
	protected ViewParent viewParent;
	protected TouchCallback touchCallback;
	/** True while a pan animation is queued. */
	boolean scrollPosted;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private ScrollAnimationTask scrollTask;

	public BaseZoomableImageView(final Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public BaseZoomableImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewParent = getParent();
	}

	/** Called once a bitmap is shown; subclasses adjust it here. */
	protected void onImageReady() {
	}

	/** The rectangle the bitmap must cover, or null for none. */
	protected Rect computeCropRect() {
		return null;
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		if (getWidth() <= 0) {
			post(new SetBitmapTask(this, bitmap, true));
			return;
		}
		applyBitmap(bitmap, true);
	}

	/** Shows the bitmap fitted into the view, keeping the user's zoom unless resetZoom. */
	void applyBitmap(final Bitmap bitmap, final boolean resetZoom) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		baseMatrix.reset();
		if (bitmap != null) {
			final float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
		}
		if (resetZoom) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		if (bitmap != null) {
			onImageReady();
		}
	}

	/** Shows the bitmap scaled to cover cropRect and centred on it (fitted when cropRect is null). */
	public void setBitmapWithCropRect(final Bitmap bitmap, final Rect cropRect) {
		if (getWidth() <= 0) {
			post(new ResetBitmapTask(this, bitmap));
			return;
		}
		if (cropRect == null || bitmap == null) {
			applyBitmap(bitmap, true);
			return;
		}
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		final float scale = Math.max((float) cropRect.width() / bitmap.getWidth(), (float) cropRect.height() / bitmap.getHeight());
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f, cropRect.centerY() - bitmap.getHeight() * scale / 2f);
		suppMatrix.reset();
		setImageMatrix(getImageViewMatrix());
		onImageReady();
	}

	public Bitmap getImageBitmap() {
		return bitmap;
	}

	public Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	public float getValue(final Matrix matrix, final int whichValue) {
		matrix.getValues(matrixValues);
		return matrixValues[whichValue];
	}

	public void mapPoints(final Matrix matrix, final float[] points) {
		matrix.mapPoints(points);
	}

	public float getScale() {
		return getValue(suppMatrix, Matrix.MSCALE_X);
	}

	public float getMinScale() {
		return 1f;
	}

	public float getMaxScale() {
		return MAX_SCALE;
	}

	public void zoomTo(final float scale) {
		zoomToPoint(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void zoomToPoint(final float scale, final float x, final float y) {
		final float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
		final float delta = target / getScale();
		suppMatrix.postScale(delta, delta, x, y);
		correctBounds(true, true, false);
		setImageMatrix(getImageViewMatrix());
	}

	public void animateZoomTo(final float scale, final float x, final float y, final float durationMs) {
		final float startScale = getScale();
		post(new ZoomAnimationTask(this, durationMs, System.currentTimeMillis(), startScale,
				(scale - startScale) / durationMs, x, y));
	}

	public void panBy(final float dx, final float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	public void animatePanBy(final float dx, final float dy, final float durationMs) {
		stopAnimation();
		scrollTask = new ScrollAnimationTask(this, durationMs, System.currentTimeMillis(), dx, dy);
		scrollPosted = post(scrollTask);
	}

	public void stopAnimation() {
		if (scrollTask != null) {
			removeCallbacks(scrollTask);
			scrollTask = null;
		}
		scrollPosted = false;
		post(new PostInvalidateTask(this));
	}

	/** Lets go of the picture when the screen ends. */
	public void release() {
		stopAnimation();
		bitmap = null;
		super.setImageBitmap(null);
	}

	public boolean isAnimating() {
		return scrollPosted;
	}

	/** Ease-out cubic from b to b + c over d, at time t. */
	float interpolate(float t, final float b, final float c, final float d) {
		t = t / d - 1;
		return c * (t * t * t + 1) + b;
	}

	/** True when a pan by -distanceX would pull the image's edge into the view. */
	public boolean reachedHorizontalEdge(final float distanceX) {
		final RectF rect = imageRect();
		if (rect == null) {
			return true;
		}
		return distanceX < 0 ? rect.left >= 0 : rect.right <= getWidth();
	}

	/** Keeps the image on screen: centred along an axis where it is smaller than the view. */
	protected void correctBounds(final boolean allowPan, final boolean allowRot, final boolean allowZoom) {
		final RectF rect = imageRect();
		if (rect == null) {
			return;
		}
		float dx = 0, dy = 0;
		if (rect.width() <= getWidth()) {
			dx = (getWidth() - rect.width()) / 2f - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = (getHeight() - rect.height()) / 2f - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		if (allowPan) {
			panBy(dx, dy);
		}
	}

	private RectF imageRect() {
		if (bitmap == null) {
			return null;
		}
		final RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		return rect;
	}
}
