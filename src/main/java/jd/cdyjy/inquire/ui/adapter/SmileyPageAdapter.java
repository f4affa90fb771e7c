/*
 * Splits a list of smileys into ViewPager pages, inflating one grid layout and one indicator dot
 * per page when the adapter is built. The dots go into the supplied container and list. When a
 * page is shown, it takes that page's slice of smileys and adds a delete entry on small pages. It
 * binds the slice to a new SmileyGridAdapter and forwards grid clicks to the registered listener
 * with that slice and the type.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.util.smiley.SmileyItem;

/**
 * 表情分页的adapter
 *
 */
public class SmileyPageAdapter extends PagerAdapter {
    public static final int TYPE_SMALL = 0;
    public static final int TYPE_BIG = 1;

    private static final int SMALL_PAGE_SIZE = 24;
    private static final int BIG_PAGE_SIZE = 8;

    /**
     * Set once in the constructor, so later changes to the smiley list's size do not change the
     * number of pages.
     */
    private int pageCount;
    //小圆点集合
    private ArrayList<ImageView> dots;
    //分页的View集合
    private ArrayList<View> pageViews = new ArrayList<View>();
    //表情数据集合
    private List<SmileyItem> smileys;
    //每个分页显示的表情的数量
    private int pageSize = SMALL_PAGE_SIZE;

    private LinearLayout dotContainer;
    private GridView gridView;
    private Context context;
    private int type;

    private OnSmileyClickListener listener;

    public SmileyPageAdapter(Context context, List<SmileyItem> smileys, LinearLayout dotContainer, ArrayList<ImageView> dots, int type) {
        this.context = context;
        this.smileys = smileys;
        this.dots = dots;
        this.dotContainer = dotContainer;
        this.dotContainer.removeAllViews();
        this.type = type;
        int layout = 0;
        if (this.type == TYPE_SMALL) {
            this.pageSize = SMALL_PAGE_SIZE;
            // Small pages hold 23 smileys, so the delete entry added in instantiateItem brings
            // each page back to 24 cells.
            this.pageSize = pageSize - 1;
            layout = R.layout.ddtl_chatting_smily_small_gridview;
        } else if (this.type == TYPE_BIG) {
            this.pageSize = BIG_PAGE_SIZE;
            layout = R.layout.ddtl_chatting_smily_big_gridview;
        }

        // For example, 50 small smileys give ceil(50 / 23) = 3 pages; an empty list gives 0 pages
        // and no dots.
        pageCount = (int) Math.ceil((double) smileys.size() / pageSize);

        pageViews.clear();
        for (int i = 0; i < pageCount; i++) {
            pageViews.add(LayoutInflater.from(this.context).inflate(layout, null));
            ImageView imageView = new ImageView(this.context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(5, 0, 5, 0);
            // The dark dot marks page 0, the page shown first.
            if (i == 0) {
                imageView.setImageResource(R.drawable.ddtl_dot_gray_dark);
            } else {
                imageView.setImageResource(R.drawable.ddtl_dot_gray_light);
            }
            // Dots are added to the caller's list in page order, so a dot's index equals its page
            // position.
            dots.add(imageView);
            this.dotContainer.addView(imageView);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * 滑动的时候移除view
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the cached view; the same view is attached again when the page returns.
        container.removeView(pageViews.get(position));
    }

    /**
     * 滑动到某个位置的时候返回对应的view
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View view = pageViews.get(position);
        container.addView(view);
        // The field is overwritten on each call, so it ends up holding the grid of the page
        // instantiated last.
        gridView = (GridView) view.findViewById(R.id.chatting_smiley_gridview);
        gridView.setFocusable(false);
        // With 50 smileys and a page size of 23, page 2 starts at 46 and its end is clamped from
        // 69 to 50, giving 4 items.
        int startIndex = position * pageSize;
        // 显示剩余的item
        int endIndex = (position + 1) * pageSize > smileys.size() - 1 ? smileys
                .size() : (position + 1) * pageSize;
        // Captured by the click handler, so click positions index into this page's slice,
        // including the trailing delete entry.
        final List<Object> pageSmileys = new ArrayList<Object>();
        pageSmileys.addAll(smileys.subList(startIndex, endIndex));
        if (this.type == TYPE_SMALL) {
            SmileyItem headDelete = new SmileyItem();
            headDelete.resId = R.drawable.ddtl_expression_delete_seletor;
            headDelete.code = "#E-\u5220\u9664";
            pageSmileys.add(headDelete);
        }
        SmileyGridAdapter mAdapter = new SmileyGridAdapter(context, this.type);
        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read when the click happens, so one set after pages are built
                // still receives clicks.
                if (listener != null) {
                    listener.onSmileyClick(parent, view, position, id, pageSmileys, type);
                }
            }
        });
        mAdapter.setData(pageSmileys);

        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    public void setOnSmileyClickListener(OnSmileyClickListener listener) {
        this.listener = listener;
    }

    public interface OnSmileyClickListener {
        public void onSmileyClick(AdapterView<?> parent, View view, int position, long id, List<Object> pageSmileys, int type);
    }
}
