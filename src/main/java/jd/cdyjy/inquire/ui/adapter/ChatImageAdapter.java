/*
 * Shows chat image messages as bare ImageViews, each one a full-width row stretched to fit. For
 * each TbChatMessages, bindData first tries the local original file, then the downloaded thumbnail
 * at its recorded width and height. Only when neither yields a bitmap does it hand the message url
 * to ImageLoader.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import app.image.ImageLoader;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/**
 * 图片浏览
 */
public class ChatImageAdapter extends ItemAdapter implements View.OnClickListener {
    public ChatImageAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected View createView(int position, ViewGroup parent) {

        // The row is built in code with no layout file, and initView casts this view itself to
        // ImageView, so the two methods must stay in step.
        ImageView thumbnail = new ImageView(activity);
        return thumbnail;
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHGroupInfo();
    }

    class VHGroupInfo extends VH implements View.OnClickListener {
        private ImageView thumbnailView;

        VHGroupInfo() {
            super();
        }

        @Override
        public void initView(View view, int position) {
            // Full-width rows one third of the screen width tall. For example, 1080px wide gives
            // 360px.
            int h = BitmapUtils.mScreenWidth / 3;
            // Rows of an AbsListView-based list take AbsListView.LayoutParams, which is why that
            // type is used instead of plain ViewGroup.LayoutParams.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
            this.thumbnailView = (ImageView) view;
            this.thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }

        @Override
        public void bindData(Object data, int position) {
            // Unlike the other adapters here, the message comes from the data argument, which
            // getView fills from getItem(position).
            TbChatMessages vo = (TbChatMessages) data;

            Bitmap bitmap = null;

            //先本地，后缩略图
            if (!TextUtils.isEmpty(vo.localPath)) {
                bitmap = BitmapUtils.getOriginalBitmap(vo.localPath);
            }

            // Reached when the message has no local path or when the local file gave no bitmap.
            if (bitmap == null) {
                bitmap = BitmapUtils.getRawBitmap(vo.thumbnailPath, vo.thumbnailWidth, vo.thumbnailHeight);
            }

            if (bitmap != null) {
                thumbnailView.setImageBitmap(bitmap);
            } else {
                // Falls back to the remote url only when both local decodes returned null.
                ImageLoader.getInstance().load(thumbnailView, vo.url);
            }
        }
    }
}
