/*
 * Forwards a view click to the detail activity's onOptionsItemSelected with a fixed menu item, so
 * a custom action view acts like selecting that item.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final QuickInquiryDetailActivity activity;
    final MenuItem item;

    MenuItemClickListener(QuickInquiryDetailActivity activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.onOptionsItemSelected(item);
    }
}
