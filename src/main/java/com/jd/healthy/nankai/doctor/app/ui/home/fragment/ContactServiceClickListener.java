/*
 * Button handler for the fragment's qualifyDialog: it calls Navigator.openNewDocInfo with the
 * fragment's activity and then dismisses the dialog.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

class ContactServiceClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ContactServiceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Navigator.openNewDocInfo(this.fragment.getActivity());
        this.fragment.qualifyDialog.dismiss();
    }
}
