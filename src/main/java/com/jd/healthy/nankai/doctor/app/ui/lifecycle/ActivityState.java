/*
 * Six activity lifecycle stages, listed in callback order, create through destroy.
 */
package com.jd.healthy.nankai.doctor.app.ui.lifecycle;

public enum ActivityState {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
