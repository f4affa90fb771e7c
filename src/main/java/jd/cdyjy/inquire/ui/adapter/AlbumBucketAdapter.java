/*
 * Shows one row per ImageBucket with its name, image count and a preview taken from its first
 * image. ItemAdapter.getView calls createView and createViewHolder only for new rows, initView
 * once to find the child views, and bindData every time a row is shown or reused.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import com.jd.healthy.nankai.doctor.R;
import jd.cdyjy.inquire.util.album.ImageBucket;

public class AlbumBucketAdapter extends ItemAdapter {

    public AlbumBucketAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected View createView(int position, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.ddtl_item_pop_window_menu, viewGroup, false);
    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHMore();
    }

    private class VHMore extends VH {
        ImageView thumbnailView;
        TextView titleView;
        TextView countView;

        private VHMore() {
            super();
        }

        @Override
        public void initView(View view, int position) {
            thumbnailView = view.findViewById(R.id.thumbnailImage);
            countView = view.findViewById(R.id.thumbnailPictureNumber);
            titleView = view.findViewById(R.id.thumbnailTitle);
        }

        @Override
        public void bindData(Object data, int position) {
            // The bucket is read from items by position and the data argument is ignored, so
            // position must index the same list that getView reads from.
            ImageBucket bucket = (ImageBucket) items.get(position);
            titleView.setText(bucket.getBucketName());
            // The string concatenation turns the count into text, because setText with an int
            // would look it up as a string resource id.
            countView.setText("" + bucket.getCount());
            if (bucket.getImageList() != null && bucket.getImageList().size() > 0) {
                String thumbnail = bucket.getImageList().get(0).getThumbnailPath();
                String location = bucket.getImageList().get(0).getImagePath();
                // The first image's thumbnail path wins when it is non-empty; otherwise its full
                // image path is loaded. For example, a null thumbnail falls back to the image
                // path.
                String path = !TextUtils.isEmpty(thumbnail) ? thumbnail : location;
                ImageLoader.getInstance().load(thumbnailView, path);
            } else {
                // Clearing the bitmap stops a reused row from keeping the previous bucket's
                // preview when this bucket has no images.
                thumbnailView.setImageBitmap(null);
            }
        }

    }

}
