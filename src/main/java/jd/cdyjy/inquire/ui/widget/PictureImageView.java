/*
 * An image view that always measures as a square, with its height taken from the measured width.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PictureImageView extends AppCompatImageView {

    public PictureImageView(Context context) {
        super(context);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PictureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the size of the width spec is reused, in EXACTLY mode, so a width spec of at most 300
     * gives a height spec of exactly 300, whatever height the parent asked for.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取与宽度相同的值，保持正方形
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
    }

}
