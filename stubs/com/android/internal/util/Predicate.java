/* Stand-in for a platform-internal interface that Android dropped and Fresco 0.8.1 still names: called members only. */
package com.android.internal.util;

/**
 * Stand-in for a platform-internal interface that Android dropped and that Fresco 0.8.1 (the
 * version React Native 0.20.1 is built on) still names: a test on one value.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
