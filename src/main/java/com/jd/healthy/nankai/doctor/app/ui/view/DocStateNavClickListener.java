/*
 * Click handler that ignores the clicked view and opens the private service screen through
 * Navigator, using the owning layout's context.
 */
package com.jd.healthy.nankai.doctor.app.ui.view;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

class DocStateNavClickListener implements View.OnClickListener {

    final DocStateCustomRelativeLayout layout;

    DocStateNavClickListener(DocStateCustomRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Navigator.openPrivateService(layout.getContext());
    }

}
