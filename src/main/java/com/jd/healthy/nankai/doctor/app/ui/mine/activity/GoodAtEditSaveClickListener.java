/*
 * Click handler that closes the activity's save confirmation dialog and then calls toSave with a
 * null argument.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class GoodAtEditSaveClickListener implements View.OnClickListener {
    final GoodAtEditActivity activity;

    GoodAtEditSaveClickListener(GoodAtEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveConfirmDialog.dismiss();
        activity.toSave(null);
    }
}
