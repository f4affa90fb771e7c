/*
 * Empty public class with no fields or methods.
 */
package com.jd.healthy.nankai.doctor.app.ui;

public class UiHolder {
}
