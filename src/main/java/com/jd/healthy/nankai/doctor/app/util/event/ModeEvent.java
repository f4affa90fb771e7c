/*
 * Event carrying a mode flag, where MODE_DISABLED is 0 and MODE_ENABLED is 1.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public class ModeEvent {
    public static final int MODE_DISABLED = 0;
    public static final int MODE_ENABLED = MODE_DISABLED+1;

    private int mode;

    public ModeEvent(int mode) {
        this.mode = mode;
    }
}
