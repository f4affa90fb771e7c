/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The time now, for the push SDK's log. */
public class DateUtils {
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
