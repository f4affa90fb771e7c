/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package com.jd.stat.common;

import android.content.Context;

/** The statistics SDK's shared application context. */
public class CommonUtils {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
