/*
 * Shows an image under a crop rectangle centred in the view and exports the part of the image
 * inside it. The rectangle is recomputed from the aspect ratio whenever layout changes. It is
 * drawn with a grey border and a translucent dark mask around it. Once the image is ready and
 * after each finger lift, the image matrix is panned so no blank space shows inside the rectangle.
 * Cropping maps the rectangle back through the matrix into bitmap pixels, trims it to the bitmap
 * and the aspect ratio, and scales the result to aspectX pixels wide.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A class that represents the bitmap showed to the user together with a crop
 * rectangle. The image supports zooming and panning.
 */
public class CropImageView extends MultiTouchZoomableImageView {

	/**
	 * Gap in pixels between the crop rectangle and the view edges, along the axis the rectangle
	 * fills.
	 */
	private static final int CROP_MARGIN = 50;

	// The mask colour
	Paint shadowPaint;
	// The border colour
	Paint borderPaint;
	// Reused rect for drawing the mask around the crop
	private Rect maskRect;
	// The rectangle representing the crop we are making.
	private Rect cropRect;

	/**
	 * Target ratio in width and height units. Both must be positive for computeCropRect to produce
	 * a rectangle, and aspectX also sets the output width of the crop in pixels.
	 */
	private int aspectX, aspectY;

	public CropImageView(final Context context) {
		super(context);
		initView(context);
	}

	public CropImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Cuts the part of the image under the crop rectangle and scales it to the
	 * aspect width.
	 */
	private Bitmap getCroppedBitmap() {
		final Bitmap source = getImageBitmap();
		if (source == null) {
			return null;
		}

		final Rect cropRect = this.cropRect;
		if (cropRect == null) {
			return source;
		}

		// Inverts the matrix for the rectangle's top-left corner: view coordinate minus
		// translation, divided by scale, gives a bitmap pixel. Only the X scale is read, and it is
		// used for both axes.
		final Matrix matrix = getImageViewMatrix();
		final float translateX = getValue(matrix, Matrix.MTRANS_X);
		final float translateY = getValue(matrix, Matrix.MTRANS_Y);
		final float scaleX = getValue(matrix, Matrix.MSCALE_X);
		int x = (int) ((cropRect.left - translateX) / scaleX);
		int y = (int) ((cropRect.top - translateY) / scaleX);

		// For example, a 400-pixel-wide rectangle at scale 2 covers 200 bitmap pixels.
		int cropWidth = (int) (cropRect.width() / scaleX);
		int cropHeight = (int) (cropRect.height() / scaleX);
		// Clamps the origin and size so the region stays inside the bitmap, which createBitmap
		// requires.
		if (x < 0) {
			x = 0;
		}

		if (y < 0) {
			y = 0;
		}
		if (cropWidth > source.getWidth() - x) {
			cropWidth = source.getWidth() - x;
		}
		if (cropHeight > source.getHeight() - y) {
			cropHeight = source.getHeight() - y;
		}
		// Shrinks whichever side is too long to match aspectY/aspectX. With aspect 4:3 the ratio
		// is 0.75; a 200x180 region has ratio 0.9, so its height becomes 150.
		final float aspect = (float) aspectY / (float) aspectX;
		if (aspect < (float) cropHeight / (float) cropWidth) {
			cropHeight = (int) ((float) cropWidth * aspect);
		} else {
			cropWidth = (int) ((float) cropHeight / aspect);
		}
		final Matrix m = new Matrix();
		// Maps cropWidth to aspectX pixels. For a 200x150 region and aspectX 400, the scale is 2
		// and the result is 400x300.
		final float scale = (float) aspectX / (float) cropWidth;
		m.setScale(scale, scale);
		// Any exception from createBitmap, such as from a width or height clamped to zero, makes
		// the method return null.
		try {
			return Bitmap.createBitmap(source, x, y, cropWidth, cropHeight, m, false);
		} catch (final Exception e) {
			return null;
		}
	}

	/**
	 * Takes effect at the next layout change, when onLayout recomputes the crop rectangle. Calling
	 * it after layout leaves the current rectangle unchanged.
	 */
	public void setAspectRatio(final int x, final int y) {
		aspectX = x;
		aspectY = y;
	}

	/**
	 * Initializes the CropImageView.
	 * 
	 * @param context
	 *            the view's context.
	 */
	protected void initView(final Context context) {
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.argb(153, 0, 0, 0));
		borderPaint = new Paint();
		borderPaint.setColor(Color.rgb(153, 153, 153));
		maskRect = new Rect();
		// With lockPanning on, one-finger drags pan the image even at minimum zoom, and swipe-down
		// is never reported.
		lockPanning = true;
	}

	@Override
	protected void onImageReady() {
		correctToCrop(true);
	}

	// We determine a aspect ratio by the given aspect ratio parameters.
	@Override
	protected Rect computeCropRect() {
		// Fits the rectangle to the view's limiting axis. For example, a 1080x1920 view with
		// aspect 1:1 has viewRatio 1.78, which is above 1.0, so the rectangle is 980x980 with top
		// (1920-980)/2 = 470.
		if (aspectX > 0 && aspectY > 0) {
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();

			final float inputRatio = (float) aspectY / (float) aspectX;
			final float viewRatio = (float) viewHeight / (float) viewWidth;

			Rect cropRect;
			if (inputRatio < viewRatio) {
				final int cropWidth = viewWidth - CROP_MARGIN * 2;
				final int cropHeight = aspectY * cropWidth / aspectX;
				final int x = CROP_MARGIN;
				final int y = (viewHeight - cropHeight) / 2;
				cropRect = new Rect(x, y, x + cropWidth, y + cropHeight);
			} else {
				final int cropHeight = viewHeight - CROP_MARGIN * 2;
				final int cropWidth = aspectX * cropHeight / aspectY;
				final int x = (viewWidth - cropWidth) / 2;
				final int y = CROP_MARGIN;
				cropRect = new Rect(x, y, x + cropWidth, y + cropHeight);
			}
			return cropRect;
		}
		// With null, onDraw draws no border or mask, the correction methods do nothing, and
		// getCroppedBitmap returns the whole source.
		return null;
	}

	public byte[] getCroppedImage() {
		final Bitmap cropped = getCroppedBitmap();
		if (cropped == null) {
			return null;
		}
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Encodes to JPEG at quality 90 in memory.
		cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);

		// Recycles the encoded bitmap only when it is not the same object as the view's bitmap
		// field.
		if (cropped != bitmap) {
			cropped.recycle();
		}
		final byte[] bytes = os.toByteArray();
		try {
			os.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Draw the crop
		final Rect cropRect = this.cropRect;
		if (cropRect != null) {
			canvas.drawLine(cropRect.left, cropRect.top, cropRect.right,
					cropRect.top, borderPaint);
			canvas.drawLine(cropRect.left, cropRect.top, cropRect.left,
					cropRect.bottom, borderPaint);
			canvas.drawLine(cropRect.right, cropRect.top, cropRect.right,
					cropRect.bottom, borderPaint);
			canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.right,
					cropRect.bottom, borderPaint);
			// Draws the mask as four bands: full width above and below the rectangle, and side
			// bands only between its top and bottom, so no area is shaded twice.
			maskRect.set(0, 0, getRight(), cropRect.top);
			canvas.drawRect(maskRect, shadowPaint);
			maskRect.set(0, cropRect.top, cropRect.left, cropRect.bottom);
			canvas.drawRect(maskRect, shadowPaint);
			maskRect.set(cropRect.right, cropRect.top, getRight(),
					cropRect.bottom);
			canvas.drawRect(maskRect, shadowPaint);
			maskRect.set(0, cropRect.bottom, getRight(), this.getBottom());
			canvas.drawRect(maskRect, shadowPaint);
		}
	}

	// We override this so we can correct the bounds immediately
	@Override
	protected void onLayout(final boolean changed, final int left,
			final int top, final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputes only on a change, because the rectangle depends on the view's width and
		// height.
		if (changed) {
			cropRect = computeCropRect();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final boolean result = super.onTouchEvent(event);

		if (bitmap == null) {
			return result;
		}

		final int action = event.getAction();
		// Snapping happens on finger lift, so the image can move past the rectangle while
		// dragging.
		if (action == MotionEvent.ACTION_UP) {
			if (isAnimating()) {
				// While animating, correct without animation
				if (correctToCrop(false)) {
					// If we corrected, stop the running animation.
					stopAnimation();
				}
			} else {
				correctToCrop(true);
			}
		}
		return result;
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		// Passes the current rectangle so the base class can fit the image against it. Before the
		// first layout the rectangle is still null.
		super.setBitmapWithCropRect(bitmap, cropRect);
	}

	public boolean saveCroppedImage(final String pathString){
		final Bitmap bmp = getCroppedBitmap();
		// The third argument is true when the cropped bitmap is a different object from the bitmap
		// field.
		return com.jd.healthy.nankai.doctor.app.picker.file.FileUtils.saveBitmap(bmp, pathString, bmp != bitmap);
	}

	@Override
	protected void correctBounds(final boolean allowPan, final boolean allowRot,
			final boolean allowZoom) {
		// Called during scrolls. It pulls the image back only when an edge has moved wholly past
		// the opposite side of the rectangle, for example when the image's top lies below
		// cropRect.bottom. correctToCrop closes smaller gaps after the finger lifts.
		final Bitmap bitmap = this.bitmap;
		if (bitmap == null) {
			return;
		}

		final Rect cropRect = this.cropRect;
		if (cropRect == null) {
			// If we have no crop rect, just make the image appear invalid
			invalidate();
			return;
		}

		final Matrix matrix = getImageViewMatrix();

		float deltaX = 0, deltaY = 0;
		float[] matrixPoints = new float[2];
		matrixPoints[0] = 0;
		matrixPoints[1] = 0;
		mapPoints(matrix, matrixPoints);

		float[] matrixPoints2 = new float[2];
		matrixPoints2[0] = bitmap.getWidth();
		matrixPoints2[1] = bitmap.getHeight();
		mapPoints(matrix, matrixPoints2);

		// allowPan gates the vertical correction, and allowRot gates the horizontal one.
		if (allowPan) {
			if (matrixPoints[1] > cropRect.bottom) {
				deltaY = cropRect.bottom - matrixPoints[1];
			} else if (matrixPoints2[1] < cropRect.top) {
				deltaY = cropRect.top - matrixPoints2[1];
			}
		}

		if (allowRot) {
			if (matrixPoints[0] > cropRect.right) {
				deltaX = cropRect.right - matrixPoints[0];
			} else if (matrixPoints2[0] < cropRect.left) {
				deltaX = cropRect.left - matrixPoints2[0];
			}
		}

		final float deltaX2 = deltaX, deltaY2 = deltaY;
		panBy(deltaX2, deltaY2);
		// The pan has already been applied. The 250 ms TranslateAnimation starts at minus the
		// delta, so the view slides from the old spot to the new one.
		if (allowZoom) {
			final Animation anim = new TranslateAnimation(-deltaX2, 0,
					-deltaY2, 0);
			anim.setStartTime(SystemClock.elapsedRealtime());
			anim.setDuration((long) 250);
			setAnimation(anim);
		}
		setImageMatrix(getImageViewMatrix());
	}

	// Will correct the bounds to have no blank space.
	protected boolean correctToCrop(final boolean allowAnimate) {
		// Returns whether a pan was needed. For example, an image left edge at 80 with
		// cropRect.left at 50 gives deltaX -30, which moves the image left until it covers that
		// edge.
		if (bitmap == null || cropRect == null) {
			return false;
		}

		final Rect cropRect = this.cropRect;
		final Matrix matrix = getImageViewMatrix();

		float deltaX = 0, deltaY = 0;
		final float[] p1 = new float[] { 0, 0 };
		final float[] p2 = new float[] { bitmap.getWidth(), bitmap.getHeight() };
		mapPoints(matrix, p1);
		mapPoints(matrix, p2);

		boolean deltaSet = false;
		// The left edge is checked before the right, so an image narrower than the rectangle only
		// has its left gap closed; the top and bottom work the same way.
		if (p1[0] > cropRect.left) {
			deltaX = cropRect.left - p1[0];
			deltaSet = true;
		} else if (p2[0] < cropRect.right) {
			deltaX = cropRect.right - p2[0];
			deltaSet = true;
		}

		if (p1[1] > cropRect.top) {
			deltaY = cropRect.top - p1[1];
			deltaSet = true;
		} else if (p2[1] < cropRect.bottom) {
			deltaY = cropRect.bottom - p2[1];
			deltaSet = true;
		}

		// Correct the view bounds with or without animation.
		if (allowAnimate && deltaSet) {
			// Animated corrections take 200 ms. Otherwise the pan is applied at once and the
			// matrix is pushed to the view.
			animatePanBy(deltaX, deltaY, 200);
		} else if (deltaSet) {
			panBy(deltaX, deltaY);
			setImageMatrix(getImageViewMatrix());
		}

		return deltaSet;
	}
}
