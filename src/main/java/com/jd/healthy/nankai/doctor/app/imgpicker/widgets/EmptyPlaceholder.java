/*
 * Package-private class with no members and no behaviour.
 */
package com.jd.healthy.nankai.doctor.app.imgpicker.widgets;

class EmptyPlaceholder {
}
