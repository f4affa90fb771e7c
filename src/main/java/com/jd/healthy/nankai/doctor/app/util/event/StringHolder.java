/*
 * Mutable box holding one public string value, set at construction.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
