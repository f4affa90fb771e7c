/*
 * Event wrapping a single int status; DEFAULT names the value 0.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

 public class StatusEvent {
     public static final int DEFAULT = 0;
    public int value;

    public StatusEvent(int value) {
        this.value = value;
    }

}
