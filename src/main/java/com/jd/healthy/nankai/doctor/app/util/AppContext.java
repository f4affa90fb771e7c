package com.jd.healthy.nankai.doctor.app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

public final class AppContext {
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private AppContext() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Init utils.
     *
     * @param context the context
     */
    public static void init(@NonNull Context context) {
        // Only the application context is kept, so the static field never holds an Activity.
        AppContext.context = context.getApplicationContext();
    }

    /**
     * Return the context of Application object.
     *
     * @return the context of Application object
     */
    public static Context getContext() {
        if (context != null) return context;
        // Fails until init has run, rather than returning null.
        throw new NullPointerException("u should init first");
    }
}
