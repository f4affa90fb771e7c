/*
 * Ten fragment lifecycle stages, listed in callback order, attach through detach.
 */
package com.jd.healthy.nankai.doctor.app.ui.lifecycle;

public enum FragmentState {
    ATTACH,
    CREATE,
    CREATE_VIEW,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY_VIEW,
    DESTROY,
    DETACH
}
