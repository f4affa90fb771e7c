package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Both setImageURI methods pass straight through to SimpleDraweeView. They exist only as points
 * to change loading in one place.
 */
public class JdDraweeView extends SimpleDraweeView {
    public JdDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public JdDraweeView(Context context) {
        super(context);
    }

    public JdDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JdDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public void setImageURI(String uriString) {
        // The drawee library here takes a Uri only.
        super.setImageURI(uriString != null ? Uri.parse(uriString) : null);
    }
}
