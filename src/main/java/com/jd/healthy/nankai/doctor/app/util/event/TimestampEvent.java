/*
 * Event carrying one long timestamp in a public field.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public class TimestampEvent {
    public long timestamp;

    public TimestampEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
