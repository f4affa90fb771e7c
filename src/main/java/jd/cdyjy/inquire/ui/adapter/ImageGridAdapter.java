/*
 * Shows album images in a three-column grid of square cells and tracks which of them are chosen to
 * send. Clicks arrive through onItemClick, which flips each Image's selected flag and keeps a
 * Bundle of path, name and size per selected position in selectedBundles. It then redraws and
 * tells each registered SelectedStatusObserver whether anything is selected. Multi-select mode
 * allows up to five images, while single-select mode keeps one, remembered by
 * singleSelectedPosition. restoreSelection rebuilds both the flags and the bundles from an earlier
 * list of chosen files.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.image.ImageLoader;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.album.Image;

@SuppressWarnings("rawtypes")
public class ImageGridAdapter extends ItemAdapter implements AdapterView.OnItemClickListener {
    /**
     * Caps multi-select mode and is also checked in single-select mode, where the set otherwise
     * holds at most one entry.
     */
    private final int maxSelectCount = 5;//最大可选张数
    /**
     * Keyed by position in items, so the keys stop matching if items is replaced or reordered
     * without clearing or restoring the selection.
     */
    private SparseArray<Bundle> selectedBundles;
    private ArrayList<SelectedStatusObserver> selectedStatusObservers;
    /**
     * -1 means nothing is picked in single-select mode; any other value indexes items.
     */
    private int singleSelectedPosition;
    private boolean multiSelect;
    private int itemWidth;
    private int itemHeight;

    public ImageGridAdapter(Activity activity) {
        super(activity);
        selectedBundles = new SparseArray<>();
        selectedStatusObservers = new ArrayList<>();
        singleSelectedPosition = -1;
        multiSelect = true;
        final DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // Fits three columns into the screen width less four 1dp gaps. For example, 1080px wide at
        // 3px per dp gives (1080 - 12) / 3 = 356px, and integer division drops any remainder.
        itemWidth = (outMetrics.widthPixels - DensityUtil.dip2px(activity, 1.0F) * 4) / 3;
        // Equal height and width make every cell square.
        itemHeight = itemWidth;
    }

    @Override
    protected View createView(int position, ViewGroup viewGroup) {
        final View convertView = inflater.inflate(R.layout.ddtl_item_image_grid, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Overriding the inflated layout's size makes each cell exactly the computed square.
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    //清除全部已选中项
    public void clearSelection() {
        // Empties the bundles, resets every Image selected flag and redraws. There is no observer
        // call.
        selectedBundles.clear();
        for (Object object : items) {
            ((Image) object).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public SparseArray<Bundle> getSelectedBundles() {
        return selectedBundles;
    }

    public void clearSingleSelection() {
        // Only forgets the remembered position; the Image flags and the bundles stay as they are,
        // and clearSelection clears those.
        singleSelectedPosition = -1;
    }

    private class VHMore extends VH {
        ImageView photoView;
        ImageView selectedIcon;
        TextView textView;

        private VHMore() {
            super();
        }

        @Override
        public void initView(View view, int position) {
            photoView = view.findViewById(R.id.item_image_grid_photo);
            selectedIcon = view.findViewById(R.id.item_image_grid_selected);
            textView = view.findViewById(R.id.item_image_grid_text);
        }

        @Override
        public void bindData(Object data, int position) {
            // Reads the image from items by position and ignores the data argument.
            Image image = (Image) items.get(position);
            String path = image.getImagePath();
            ImageLoader.getInstance().load(photoView, path);
            // The Image's own flag, not selectedBundles, decides the check mark and the dark
            // backing behind the text.
            if (image.getSelected()) {
                selectedIcon.setImageResource(R.drawable.ddtl_check_on);
                textView.setBackgroundResource(R.color.colorAlphaBlack);
            } else {
                selectedIcon.setImageDrawable(null);
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image image = (Image) items.get(position);
        String imagePath = image.getImagePath();
        String displayName = image.getDisplayName();
        String size = image.getSize();
        if (multiSelect) {
            // With five already chosen, a click on an unselected image changes nothing, while a
            // click on a selected one still falls through to deselect it.
            if (selectedBundles.size() >= maxSelectCount && !image.getSelected()) {
                // The toast appears only at exactly the cap, not when the set is above it.
                if (selectedBundles.size() == maxSelectCount) {
                    ToastUtils.showToast(activity, "最多同时发送" + maxSelectCount + "张");
                }
            } else {
                image.setSelected(!image.getSelected());
                if (image.getSelected()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imagePath);
                    bundle.putString("name", displayName);
                    bundle.putString("size", size);
                    selectedBundles.put(position, bundle);
                } else {
                    selectedBundles.remove(position);
                }
            }
        } else {
            // Single-select clicks do nothing while five or more bundles remain from multi-select
            // mode.
            if (selectedBundles.size() < maxSelectCount) {
                Image preSelected = null;
                if (singleSelectedPosition != -1)
                    preSelected = (Image) items.get(singleSelectedPosition);

                // Clearing first keeps at most one bundle in single-select mode.
                selectedBundles.clear();
                // A second click on the selected image deselects it but keeps
                // singleSelectedPosition, so a third click there goes to the else branch and
                // selects it again.
                if (preSelected != null && preSelected.getSelected() && singleSelectedPosition == position) {
                    //如果之前选中，单击后取消
                    preSelected.setSelected(false);
                } else {
                    //如果之前不是选中状态，单击后变为选中状态
                    //如果之前有其他选中
                    if (singleSelectedPosition != -1)
                        preSelected.setSelected(false);

                    //选中当前点击项
                    image.setSelected(true);
                    singleSelectedPosition = position;
                    Bundle bundle = new Bundle();
                    bundle.putString("path", image.getImagePath());
                    bundle.putString("name", image.getDisplayName());
                    bundle.putString("size", image.getSize());
                    selectedBundles.put(position, bundle);
                }
            }
        }
        // Redraws after every click, including one refused at the cap.
        ImageGridAdapter.this.notifyDataSetChanged();
        //通知观察者是否有选中项
        for (SelectedStatusObserver ssl : selectedStatusObservers) {
            // Each observer receives true while at least one bundle remains and false otherwise.
            if (selectedBundles != null && selectedBundles.size() > 0)
                ssl.onSelectedChanged(true);
            else
                ssl.onSelectedChanged(false);
        }
    }

    public interface SelectedStatusObserver {
        void onSelectedChanged(boolean isSelected);
    }

    /**
     * 恢复已选择项
     */
    public void restoreSelection(ArrayList<ImageSelectUtils.ImageInfo> imageInfoArrayList) {
        selectedBundles.clear();
        // 复位
        for (Object object : items) {
            Image image = (Image) object;
            image.setSelected(false);
        }

        // 标记已选中的对象
        for (ImageSelectUtils.ImageInfo imageInfo : imageInfoArrayList) {
            // i tracks each item's index so that bundle keys match the positions onItemClick uses.
            int i = 0;
            for (Object object : items) {
                Image image = (Image) object;
                // Only the first image whose path matches is marked, and entries with no match are
                // skipped. singleSelectedPosition is not changed here.
                if (image.getImagePath() != null && image.getImagePath().equals(imageInfo.getLocalPath())) {
                    image.setSelected(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imageInfo.getLocalPath());
                    bundle.putString("name", image.getDisplayName());
                    bundle.putString("size", image.getSize());
                    selectedBundles.put(i, bundle);
                    break;
                }
                i++;
            }
        }

    }

    @Override
    protected VH createViewHolder(int position) {
        return new VHMore();
    }

    public void addSelectedStatusObserver(SelectedStatusObserver ssl) {
        // Observers are called in the order they were added, once after each click.
        selectedStatusObservers.add(ssl);
    }

    public void setMultiSelect(boolean multiSelect) {
        // Switching modes leaves the current flags and bundles untouched.
        this.multiSelect = multiSelect;
    }
}
