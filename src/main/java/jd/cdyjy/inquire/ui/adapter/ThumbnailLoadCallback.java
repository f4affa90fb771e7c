/*
 * Handles the end of a thumbnail download for a pager page. onResult stores the file's path on the
 * message and saves it through DbHelper, then decodes the file and shows it in the photo view. It
 * also makes contentView visible and hides the progress bar. onComplete only hides the bar.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

import app.image.FileCallback;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import uk.co.senab.photoview.PhotoView;

class ThumbnailLoadCallback implements FileCallback {
    final ViewPagerAdapter adapter;
    final TbChatMessages messages;
    final DisplayMetrics metrics;
    final PhotoView photoView;
    final View contentView;
    final ProgressBar progressBar;

    ThumbnailLoadCallback(ViewPagerAdapter adapter, TbChatMessages messages, DisplayMetrics metrics, PhotoView photoView,
                          View contentView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.messages = messages;
        this.metrics = metrics;
        this.photoView = photoView;
        this.contentView = contentView;
        this.progressBar = progressBar;
    }

    @Override
    public void onResult(Object data) {
        //缩略图已经下载到手机
        File file = (File) data;

        messages.thumbnailPath = file.getAbsolutePath();
        DbHelper.updateMsgThumbnailFile(messages);

        // The decode is given the display's pixel width and height, for example 1080 by 1920,
        // rather than the thumbnail's recorded size.
        Bitmap originalBitmap = ImageUtils.loadBitmapFromPath(messages.thumbnailPath,
                metrics.widthPixels, metrics.heightPixels);
        photoView.setImageBitmap(originalBitmap);

        //去掉下载菊花
        contentView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
    }
}
