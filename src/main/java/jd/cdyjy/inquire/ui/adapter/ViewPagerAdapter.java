/*
 * Pages a list of chat image messages for full-screen preview, one PhotoView page per message.
 * Each page picks its picture from the best source at hand: a decodable local original, then a
 * local thumbnail, then a thumbnail fetched by URL. Each page also offers a control that loads the
 * full image. showImageMenu builds a menu whose save entry copies the local file on a background
 * thread, and the result comes back through SaveBitmapListener. Every page is rebuilt on each data
 * change because every object reports POSITION_NONE.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.Collections;

import app.image.ImageLoader;
import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览
 */
public class ViewPagerAdapter extends PagerAdapter {
    private static final String TAG = "ViewPagerAdapter";
    Context context;
    /**
     * This is the caller's list, not a copy, so setMessages clears and refills the list passed to
     * the constructor.
     */
    ArrayList<TbChatMessages> items;

    public ViewPagerAdapter(Context mContext, ArrayList<TbChatMessages> list) {
        this.context = mContext;
        this.items = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if(items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public TbChatMessages getItem(int position){
        return items.get(position);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (items == null) {
            return null;
        }

        View view = LayoutInflater.from(context)
            .inflate(R.layout.ddtl_layout_image_preview_content, container, false);
        // The page view is added here and removed in destroyItem; isViewFromObject matches it
        // because the view itself is the key object.
        container.addView(view);
        PhotoView photoView = view.findViewById(R.id.layout_image_preview_image);

        View viewOriginal = view.findViewById(R.id.layout_image_perview_orginal);
        final ProgressBar progress = view.findViewById(R.id.layout_image_preview_pb);

        final TbChatMessages item = items.get(position);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The literal string "null" is treated like an empty path.
        if (!TextUtils.isEmpty(item.localPath) && !"null".equals(item.localPath)) {
            //原图片
            Bitmap bitmap = ImageUtils.loadBitmapFromPath(item.localPath, dm.widthPixels, dm.heightPixels);
            // The original is decoded against the screen's pixel size. When it decodes, the
            // original-image control is hidden because there is nothing better to load.
            if (bitmap != null) {
                viewOriginal.setVisibility(View.GONE);
                photoView.setImageBitmap(bitmap);
            } else {
                // An original that fails to decode falls back to the local thumbnail; with no
                // thumbnail path, the PhotoView gets no image.
                if (!TextUtils.isEmpty(item.thumbnailPath)) {
                    viewOriginal.setVisibility(View.VISIBLE);
                    //缩略图
                    Bitmap thumbnail = ImageUtils.loadBitmapFromPath(item.thumbnailPath, dm.widthPixels, dm.heightPixels);
                    if (thumbnail != null) {
                        photoView.setImageBitmap(thumbnail);
                    } else {
                        photoView.setImageResource(R.drawable.ddtl_image_error);
                    }
                }
            }
        } else {
            // With no local original and no thumbnail path, the thumbnail is fetched by URL while
            // the progress bar shows, and ThumbnailLoadCallback is handed the page's views.
            if (TextUtils.isEmpty(item.thumbnailPath)) {
                //缩略图
                progress.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadTransformed(photoView, item.thumbnailUrl, new ThumbnailLoadCallback(this, item, dm, photoView, viewOriginal, progress));
            } else {
                // A local thumbnail exists but no original, so the original-image control stays
                // visible for loading the full image.
                viewOriginal.setVisibility(View.VISIBLE);
                //缩略图
                Bitmap thumbnail = ImageUtils.loadBitmapFromPath(item.thumbnailPath, dm.widthPixels, dm.heightPixels);
                if (thumbnail != null) {
                    photoView.setImageBitmap(thumbnail);
                } else {
                    photoView.setImageResource(R.drawable.ddtl_image_error);
                }
            }
        }

        photoView.setOnLongClickListener(new MessageLongClickListener(this, item));

        photoView.setOnViewTapListener(new PhotoTapListener(this));

        viewOriginal.setOnClickListener(new OriginalImageClickListener(this, progress, photoView, item));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, which keeps pages in step
        // after setMessages replaces the list contents in place.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    void showImageMenu(TbChatMessages message) {
        Resources res = context.getResources();
        String[] picMenus = res.getStringArray(R.array.ddtl_list_dialog_picetur);

        // The height is the screen height divided by 2.7, truncated: for example, 1920 gives 711.
        int dialogHeight = (int) (BitmapUtils.mScreenHeight / 2.7);
        ListDialog lv = new ListDialog(context, ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight, new SaveImageMenuListener(this, message));

        ArrayList<String> list = new ArrayList<String>();

        Collections.addAll(list, picMenus);

        lv.setTitle("\u56fe\u7247");
        lv.setItems(list);
        lv.setCancelVisible(true);
        lv.show();
    }

    final void saveImage(String url, String localPath, final SaveBitmapListener listener) {
        // Loading is shown only when hosted by the preview activity; SaveResultRunnable hides it
        // there.
        if (context instanceof ActivityImagePreview) {
            ActivityImagePreview action = (ActivityImagePreview) context;
            action.showLoading();
        }

        // The copy runs on a new thread, so the listener is called off the UI thread.
        new Thread(new SaveImageRunnable(this, localPath, listener, url)).start();
    }

    /**
     * Called once per save with whether the copy succeeded; implementations must switch to the UI
     * thread themselves for any UI work.
     */
    interface SaveBitmapListener {
        void onResult(boolean success);
    }

    public void setMessages(ArrayList<TbChatMessages> messageList){
        // messageList must be a different list from items, because clearing first would otherwise
        // leave nothing to add.
        this.items.clear();
        this.items.addAll(messageList);
        notifyDataSetChanged();
    }

}
