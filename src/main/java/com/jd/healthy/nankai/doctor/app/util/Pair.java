/*
 * Immutable holder of two references of independent types, set once in the constructor.
 */
package com.jd.healthy.nankai.doctor.app.util;

public class Pair<F, S> {

    public final F first;

    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
