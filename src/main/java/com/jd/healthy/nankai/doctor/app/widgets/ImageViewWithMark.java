/*
 * A compound view that inflates its layout into itself and holds an image with a second, small
 * image laid over it as a mark. Two styled attributes can set the image background and the mark
 * source when the view is built from XML. Callers size the image, load it from a URI string and
 * attach separate click listeners to the image, the mark and the empty area. Loading a URI also
 * shows or hides the mark, and detaching drops the image and mark listeners.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DensityUtil;

import com.jd.healthy.nankai.doctor.R;

public class ImageViewWithMark extends FrameLayout {
    JdDraweeView img;
    AppCompatImageView mark;

    public ImageViewWithMark(Context context) {
        super(context);
        init(context, null);
    }

    public ImageViewWithMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageViewWithMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        // Passing this as the root attaches the inflated children directly to this view, which is
        // why the findViewById calls below can find img and mark; it must run before those
        // lookups.
        LayoutInflater.from(context).inflate(R.layout.view_imageview_withmark, ImageViewWithMark.this);

        int imgBg = 0;
        int markSrc = 0;
        if(attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageViewWithMark);
            // attribute 0: image background, attribute 1: mark source
            imgBg = ta.getResourceId(0, 0);
            markSrc = ta.getResourceId(1, 0);
            // TypedArray instances are pooled, so it is recycled right after both ids are read.
            ta.recycle();
        }

        img = findViewById(R.id.img);
        mark = findViewById(R.id.mark);
        // Zero is the getResourceId default for an unset attribute, and it is also the value when
        // attrs is null, so the layout's own background and source are kept in that case.
        if(imgBg!=0){
            setImgBackground(imgBg);
        }
        if(markSrc!=0){
            setMarkSrc(markSrc);
        }
    }

    public JdDraweeView getImg() {
        return img;
    }

    public void setImgLayoutParam(FrameLayout.LayoutParams layoutParams){
        img.setLayoutParams(layoutParams);
    }

    /**
     * set size of img, converted with DensityUtil
     * @param w width
     * @param h height
     */
    public void setImgSize(int w, int h){
        // The cast needs img's parent to be a FrameLayout; any other LayoutParams type throws
        // ClassCastException here.
        final FrameLayout.LayoutParams laparams = (FrameLayout.LayoutParams) img.getLayoutParams();
        laparams.width = DensityUtil.toPx(getContext(), w);
        laparams.height = DensityUtil.toPx(getContext(), h);
        // The changed params are set again so the image is laid out with the new size.
        setImgLayoutParam(laparams);
    }

    public void setImgBackground(int resId){
        img.setBackgroundResource(resId);
    }

    public void setMarkSrc(int resId){
        mark.setImageResource(resId);
    }

    public void setOnMarkClickListener(View.OnClickListener onClickListener){
        mark.setOnClickListener(onClickListener);
    }

    public void setOnImgClickListener(View.OnClickListener onClickListener){
        img.setOnClickListener(onClickListener);
    }

    public void setMarkVisibale(boolean visibale){
        // GONE rather than INVISIBLE, so a hidden mark also takes no layout space.
        mark.setVisibility(visibale?VISIBLE:GONE);
    }

    public void setOnEmptyClickListener(View.OnClickListener onClickListener){
        // The listener goes on the container, so it fires only for touches that a clickable img or
        // mark does not consume.
        setOnClickListener(onClickListener);
    }

    public void setImgSrcUri(String uri){
        img.setImageURI(uri);
        // The mark follows the URI: null or "" hides it, and any other string shows it.
        setMarkVisibale(!TextUtils.isEmpty(uri));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both listeners on detach drops the references to them, so a view attached again
        // needs its listeners set again.
        if (mark != null)
            mark.setOnClickListener(null);
        if (img != null)
            img.setOnClickListener(null);
    }
}
