/*
 * Click handler that closes the activity's save confirmation dialog and then passes the activity
 * to GoodAtEditActivity.onEditConfirmed.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class GoodAtEditDiscardClickListener implements View.OnClickListener {
    final GoodAtEditActivity activity;

    GoodAtEditDiscardClickListener(GoodAtEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the confirm handler runs.
        this.activity.saveConfirmDialog.dismiss();
        GoodAtEditActivity.onEditConfirmed(this.activity);
    }

}
