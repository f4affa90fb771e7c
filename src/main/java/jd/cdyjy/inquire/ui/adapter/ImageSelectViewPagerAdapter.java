/*
 * Pages through selected images as zoomable previews. instantiateItem inflates a preview page,
 * adds it to the container and returns the page view itself as the page key. isViewFromObject
 * compares that key by identity and destroyItem removes the same view, so all three must agree
 * that the key is the view. images is the shared list: getCount reads its size and getImages hands
 * out the same list object.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.jd.healthy.nankai.doctor.R;

import java.io.File;
import java.util.ArrayList;

import jd.cdyjy.inquire.ui.ActivityImageSelect;
import jd.cdyjy.jimcore.core.utils.ImageUtils;

import uk.co.senab.photoview.PhotoView;

public class ImageSelectViewPagerAdapter extends PagerAdapter {

    ArrayList<ActivityImageSelect.ImageState> images;
    private Context context;

    public ImageSelectViewPagerAdapter(Context context, ArrayList<ActivityImageSelect.ImageState> images) {
        this.images = images;
        this.context = context;
    }

    public ArrayList<ActivityImageSelect.ImageState> getImages() {
        return images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        if (images == null) {
            return null;
        }

        // Inflated without a parent and then added by hand, because the page has to be in the
        // container before it is returned.
        View view = LayoutInflater.from(context).inflate(R.layout.ddtl_layout_image_preview_content, null);
        container.addView(view);

        PhotoView imageView = view
                .findViewById(R.id.layout_image_preview_image);
        ProgressBar pb = view
                .findViewById(R.id.layout_image_preview_pb);
        // The spinner is hidden at once because the bitmap below is decoded synchronously before
        // the page is returned.
        pb.setVisibility(View.GONE);

        String path = images.get(position).path;
        // An empty path, or a file that does not exist, leaves the PhotoView with whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(path)) {
            File imageFile = new File(path);

            if (imageFile.exists()) {
                // Decoded on the calling thread, bounded by the ImageUtils thumbnail width and
                // height.
                imageView.setImageBitmap(ImageUtils.loadBitmapFromPath(path,
                        ImageUtils.THUMBNAIL_WIDTH, ImageUtils.THUMBNAIL_HEIGHT));
            }
        }

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
