/*
 * Lets the user swipe a view sideways to dismiss it. onTouch measures the drag from the down
 * position, and once the drag passes the touch slop it moves and fades the view. On release it
 * either animates the view back or slides it off. A slide-off chains three steps:
 * CollapseEndListener calls collapse(), which shrinks the height to 1 px through
 * HeightUpdateListener, and then DismissEndListener calls OnDismissCallback.onDismiss. downX,
 * translationX and swiping are cleared on release or cancel.
 */
package jd.cdyjy.inquire.ui.util.toast;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A touch listener for any view that may be "dismissed" by swiping
 * horizontally.
 *
 * <p>
 * This class requires API level 12 or later due to use of {@link
 * android.view.ViewPropertyAnimator}.
 */
@SuppressLint("NewApi")
public class SwipeDismissTouchListener implements View.OnTouchListener {
    // Cached ViewConfiguration and system-wide constant values
    private final int    touchSlop;
    /**
     * Fling speed bounds in pixels per second, scaled for screen density. A release counts as a
     * fling only when its horizontal speed lies between them.
     */
    private final int    minFlingVelocity;
    private final int    maxFlingVelocity;
    /**
     * Shared by every animation this listener starts: the snap-back, the slide-off and the height
     * collapse.
     */
    private final long   animationDuration;

    // Fixed properties
    final         View   view;
    /**
     * Package-visible so DismissEndListener can report the dismissal through it.
     */
    final         OnDismissCallback callback;

    // Transient properties
    private float        downX;
    /**
     * Current horizontal offset of the dragged view. onTouch adds it to each event's location so
     * that coordinates stay in the untranslated frame while the view moves.
     */
    private float        translationX;

    /**
     * Set once a move exceeds the touch slop. From then on, moves translate the view and are
     * consumed.
     */
    private boolean      swiping;
    /**
     * Obtained on ACTION_DOWN. Move, up and cancel handling is skipped while it is null.
     */
    private VelocityTracker velocityTracker;

    /**
     * The callback interface used by {@link SwipeDismissTouchListener} to inform
     * its client about a successful dismissal of the view for which it was created.
     */
    public interface OnDismissCallback {
        /**
         * Called when the dismiss animation is complete.
         *
         * @param view The originating {@link View} to be dismissed.
         */
        void onDismiss( View view );
    }

    public SwipeDismissTouchListener( View view, OnDismissCallback callback ) {
        ViewConfiguration viewConfig = ViewConfiguration.get( view.getContext() );
        touchSlop = viewConfig.getScaledTouchSlop();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger( android.R.integer.config_shortAnimTime );
        this.view = view;
        this.callback = callback;
    }


    @Override
    public boolean onTouch( View view, MotionEvent motionEvent ) {
        // The shift must come before any read of the event, because both the velocity tracker and
        // the view's own handler receive this same event.
        motionEvent.offsetLocation( translationX, 0 );

        final int viewWidth = this.view.getWidth();
        final MotionEvent finalMotionEvent = motionEvent;

        switch ( finalMotionEvent.getActionMasked() ) {
            case MotionEvent.ACTION_DOWN:
                downX = finalMotionEvent.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement( finalMotionEvent );
                // Passes the down to the view itself so its normal press handling begins.
                // Returning true keeps the rest of the gesture coming here.
                view.onTouchEvent( finalMotionEvent );
                return true;

            case MotionEvent.ACTION_CANCEL:
                if ( velocityTracker != null ) {
                    // An aborted gesture animates the view back to rest at full opacity and
                    // discards the tracker.
                    this.view.animate()
                        .translationX( 0 )
                        .alpha( 1 )
                        .setDuration( animationDuration )
                        .setListener( null );
                    velocityTracker.recycle();
                    velocityTracker = null;
                    translationX = 0;
                    downX = 0;
                    swiping = false;
                }
                break;

            case MotionEvent.ACTION_UP:
                if ( velocityTracker != null ) {
                    float deltaX = finalMotionEvent.getRawX() - downX;
                    velocityTracker.addMovement( finalMotionEvent );
                    // A unit of 1000 gives velocities in pixels per second, matching the fling
                    // bounds.
                    velocityTracker.computeCurrentVelocity( 1000 );
                    float velocityX = Math.abs( velocityTracker.getXVelocity() );
                    float velocityY = Math.abs( velocityTracker.getYVelocity() );
                    boolean dismiss = false;
                    boolean dismissRight = false;
                    // A drag past half the width dismisses in its own direction whatever its
                    // speed. With viewWidth 400 the limit is 200 px, so a 250 px drag to the left
                    // slides the view off to the left.
                    if ( Math.abs( deltaX ) > viewWidth / 2 ) {
                        dismiss = true;
                        dismissRight = ( deltaX > 0 );
                    } else if ( minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY < velocityX ) {
                        dismiss = true;
                        dismissRight = velocityTracker.getXVelocity() > 0;
                    }
                    // The slide-off moves a full width toward the chosen side while fading out,
                    // and its end starts the height collapse.
                    if ( dismiss ) {
                        // dismiss
                        this.view.animate()
                            .translationX( dismissRight ? viewWidth : -viewWidth )
                            .alpha( 0 )
                            .setDuration( animationDuration )
                            .setListener( new CollapseEndListener(this) );
                    } else {
                        // cancel
                        this.view.animate()
                            .translationX( 0 )
                            .alpha( 1 )
                            .setDuration( animationDuration )
                            .setListener( null );
                    }
                    // Per-gesture state is cleared so the next down starts from zero offset.
                    velocityTracker.recycle();
                    translationX = 0;
                    downX = 0;
                    swiping = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if ( velocityTracker == null ) {
                    break;
                }

                velocityTracker.addMovement( finalMotionEvent );
                float deltaX = finalMotionEvent.getRawX() - downX;
                // Passing the slop turns the gesture into a swipe. The parent is told not to
                // intercept, and a cancel copy of the event is sent to the view so it drops its
                // pending press.
                if ( Math.abs( deltaX ) > touchSlop ) {
                    swiping = true;
                    this.view.getParent().requestDisallowInterceptTouchEvent( true );
                    MotionEvent obtain = MotionEvent.obtain( finalMotionEvent );
                    obtain.setAction( MotionEvent.ACTION_CANCEL |
                             ( finalMotionEvent.getActionIndex()
                             << MotionEvent.ACTION_POINTER_INDEX_SHIFT ) );
                    this.view.onTouchEvent( obtain );
                    obtain.recycle();
                }

                if ( swiping ) {
                    translationX = deltaX;
                    this.view.setTranslationX( deltaX );
                    // Opacity falls linearly and reaches zero at half the width. With viewWidth
                    // 400, a 100 px drag gives alpha 0.5, and 200 px or more gives 0.
                    this.view.setAlpha(
                         Math.max( 0f, Math.min( 1f, 1f - 2f * Math.abs( deltaX ) / viewWidth ) )
                    );
                    return true;
                }
                break;
        }
        // Events that are not consumed return false so other handlers may act on them.
        return false;
    }


    /**
     * Shrinks the view from its current height to 1 px over the shared duration, then reports the
     * dismissal. HeightUpdateListener mutates the same layout params object on every frame.
     */
    final void collapse() {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt( originalHeight, 1 )
                .setDuration( animationDuration );

        animator.addListener( new DismissEndListener(this) );
        animator.addUpdateListener( new HeightUpdateListener(this, layoutParams) );
        animator.start();
    }
}
