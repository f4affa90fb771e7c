/*
 * Handles a click on a preview page's original-image control. It shows the page's progress bar and
 * loads the message's full URL into the PhotoView.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import app.image.ImageLoader;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import uk.co.senab.photoview.PhotoView;

class OriginalImageClickListener implements View.OnClickListener {

    final ViewPagerAdapter adapter;
    final ProgressBar progressBar;
    final PhotoView photoView;
    final TbChatMessages messages;

    OriginalImageClickListener(ViewPagerAdapter adapter, ProgressBar progressBar, PhotoView photoView, TbChatMessages messages) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.photoView = photoView;
        this.messages = messages;
    }

    @Override
    public void onClick(final View view) {

        progressBar.setVisibility(View.VISIBLE);
        // The callback receives this listener, which gives it the progress bar, photo view and
        // message, along with the tapped view.
        ImageLoader.getInstance().loadTransformed(photoView, messages.url, new LocalFileLoadCallback(this, view));
    }

}
