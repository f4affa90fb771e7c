/*
 * Grid of certificate image cells that shows up to MAX_COUNT images from paths and then one
 * unmarked add cell while there is room. Each cell gets click listeners that look up its index at
 * click time. The listeners ask the owner's PreviewOrPickerListener to preview, pick, or react to
 * removal. paths and the child views must stay in step, because cell index i is treated as paths
 * index i.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.view;

import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.ImgSelState;
import com.jd.healthy.nankai.doctor.app.widgets.ImageViewWithMark;

import java.util.ArrayList;

/**
 * 图片
 */
public class ImgContainerGridLayout extends GridLayout {

    /**
     * Static, so the size computed by the last constructed grid is used by all grids.
     */
    private static int itemSize = (72);
    private static int imageSize = (72);

    /**
     * Addresses of the shown images, in cell order; null until setImages or addPath runs.
     */
    ArrayList<String> paths;
    ImgSelState imgLoader = new ImgSelState();
    /**
     * Set by ImageClickListener to the index of the tapped cell.
     */
    int currentPosition;
    PreviewOrPickerListener listener;
    /**
     * Public and not final, so any caller can change the cap for every grid.
     */
    public static int MAX_COUNT = 5;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public void setmPreviewOrPickerListener(PreviewOrPickerListener mPreviewOrPickerListener) {
        this.listener = mPreviewOrPickerListener;
    }

    public ImgContainerGridLayout(Context context) {
        this(context, null);
    }

    public ImgContainerGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Example: a 1080 px wide screen with 4 columns gives 1080 / 4 - 15 = 255 px per cell.
     */
    public ImgContainerGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 按列数平分屏幕宽度，留出间距
        itemSize = imageSize = ScreenUtils.getScreenWidth(getContext()) / getColumnCount() - 15;
    }

    /**
     * Rebuilds every cell: one marked image cell per path up to MAX_COUNT, plus an add cell only
     * while fewer than MAX_COUNT paths exist. For example, 3 paths give 4 children, and 5 paths
     * give 5 children with no add cell.
     */
    public void setImages(ArrayList<String> paths) {
        this.paths = paths;
        removeAllViews();
        int count = ((this.paths == null) ? 0 : this.paths.size());
        for (int i = 0; i < Math.min(count, MAX_COUNT); i++) {
            ImageViewWithMark imageView = createImageView(true);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            imgLoader.load(getContext(), this.paths.get(i), imageView.getImg(), itemSize, imageSize);
            imageView.setMarkVisibale(true);
            addView(imageView);
        }
        if (count < MAX_COUNT) {
            ImageViewWithMark last = createImageView(false);
            addView(last);
        }
    }

    /**
     * Appends the path, and adds an unmarked cell only when fewer than MAX_COUNT - 1 paths existed
     * before; it loads no image into any cell.
     */
    public void addPath(String path) {
        int count = (paths == null) ? 0 : paths.size();
        if (count < MAX_COUNT - 1) {
            ImageViewWithMark imageView = createImageView(false);
            addView(imageView);
        }
        if (paths == null) {
            paths = new ArrayList<>();
        }
        paths.add(path);
    }

    /**
     * Each cell binds its own click and mark listeners, so a cell's index is read when it is
     * tapped and stays correct after removals shift it.
     */
    private ImageViewWithMark createImageView(boolean markVisibale) {
        ImageViewWithMark imageView = new ImageViewWithMark(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
        imageView.setImgBackground(R.drawable.img_sel_bg_shape);
        imageView.setMarkVisibale(markVisibale);
        imageView.setOnImgClickListener(new ImageClickListener(this, imageView));
        imageView.setOnMarkClickListener(new MarkClickListener(this, imageView));
        return imageView;
    }

    /**
     * Expects paths to be non-null; it removes the path and the cell at one index and then reports
     * the new count to the listener.
     */
    void removeImageAt(int position) {
        if (position < paths.size()) {
            paths.remove(position);
        }
        if (listener != null) {
            listener.onCountChanged(paths.size());
        }
        // Two children before removal means one image and the add cell, so this removal empties
        // the grid and onClear fires.
        if (getChildCount() == 2 && listener != null) {
            listener.onClear();
        }
        removeViewAt(position);
        // Example: with 5 paths there is no add cell; removing one leaves 4, so an add cell is
        // appended at the end.
        if (paths.size() == MAX_COUNT - 1) {
            ImageViewWithMark last = createImageView(false);
            addView(last);
        }
    }

    public interface PreviewOrPickerListener {
        /**
         * 预览大图片的请求
         *
         * @param paths        完整的图片列表
         * @param currentIndex 当前的图片编号
         */
        void onPreview(ArrayList<String> paths, int currentIndex);

        /**
         * 选择图片的请求
         *
         * @param currentPosition 被点击的图片控件
         */
        void onPickRequested(ImageViewWithMark currentPosition);

        /**
         * Sent when the removal leaves only the add cell.
         */
        void onClear();

        /**
         * Sent after each removal with the number of paths left.
         */
        void onCountChanged(int count);
    }
}
