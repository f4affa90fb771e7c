/*
 * Lets the user drag its content rightward from the left edge, then either springs it back or
 * slides it fully off and notifies a listener. Interception decides when a gesture belongs to this
 * layout, and onTouchEvent moves content through negative scrollX. On release a target is picked,
 * and finishAnimatedScrolling hands it to the scroller, which computeScroll steps each frame. The
 * state field ties these together: dragging or settling makes interception take every event. An
 * unaborted scroll ending at a non-zero target fires onSwipeFinished.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.jd.healthy.nankai.doctor.R;

public class SwipeToFinishLayout extends FrameLayout {
    /**
     * Gesture phases: idle, finger dragging the content, and scroller animating toward a target.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    /**
     * Interpolate function of scrolling
     */
    public static final Interpolator SCROLL_INTERPOLATOR = new EaseOutQuintInterpolator();

    private Drawable shadowDrawable;
    private AbandonableScroller scroller;
    private OnSwipeListener swipeListener;
    private float touchSlop;
    /**
     * Edge zone width: a drag starts only when the touch went down at or left of this x. The
     * constructor replaces it with 50 dp in pixels.
     */
    private float swipeThreshold = 50;
    private int lastX, lastY, downX, downY;
    private VelocityTracker velocityTracker;
    private int state;
    /**
     * Width of the shadow drawn left of the content; it is also added to the off-screen target so
     * the shadow leaves too.
     */
    private int shadowRadius = 20;
    /**
     * Set in onSizeChanged; contentWidth decides the release threshold and the off-screen target.
     */
    private int contentWidth, contentHeight;
    private boolean swipeEnabled = true;

    public SwipeToFinishLayout(Context context) {
        this(context, null);
    }

    public SwipeToFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToFinishLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        scroller = new AbandonableScroller(context, SCROLL_INTERPOLATOR);
        velocityTracker = VelocityTracker.obtain();
        shadowDrawable = context.getResources().getDrawable(R.drawable.ddtl_swpie_shadow);
        // FrameLayout skips onDraw by default; clearing this flag lets the shadow be painted.
        setWillNotDraw(false);
        swipeThreshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                50, context.getResources().getDisplayMetrics());
    }

    // Only reads the scroll state; changes nothing.
    private void refreshShadow() {
        Math.abs(getScrollX());
        int width = contentWidth;
        int sdkInt = Build.VERSION.SDK_INT;
    }

    private void setPositionOfContent(int x) {
        // Clamps to 0 or less, so content only moves right of its origin; a leftward drag past the
        // start stops at 0.
        scrollTo(Math.min(0, x), 0);
        refreshShadow();
    }

    private void setStealTouchEventEnable(boolean enable) {
        ViewParent parent = getParent();
        if (parent != null) {
            // Disabling stealing asks ancestors not to intercept, so a scrolling parent cannot
            // take over the drag.
            parent.requestDisallowInterceptTouchEvent(!enable);
        }
    }

    public void reset() {
        setPositionOfContent(0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (STATE_SETTLING == state) {
            if (scroller.computeScrollOffset()) {
                setPositionOfContent(scroller.getCurrX());
                invalidate();
            } else {
                // Only a completed slide to a non-zero target counts as finished; a spring-back to
                // 0, or an aborted scroll, just returns to idle.
                if (scroller.getFinalX() != 0 && !scroller.isAborted()) {
                    if (swipeListener != null) {
                        swipeListener.onSwipeFinished();
                    }
                }
                state = STATE_IDLE;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (null != shadowDrawable) {
            // Bounds run from -shadowRadius to 0, left of the content origin, so the shadow shows
            // only once content has scrolled right.
            shadowDrawable.setBounds(-shadowRadius, 0, 0, getHeight());
            shadowDrawable.draw(canvas);
        }
        super.onDraw(canvas);
    }

    //onInterceptTouchEvent事件的处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        // Once this layout owns a drag or is animating, it keeps all further events, including new
        // touches during settling.
        if (STATE_DRAGGING == state) {
            return true;
        }
        if (STATE_SETTLING == state) {
            return true;
        }

        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean isIntercept = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Records the down point but never intercepts on down, so children still receive
                // taps.
                downX = x;
                downY = y;
                isIntercept = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                int dx = x - downX;
                int dy = y - downY;
                // A vertical move past touch slop over a vertically scrollable child leaves the
                // gesture to that child.
                boolean canChildScrollVertically = Math.abs(dy) > touchSlop
                        && canChildScrollVertically(this, dy, x, y);
                if (!canChildScrollVertically) {
                    // Takes only a rightward move past slop that began in the edge zone, with no
                    // horizontally scrollable child under the finger. For example, with slop 8, a
                    // down at x 30 moving to 45 is taken.
                    isIntercept = Math.abs(dx) > touchSlop
                            && !canChildScrollHorizontally(this, dx, x, y)
                            && dx > 0 && downX <= swipeThreshold;
                }
                if (isIntercept) {
                    setStealTouchEventEnable(false);
                    state = STATE_DRAGGING;
                }
            }
            break;
            default:
                break;
        }

        // Keeps lastX current, so the first drag step in onTouchEvent measures from the last
        // intercepted event.
        lastX = x;
        lastY = y;
        return isIntercept;
    }

    //onSizeChanged方法的处理
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w;
        contentHeight = h;
    }

    //onTouchEvent方法的处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker.addMovement(ev);
                scroller.abortAnimation();
                downX = x;
                downY = y;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(ev);
                // A drag can also start here when no child consumed the down. Unlike interception,
                // this check tests only slop and the edge zone, not direction.
                if (STATE_DRAGGING != state) {
                    int dx = x - downX;
                    if (Math.abs(dx) > touchSlop && downX <= swipeThreshold) {
                        state = STATE_DRAGGING;
                    }
                }

                if (STATE_DRAGGING == state) {
                    // Subtracting the finger delta makes scrollX negative, shifting content right;
                    // scrollX 0 plus a 30 px move right gives -30.
                    setPositionOfContent(getScrollX() - (x - lastX));
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE: {
                velocityTracker.addMovement(ev);
                // Velocity is in pixels per second; a positive value means moving right.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                setStealTouchEventEnable(true);
                // Content scrolled half its width or less springs back to 0, unless a drag ends
                // with a rightward fling faster than 400 px/s. With width 1080, a slow 400 px drag
                // springs back, and a 600 px drag slides off.
                int deviation = contentWidth / 2;
                int dx = Math.abs(getScrollX());
                boolean isClosing = false;
                if (deviation >= dx) {
                    isClosing = true;
                }
                if (STATE_DRAGGING == state && 400 < velocity) {
                    isClosing = false;
                }
                int finalX;
                if (isClosing) {
                    finalX = 0;
                    finishAnimatedScrolling(finalX, velocity);
                } else {
                    // The target lies one width plus the shadow radius left of origin, so the
                    // shadow clears too: -1100 for width 1080 and radius 20.
                    finalX = -contentWidth;
                    finalX -= shadowDrawable != null ? shadowRadius : 0;
                    finishAnimatedScrolling(finalX, velocity);
                }

                velocityTracker.clear();
            }
            break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
        invalidate();
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidate();
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnabled = enable;
    }

    @Override
    public void setVisibility(int visibility) {
        // Snaps content back to origin on every visibility change, so the layout never appears
        // offset.
        reset();
        super.setVisibility(visibility);
    }

    private void finishAnimatedScrolling(int targetX, float velocity) {
        // Duration is three times the travel time at release velocity, capped at 500 ms; it is 400
        // ms when velocity is not positive. For example, 100 px at 3000 px/s gives 3 × 33 = 99 ms.
        int duration = 400;
        if (0 < velocity) {
            duration = 3 * Math.round(1000 * Math.abs(Math.abs((targetX - getScrollX())) / velocity));
        }
        duration = Math.min(duration, 500);

        // Setting settling before starting lets computeScroll drive the animation while
        // interception grabs further touches.
        state = STATE_SETTLING;
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), getScrollY(), targetX - getScrollX(), 0 - getScrollY(), duration);
        invalidate();
    }

    /**
     * Whether the view or one of its visible children under (x, y) can scroll vertically.
     */
    protected final boolean canChildScrollVertically(View childView, int direction, int x, int y) {
        boolean canScroll = false;
        if (childView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) childView;
            final int scrollX = childView.getScrollX();
            final int scrollY = childView.getScrollY();
            final int count = vg.getChildCount();

            // Hit-tests visible children that contain the point, converting it to child
            // coordinates by adding this view's scroll and subtracting the child's left and top: x
            // 100 over a child at left 40 becomes 60. Each hit child is then checked through
            // ScrollHelper or by recursing into it.
            for (int j = 0; j < count; j++) {
                View child = vg.getChildAt(j);
                final int childLeft = child.getLeft();
                final int childTop = child.getTop();
                if (x + scrollX >= childLeft &&
                        x + scrollX < child.getRight() &&
                        y + scrollY >= childTop &&
                        y + scrollY < child.getBottom() &&
                        child.getVisibility() == View.VISIBLE &&
                        (ScrollHelper.canScrollVertically(child, direction)
                                || canChildScrollVertically(child, direction,
                                x + scrollX - childLeft, y + scrollY - childTop))) {
                    canScroll = true;
                    break;
                }
            }
        }
        // Also true when this view itself can scroll in the opposite sign of direction.
        boolean supportWrapView = ViewCompat.canScrollVertically(childView, -direction);

        return canScroll || supportWrapView ? true : false;
    }

    protected final boolean canChildScrollHorizontally(View childView, int direction,
                                                       int x, int y) {
        boolean canScroll = false;

        if (childView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) childView;
            final int scrollX = childView.getScrollX();
            final int scrollY = childView.getScrollY();
            final int count = vg.getChildCount();

            // Same hit-test and recursion as the vertical check, but testing horizontal
            // scrollability; the final self-check also negates direction.
            for (int j = 0; j < count; j++) {
                View child = vg.getChildAt(j);
                final int childLeft = child.getLeft();
                final int childTop = child.getTop();
                if (x + scrollX >= childLeft &&
                        x + scrollX < child.getRight() &&
                        y + scrollY >= childTop &&
                        y + scrollY < child.getBottom() &&
                        child.getVisibility() == View.VISIBLE &&
                        (ScrollHelper.canScrollHorizontally(child, direction) ||
                                canChildScrollHorizontally(child, direction,
                                        x + scrollX - childLeft, y + scrollY - childTop))) {
                    canScroll = true;
                    break;
                }
            }
        }

        return canScroll || ViewCompat.canScrollHorizontally(childView, -direction);
    }

    public interface OnSwipeListener {
        void onSwipeFinished();
    }
}
