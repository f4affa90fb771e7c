// Stand-in for material-dialogs 0.9.x (com.afollestad.materialdialogs), which is built on the old
// support library and does not run with androidx: only the members the app calls.
package com.afollestad.materialdialogs;

import android.view.Gravity;

public enum GravityEnum {
    START(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), END(Gravity.END);

    final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }
}
