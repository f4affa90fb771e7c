/*
 * Click handler that asks its DocStateCustomRelativeLayout to navigate to the state index fixed
 * when the listener was built.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.view.View;

class DocStateIndexClickListener implements View.OnClickListener {

    final DocStateCustomRelativeLayout layout;
    final int index;

    DocStateIndexClickListener(DocStateCustomRelativeLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        layout.navigateToState(index);
    }

}
