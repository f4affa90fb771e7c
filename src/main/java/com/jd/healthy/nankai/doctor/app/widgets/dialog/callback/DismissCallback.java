package com.jd.healthy.nankai.doctor.app.widgets.dialog.callback;

import androidx.fragment.app.Fragment;

/**
 * Told when a JDDialogFragment closes, with its content fragment (null for a custom view).
 */
public interface DismissCallback {
    void onDismiss(Fragment contentFragment);
}
