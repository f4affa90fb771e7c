/*
 * Puts a loading-spinner layout on top of an activity's window decor view and removes it again.
 * showLoading returns the view that dismissLoading needs to remove it.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.healthy.nankai.doctor.R;

public class LoadingViewHelper {
    public static View showLoading(Activity ctx) {
        ViewGroup decorView = (ViewGroup) ctx.getWindow().getDecorView();
        int id = R.layout.activity_login_loading; //加载圈布局
        // Inflating with attachToRoot false gives the view layout params from the decor view, and
        // the addView call that follows attaches it.
        View loadingView = LayoutInflater.from(ctx).inflate(id, decorView, false);
        decorView.addView(loadingView);
        return loadingView;
    }

    public static void dismissLoading(Activity ctx, View view) {
        ViewGroup decorView = (ViewGroup) ctx.getWindow().getDecorView();
        // A null view is ignored, so calling this before any showLoading does nothing.
        if (view != null) {
            decorView.removeView(view);
        }
    }
}
