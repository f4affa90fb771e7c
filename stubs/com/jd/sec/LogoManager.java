/* Stand-in for the device-fingerprint ("logo"/eid) risk SDK (com.jd.sec, served by no registry; its server can't be had):
 * called members only. */
package com.jd.sec;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This device's fingerprint id (eid), made once on the device and kept in preferences. */
public class LogoManager {
    /** The fingerprint server's region. */
    public enum ServerLocation { CHA, INTL }

    private static LogoManager instance;
    private final SharedPreferences prefs;

    private LogoManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("jd_sec_logo", Context.MODE_PRIVATE);
    }

    public static synchronized LogoManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogoManager(context);
        }
        return instance;
    }

    public void initInBackground(ServerLocation location) {
        new Thread(this::getLogo, "LogoManager").start();
    }

    public synchronized String getLogo() {
        String logo = prefs.getString("logo", null);
        if (logo == null) {
            logo = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("logo", logo).apply();
        }
        return logo;
    }
}
