/*
 * An image view whose measured height follows its width by a ratio: height = width * heightRatio
 * when the ratio is positive, and normal ImageView measuring otherwise. The ratio comes from a
 * styled attribute or from setHeightRatio.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;

public class DynamicHeightImageView extends ImageView {
    /**
     * 0 by default, which keeps normal measuring.
     */
    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads the ratio attribute.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.DynamicHeightImageView);

        // index 0: height ratio attribute
        if(a.hasValue(0)){
            heightRatio = a.getFloat(0,1);
        }

        a.recycle();
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if(heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 600 with ratio 0.75 gives height 450. The height spec is ignored and
            // the product is truncated toward zero.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(double ratio) {
        // Layout is requested only when the ratio actually changes.
        if(ratio != heightRatio){
            this.heightRatio = ratio;
            requestLayout();
        }
    }
}
