/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

class Placeholder {
}
