/*
 * Horizontally scrolling tab bar whose only child is a SlidingTabStrip, a LinearLayout that holds
 * the tabs and draws a rounded indicator bar along its bottom. The indicator is kept as left and
 * right pixel edges, which are -1 when hidden. setPositionOffset places it directly, a fraction of
 * the way between a tab and the next one, and cancels any running animation. animateIndicatorTo
 * instead starts a ValueAnimator toward a tab and hands the bounds and position to listener
 * classes. Each setter redraws through postInvalidateOnAnimation only when its value changes.
 */
package com.jd.m.andcorelib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import app.support.core.ContextChecker;
import app.support.core.Interpolators;

public class JDTabLayout extends HorizontalScrollView {

    public JDTabLayout(Context context) {
        this(context, null);
    }

    public JDTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ContextChecker.check(context);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // The strip is added as the single direct child that HorizontalScrollView allows. Its
        // content width lets it scroll, and its full height keeps the indicator at the bottom.
        final SlidingTabStrip slidingTabStrip = new SlidingTabStrip(context);
        tabStrip = slidingTabStrip;
        super.addView(slidingTabStrip, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * Gap in dp between a distant tab and the point from which the indicator starts to grow.
     */
    static final int TAB_MARGIN_DP = 24;
    private final  SlidingTabStrip tabStrip;

    int dpToPx(int dps) {
        // Rounded, not truncated: 24 dp at density 2.75 gives 66 px.
        return Math.round(getResources().getDisplayMetrics().density * dps);
    }

    class SlidingTabStrip extends LinearLayout {

        private int selectedIndicatorCornerRadius;
        /**
         * -1 means no tab is selected; positionOffset is the fraction of the way toward the next
         * tab and is applied only when above 0.
         */
        int selectedPosition = -1;
        float positionOffset;

        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        private int selectedIndicatorHeight;

        private final Paint selectedIndicatorPaint;

        private ValueAnimator indicatorAnimator;
        private int bottomBorderThickness;

        public SlidingTabStrip(Context context) {
            super(context);
            // A LinearLayout skips its own draw by default; clearing that flag lets the overridden
            // draw paint the indicator.
            setWillNotDraw(false);

            selectedIndicatorPaint = new Paint();
        }

        void setIndicatorColor(int color) {
            if (selectedIndicatorPaint.getColor() != color) {
                selectedIndicatorPaint.setColor(color);
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        void setIndicatorHeight(int indicatorHeight) {
            if (selectedIndicatorHeight != indicatorHeight) {
                selectedIndicatorHeight = indicatorHeight;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        void setIndicatorCornerRadius(int r) {
            if (this.selectedIndicatorCornerRadius != r) {
                this.selectedIndicatorCornerRadius = r;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        void setBottomBorderThickness(int bottomBorderThickness) {
            if (this.bottomBorderThickness != bottomBorderThickness) {
                this.bottomBorderThickness = bottomBorderThickness;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        public void draw(Canvas canvas) {

            super.draw(canvas);

            // Thick colored underline below the current selection
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft) {
                final RectF rect = new RectF(indicatorLeft,getHeight() - this.selectedIndicatorHeight, indicatorRight, getHeight());
                // Drawn after super.draw, so the bar covers the bottom of the tabs; it spans
                // selectedIndicatorHeight up from the bottom edge.
                canvas.drawRoundRect(rect, this.selectedIndicatorCornerRadius, this.selectedIndicatorCornerRadius, this.selectedIndicatorPaint);
            }
        }

        private void updateIndicatorPosition() {
            final View selectedTitle = getChildAt(selectedPosition);
            int left, right;

            // A missing or unmeasured tab hides the indicator by setting both edges to -1.
            if (selectedTitle != null && selectedTitle.getWidth() > 0) {
                left = selectedTitle.getLeft();
                right = selectedTitle.getRight();

                if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Linear blend of both edges: a tab at 0–100, a next tab at 100–260 and an
                    // offset of 0.25 give left 25 and right 140.
                    left = (int) (positionOffset * nextTitle.getLeft() + (1.0f - positionOffset) * left);
                    right = (int) (positionOffset * nextTitle.getRight() + (1.0f - positionOffset) * right);
                }
            } else {
                left = right = -1;
            }

            setIndicatorBounds(left, right);
        }

        boolean hasUnmeasuredTab() {
            // True when any tab has no width yet; an empty strip gives false.
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (tab.getWidth() <= 0) {
                    return true;
                }
            }
            return false;
        }

        void setPositionOffset(int position, float positionOffset) {
            // Cancelling first stops a running animator from sending further updates after the
            // bounds set here.
            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }

            this.selectedPosition = position;
            this.positionOffset = positionOffset;
            updateIndicatorPosition();
        }

        void animateIndicatorTo(final int position, final int duration) {

            if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
                indicatorAnimator.cancel();
            }

            final boolean isRtl = ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;

            View targetView = getChildAt(position);
            // For example, a position past the last tab recomputes the indicator for the current
            // selection instead.
            if (targetView == null) {
                // If we don't have a view, just update the position now and return
                updateIndicatorPosition();
                return;
            }

            final int startLeft = indicatorLeft;
            final int startRight = indicatorRight;
            final int targetLeft = targetView.getLeft();
            final int targetRight = targetView.getRight();
            int endLeft, endRight;
            // For an adjacent tab, endLeft and endRight keep the current edges, and both are
            // passed to the update listener together with the target edges.
            if (Math.abs(position - selectedPosition) <= 1) {
                // If the views are adjacent, we'll animate from edge-to-edge
                endLeft = startLeft;
                endRight = startRight;
            } else {
                // Else, we'll just grow from the nearest edge
                final int offset = JDTabLayout.this.dpToPx( TAB_MARGIN_DP);
                // Otherwise both edges collapse to one point 24 dp past the target on the side of
                // the old selection, mirrored in RTL: a target at 100–200 reached from a tab to
                // its right, at density 2.75, gives 266.
                if (position < selectedPosition) {
                    // We're going end at the left edge, but with the selection on the right
                    endLeft = endRight = isRtl ? targetLeft - offset : targetRight + offset;
                } else {
                    // We're going end at the right edge, but with the selection on the left
                    endLeft = endRight = isRtl ? targetRight + offset : targetLeft - offset;
                }
            }

            // No animator is created when these bounds already match the target's edges.
            if (endLeft != targetLeft || endRight != targetRight) {
                ValueAnimator animator = indicatorAnimator = new ValueAnimator();
                animator.setInterpolator(Interpolators.DEFAULT);
                animator.setDuration(duration);
                animator.setFloatValues(0, 1);
                animator.addUpdateListener(
                        new IndicatorAnimatorUpdateListener(
                                this,
                                endLeft,
                                targetLeft,
                                endRight,
                                targetRight));
                animator.addListener(
                        new IndicatorAnimatorListener(
                                this,
                                position));
                animator.start();
            }
        }

        void setIndicatorBounds(int left, int right) {
            // Equal bounds skip the redraw; -1 edges fail draw's check, so the bar is hidden.
            if (left != indicatorLeft || right != indicatorRight) {
                this.indicatorLeft = left;
                this.indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

    }
}
