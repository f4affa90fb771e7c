/* Stand-in for the statistics SDK (com.jd.stat / analytics, served by no registry; its report server can't be had): called members only. */
package com.jd.stat.common;

import android.content.Context;

/** Statistics reports: with no report server here, nothing is sent; it keeps the application context. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    private Context context;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
