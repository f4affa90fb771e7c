/*
 * A Toolbar that shows its title in its own single-line TextView, added as a child with centered
 * gravity instead of using the toolbar's built-in title. The constructors read the Toolbar
 * titleTextAppearance and titleTextColor attributes and pass them to the overridden setters, which
 * store the values and apply them only once a title view exists. setTitle creates that view on the
 * first non-empty title, applies the stored appearance and color, and detaches it again for empty
 * titles. getTitle and isTitleTruncated read back the stored text and the view's layout.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;

public class CenterTitleToolbar extends Toolbar {

    public CenterTitleToolbar(Context context) {
        super(context);
        initTitleAttributes(context,null,R.attr.toolbarStyle);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTitleAttributes(context,attrs,R.attr.toolbarStyle);
    }

    public CenterTitleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitleAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Last text passed to setTitle; getTitle returns it even while the title view is detached.
     */
    private CharSequence mTitleText;

    /**
     * Style resource for the title view; 0 means none is set.
     */
    private int mTitleTextAppearance;

    /**
     * Title color; setTitle treats 0 as unset and uses white, so a fully transparent color cannot
     * be chosen.
     */
    private int mTitleTextColor;

    /**
     * Reads the style attributes through the toolbar's own context and routes them through the
     * overridden setters so they land in the fields above. The array is recycled in finally even
     * if a read fails. An appearance id of 0 means the attribute is absent and is skipped.
     */
    @SuppressLint("RestrictedApi") private void initTitleAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr){

        Context toolbarContext = getContext();

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(toolbarContext, attrs,
                R.styleable.Toolbar,defStyleAttr,0);

        try {
            int titleTextAppearance = a.getResourceId(R.styleable.Toolbar_titleTextAppearance,0);
            if (titleTextAppearance != 0) {
                setTitleTextAppearance(toolbarContext, titleTextAppearance);
            }
            // The color is applied only when the attribute is present, so an unset attribute
            // leaves mTitleTextColor at 0.
            if(a.hasValue(R.styleable.Toolbar_titleTextColor)) {
                setTitleTextColor(a.getColor(R.styleable.Toolbar_titleTextColor, 0xFFFFFFFF));
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Adds the view as a child and forces centered gravity. Its params become Toolbar params:
     * defaults when it has none, a converted copy when they are of another type, or a cast when
     * they already fit.
     */
    private void addCenteredView(View child) {

        ViewGroup.LayoutParams lp = child.getLayoutParams();
        final LayoutParams toolbarLp;
        if (lp == null) {
            toolbarLp = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            toolbarLp = generateLayoutParams(lp);
        } else {
            toolbarLp = (LayoutParams) lp;
        }
        toolbarLp.gravity = Gravity.CENTER;

        addView(child, toolbarLp);

    }



    /**
     * Created lazily by setTitle and reused; it is a child of this toolbar only while the title is
     * non-empty.
     */
    private TextView mTitleTextView;

    @Override
    public CharSequence getTitle() {
        return mTitleText;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean isTitleTruncated() {
        // With no title view, or no layout yet because it has not been measured, the title counts
        // as not truncated. Otherwise any line with ellipsized characters makes the result true.
        if (mTitleTextView == null) {
            return false;
        }
        final Layout titleLayout = mTitleTextView.getLayout();
        if (titleLayout == null) {
            return false;
        }
        final int lineCount = titleLayout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            if (titleLayout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    public void setCustomView(View view) {
        // Clearing the title first detaches the title view and resets mTitleText before all
        // children are removed. A later non-empty setTitle adds the title view back because its
        // parent is no longer this.
        setTitle(null);
        removeAllViews();
        addView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null and an empty string both take the removal branch.
        if (!TextUtils.isEmpty(title)) {
            if (mTitleTextView == null) {
                final Context context = getContext();
                mTitleTextView = new TextView(context);
                mTitleTextView.setSingleLine();
                mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
                if (mTitleTextAppearance != 0) {
                    mTitleTextView.setTextAppearance(context, mTitleTextAppearance);
                }
                if (mTitleTextColor != 0) {
                    mTitleTextView.setTextColor(mTitleTextColor);
                }else {
                    mTitleTextView.setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // Adds the view only when it is detached, so repeated calls do not add it twice.
            if (mTitleTextView.getParent() != this) {
                addCenteredView(mTitleTextView);
            }
        } else if (mTitleTextView != null && mTitleTextView.getParent() == this) {
            removeView(mTitleTextView);
        }
        // Text is set even on removal so the detached view does not keep stale text.
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        mTitleText = title;
    }

    /**
     * Sets title in resources for the ActionBar/Toolbar, if it exists.
     *
     * @param title The resources id of the title
     */
    public void setTitleRes(int title) {
        setTitle(DoctorHelperApplication.getStringById(title));
    }

    /**
     * Sets the text color, size, style, hint color, and highlight color from the specified
     * TextAppearance resource.
     */
    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        // Stored so a title view created later by setTitle picks it up.
        mTitleTextAppearance = resId;
        if (mTitleTextView != null) {
            mTitleTextView.setTextAppearance(context, resId);
        }
    }

    /** Set the text color of the title, if present. */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        mTitleTextColor = color;
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(color);
        }
    }
}
