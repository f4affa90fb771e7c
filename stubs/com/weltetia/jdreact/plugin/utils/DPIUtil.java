/* Stand-in for the React Native wrapper's utilities (see com.weltetia.jdreact.plugin.network.Config). */
package com.weltetia.jdreact.plugin.utils;

import android.content.res.Resources;

/** Density-independent pixels to pixels on this screen. */
public class DPIUtil {
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
