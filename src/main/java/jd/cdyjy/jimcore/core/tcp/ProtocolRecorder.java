package jd.cdyjy.jimcore.core.tcp;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

/**
 * Records the packets sent and received, one file a day for each direction, in the app's files
 * folder under protocol/. On while record is true.
 */
public class ProtocolRecorder {
    public static boolean record = false;

    private static String day() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String formatUpFileName() {
        return "up_" + day() + ".txt";
    }

    public static String formatDownFileName() {
        return "down_" + day() + ".txt";
    }

    public static synchronized void save(Context context, String fileName, String packet) {
        if (context == null) return;
        try {
            File dir = new File(context.getFilesDir(), "protocol");
            dir.mkdirs();
            FileWriter w = new FileWriter(new File(dir, fileName), true);
            try {
                w.write(DateTimeUtils.getFullDateTimeEN() + " " + packet + "\n");
            } finally {
                w.close();
            }
        } catch (Exception ignored) {
        }
    }
}
