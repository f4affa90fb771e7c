/*
 * Adds pinch zoom, double-tap zoom, panning, flings, and tap, long-press and swipe-down callbacks
 * to the zoomable image view. Each touch event first sets whether the parent may intercept:
 * blocked while moving, released on up or cancel. The event then goes to the scale detector, and
 * to the gesture detector only when no pinch is in progress. wasScaled is set by any pinch and
 * cleared on up or cancel, so a long press after a pinch is not reported. lockPanning decides
 * whether drags at minimum zoom pan the image or are left to the parent.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A class that represents the bitmap showed to the user. The image can be
 * zoomed and supports panning.
 */
public class MultiTouchZoomableImageView extends BaseZoomableImageView {

	/**
	 * When true, drags pan the image at any zoom and swipe-down is never reported.
	 */
	protected boolean lockPanning = false;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private boolean wasScaled = false;

	public MultiTouchZoomableImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initGestureDetectors(context);
	}

	public MultiTouchZoomableImageView(final Context context) {
		super(context);
		initGestureDetectors(context);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Exceptions from the detectors are printed, and the event still counts as consumed.
		try {
			// Keep the parent from intercepting moves
			if (viewParent != null) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					viewParent.requestDisallowInterceptTouchEvent(false);
					wasScaled = false;
					break;
				case MotionEvent.ACTION_MOVE:
					viewParent.requestDisallowInterceptTouchEvent(true);
					break;
				default:
					break;
				}
			}

			if (bitmap != null) {
				scaleDetector.onTouchEvent(event);
				if (!scaleDetector.isInProgress()) {
					gestureDetector.onTouchEvent(event);
				}
			}
			else {
				// With no bitmap, every event calls onTap, not only taps. Returning false on the
				// down event means the rest of that gesture is not delivered here.
				touchCallback.onTap();
				return false;
			}
		}
		catch (final Exception ex) {
			ex.printStackTrace();
		}

		return true;
	}

	protected void initGestureDetectors(final Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new MyGestureListener());
	}

	private class MyGestureListener extends
			android.view.GestureDetector.SimpleOnGestureListener {

		/**
		{@inheritDoc}
		Our implementation toggles between the minimum zoom and three times it.
		*/
		@Override
		public boolean onDoubleTap(final MotionEvent e) {
			// Any zoom other than the minimum resets to it without animation. At minimum zoom, it
			// animates over 200 ms to three times the minimum, centred on the tap point.
			if (getScale() != getMinScale()) {
				zoomTo(getMinScale());
			}
			else {
				animateZoomTo(getMinScale() * 3, e.getX(), e.getY(), 200);
			}
			return true;
		}

		@Override
		public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
			// Ignore all moves that have multiple pointers.
			if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1)) {
				return false;
			}
			if (scaleDetector.isInProgress()) {
				return false;
			}

			// Only a downward swipe that is not also a left, right or upward swipe is handled.
			if (!(e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 200)
					&& !(e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 200)
					&& !(e1.getY() - e2.getY() > 100 && Math.abs(velocityY) > 200)
					&& e2.getY() - e1.getY() > 100 && Math.abs(velocityY) > 200) {
				// Reported only when panning is unlocked and the image is not zoomed in; otherwise
				// the fling goes on to the panning below.
				if(!lockPanning && getScale()<=getMinScale()) {
					touchCallback.onSwipeDown();
					return true;
				}
			}

			try {
				final float diffX = e2.getX() - e1.getX();
				final float diffY = e2.getY() - e1.getY();

				// Flings faster than 800 px/s on either axis pan by half the finger travel over
				// 300 ms; a 400 px drag pans 200 px.
				if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
					animatePanBy(diffX / 2, diffY / 2, 300);
					invalidate();
				}
			}
			catch (final NullPointerException e) {
			}
			catch (final IllegalArgumentException exc) {
				exc.printStackTrace();
			}

			return super.onFling(e1, e2, velocityX, velocityY);
		}
		@Override
		public void onLongPress (final MotionEvent e) {
			if (touchCallback!=null && !wasScaled) {
				touchCallback.onLongPress();
			}
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			try {
				// Ignore scrolls with multiple pointers or while scaling.
				if ((e1 != null && e1.getPointerCount() > 1) || (e2 != null && e2.getPointerCount() > 1) || (scaleDetector != null && scaleDetector.isInProgress())) {
					return false;
				}

				// If we're not panning, let the parent handle it.
				if (lockPanning || getScale() > getMinScale()) {
					// Stops any running animation so it does not fight the drag. Negating the
					// distances turns the detector's old-minus-new values into image movement.
					stopAnimation();
					panBy(-distanceX, -distanceY);

					// Figure out if we should disallow parent intercept of
					// gesture.
					if (reachedHorizontalEdge(distanceX)) {
						if (viewParent != null) {
							viewParent.requestDisallowInterceptTouchEvent(false);
						}
					} else {
						if (viewParent != null) {
							viewParent.requestDisallowInterceptTouchEvent(true);
						}
					}
					// Clamps on both axes with no animation.
					correctBounds(true, true, false);

				} else {
					if (viewParent != null) {
						viewParent.requestDisallowInterceptTouchEvent(false);
					}
				}
			}
			catch (final IllegalArgumentException exc) {
				exc.printStackTrace();
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(final MotionEvent e) {
			// Returns false whenever the callback handled the tap.
			if (touchCallback != null) {
				touchCallback.onTap();
			}
			else {
				return super.onSingleTapConfirmed(e);
			}
			return false;
		}
	}

	class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(final ScaleGestureDetector detector) {
			if (detector == null || !detector.isInProgress()) {
				return false;
			}
			try {
				// Multiplies the current scale by this frame's pinch factor and clamps the result
				// to between 1 and getMaxScale(). Scale 2 with factor 1.1 gives 2.2. The lower
				// bound is 1, not getMinScale().
				final float mScaleFactor = getScale() * detector.getScaleFactor();

				final float compatScale = Math.min(getMaxScale(), Math.max(mScaleFactor, 1.0f));

				zoomToPoint(compatScale, detector.getFocusX(), detector.getFocusY());
				invalidate();
				wasScaled = true;
				return true;
			}
			catch (final IllegalArgumentException ex) {
				ex.printStackTrace();
			}
			return false;
		}
	}
}
