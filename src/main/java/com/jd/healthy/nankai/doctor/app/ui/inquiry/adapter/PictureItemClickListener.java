/*
 * Handles a choice in the picture options list. The first entry saves the picture at path under
 * name through the adapter, and every other entry is ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import jd.cdyjy.inquire.ui.ListDialog;

class PictureItemClickListener implements ListDialog.ListItemClick {
    final InquireDetailPictureRecyclerAdapter adapter;
    final String path;
    final String name;

    PictureItemClickListener(InquireDetailPictureRecyclerAdapter adapter, String path, String name) {
        this.adapter = adapter;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onItemSelected(int position) {
        // A null path also does nothing. SaveBitmapUiListener later reports the result.
        if (position == 0 && path != null) {
            adapter.saveBitmap(name, path, new SaveBitmapUiListener(this));
        }
    }
}
