/*
 * Handles the end of an original-image download for a pager page. onResult stores the file's path
 * on the shared message and saves it through DbHelper, shows the file in the photo view, and hides
 * the given view and the progress bar. onComplete only hides the bar.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.net.Uri;
import android.view.View;

import java.io.File;

import app.image.FileCallback;
import jd.cdyjy.jimcore.db.DbHelper;

class LocalFileLoadCallback implements FileCallback {
    final OriginalImageClickListener holder;
    final View view;


    LocalFileLoadCallback(OriginalImageClickListener holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onResult(Object data) {
        File file = (File) data;

        //原图更新
        holder.messages.localPath = file.getAbsolutePath();
        DbHelper.updateMsgLocalFile(holder.messages);

        Uri imageUri = Uri.fromFile(file);
        holder.photoView.setImageURI(imageUri);

        //去掉下载菊花
        view.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onComplete() {
        holder.progressBar.setVisibility(View.GONE);
    }
}
