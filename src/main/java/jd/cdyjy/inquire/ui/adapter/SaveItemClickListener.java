/*
 * Handles a choice in the picture's list dialog. Only the first entry, index 0, starts a save, and
 * only when a path is known; it passes name, path and a new PictureSaveCallback to the adapter's
 * savePicture. Any other index does nothing.
 */
package jd.cdyjy.inquire.ui.adapter;

import jd.cdyjy.inquire.ui.ListDialog;

class SaveItemClickListener implements ListDialog.ListItemClick {

    final InquireDetailPictureRecyclerAdapter adapter;
    final String path;
    final String name;

    SaveItemClickListener(InquireDetailPictureRecyclerAdapter adapter, final String path, final String name) {
        this.adapter = adapter;
        this.path = path;
        this.name = name;
    }

    @Override
    public void onItemSelected(int i) {
        if (i == 0 && path != null) {
            adapter.savePicture(this.name, this.path, new PictureSaveCallback(this));
        }
    }
}
