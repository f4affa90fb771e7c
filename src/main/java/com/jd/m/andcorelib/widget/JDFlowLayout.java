/*
 * Lays out children from left to right and wraps to a new row once the next child would cross the
 * right padding, leaving set gaps between neighbours and between rows. onMeasure measures each
 * child and runs the wrapping to find the total height. onLayout then runs the same wrapping on
 * the measured sizes to place the children. Both loops skip GONE children. The gaps come from XML
 * attributes or from a 4 dp default, and the setters only store the value.
 */
package com.jd.m.andcorelib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.support.R;

public class JDFlowLayout extends ViewGroup {

    /**
     * Gaps in pixels, stored as floats and cut to int whenever they are added to a position.
     */
    private float verticalSpacing;
    private float horizontalSpacing;


    public JDFlowLayout(Context context) {
        super(context);
        initAttributes(null, 0, 0);
    }

    public JDFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        // 4 dp in pixels, truncated: a density of 2.75 gives 11.
        int defaultSpacing = (int) (4 * getResources().getDisplayMetrics().density);

        int verticalSpacing = defaultSpacing;
        int horizontalSpacing = defaultSpacing;

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(
                    attrs, R.styleable.FlowLayout, defStyleAttr, defStyleRes);
            // Each attribute falls back to the default when it is absent.
            verticalSpacing = array.getDimensionPixelOffset(
                    R.styleable.FlowLayout_oscVerticalSpace, defaultSpacing);
            horizontalSpacing = array.getDimensionPixelOffset(
                    R.styleable.FlowLayout_oscHorizontalSpace, defaultSpacing);
            // The TypedArray is recycled right after reading, as the platform requires.
            array.recycle();
        }
        setVerticalSpacing(verticalSpacing);
        setHorizontalSpacing(horizontalSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            // A single child sits at the top-left padding corner with no wrap test.
            if (count == 1) {
                View onlyChild = getChildAt(0);
                onlyChild.layout(paddingLeft, paddingTop,
                        paddingLeft + onlyChild.getMeasuredWidth(),
                        paddingTop + onlyChild.getMeasuredHeight());
                return;
            }
            // The wrap test below compares against these layout bounds; onMeasure applies the same
            // test against its resolved width.
            int width = r - l;
            int right = paddingLeft;
            int top = paddingTop;
            int bottom = 0;

            int paddingRight = getPaddingRight();

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // bottom holds the tallest height in the current row and restarts at the first
                // child's height when a row wraps.
                // Example: width 300, padding 10 on each side, right at 250 and a child 50 wide
                // gives 250+50+10 = 310 > 300, so the child starts a new row.
                if (right + childWidth + paddingRight > width) {
                    right = paddingLeft;
                    // A new row begins below the previous one: top 10, tallest child 40 and
                    // spacing 8 give 58.
                    top = (int) (top + bottom + verticalSpacing);
                    bottom = childHeight;
                }
                bottom = Math.max(childHeight, bottom);
                child.layout(right, top, right + childWidth, top + childHeight);
                // The next child starts after this one plus the horizontal gap, truncated to int.
                right = (int) (right + childWidth + horizontalSpacing);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the requested size, an EXACTLY spec gives the spec size, while AT_MOST and
        // UNSPECIFIED give 0.
        int width = ViewGroup.resolveSize(0, widthMeasureSpec);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Right limit for a child's right edge; dR > widthUsed is the same condition as the wrap
        // test in onLayout.
        int widthUsed = width - paddingRight;

        int count = getChildCount();
        int right = paddingLeft;
        int top = paddingTop;
        int bottom = 0;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams childParam = child.getLayoutParams();
            // Each child is measured against the parent's specs minus the padding, following its
            // own LayoutParams.
            int childWidthMS = getChildMeasureSpec(widthMeasureSpec,
                    paddingLeft + paddingRight, childParam.width);
            int childHeightMS = getChildMeasureSpec(heightMeasureSpec,
                    paddingTop + paddingBottom, childParam.height);
            child.measure(childWidthMS, childHeightMS);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int dR = right + childWidth;

            if (dR > widthUsed) {
                // On a wrap this child opens the new row at the left padding, so right already
                // moves past it.
                right = (int) (paddingLeft + childWidth + horizontalSpacing);
                top = (int) (top + bottom + verticalSpacing);
                bottom = childHeight;
            } else {
                right = (int) (dR + horizontalSpacing);
            }
            bottom = Math.max(childHeight, bottom);
        }
        // The height is the last row's top plus its tallest child plus the bottom padding: 58 + 40
        // + 10 = 108. resolveSize then caps it to any AT_MOST limit.
        int heightUsed = top + bottom + paddingBottom;
        setMeasuredDimension(width, ViewGroup.resolveSize(heightUsed, heightMeasureSpec));
    }

    /**
     * Sets the horizontal spacing between children.
     */
    public void setHorizontalSpacing(float spacing) {
        this.horizontalSpacing = spacing;
    }

    /**
     * Sets the vertical spacing between children.
     */
    public void setVerticalSpacing(float spacing) {
        this.verticalSpacing = spacing;
    }

}
