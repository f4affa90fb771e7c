/*
 * Declares a package-private class with no fields or methods.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

class EmptyHolder {
}
