/*
 * Declares an empty public class with no fields or methods.
 */
package com.jd.healthy.nankai.doctor.app.data;

public class InquireDataHolder {
}
