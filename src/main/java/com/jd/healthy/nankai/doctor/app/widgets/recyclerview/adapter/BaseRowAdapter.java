/*
 * Supplies what both quick adapters share. It holds the item list, creates default item holders
 * from layoutResId and installs the subclass's span lookup when attached to a grid. It also plays
 * rowAnimator's animators on rows as they first attach. Subclasses set the row layout through
 * getItemCount, getItemViewType and convert. The animation step asks getItemViewType and skips any
 * row whose type is not below HEADER_VIEW.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.AnimatorProvider;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * What BaseQuickAdapter and BaseFetchLoadAdapter share: the items and their rows' holders, the
 * scrolling flag, the grid's span lookup and the animation played on an item row's first show.
 */
public abstract class BaseRowAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K>
        implements ItemViewTypeProvider {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int layoutResId;
    protected List<T> data;
    boolean scrolling;
    BaseQuickAdapter.SpanSizeLookup spanSizeLookup;
    AnimatorProvider rowAnimator;
    private int lastAnimatedPosition = -1;

    BaseRowAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.context = recyclerView.getContext();
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        // A null list becomes a new empty one. Any other list is held itself, not copied, so the
        // caller's later changes to it are what the adapter shows after a notify.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item. position is the item's index in data. */
    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    /** The grid's span lookup for these rows. */
    abstract GridLayoutManager.SpanSizeLookup createSpanSizeLookup(GridLayoutManager grid);

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // Inflated with attachToRoot false so the parent's layout params apply, while RecyclerView
        // adds the view itself.
        return (K) new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
    }

    /** The view type of the item at that index in data. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    public void setSpanSizeLookup(BaseQuickAdapter.SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // lastAnimatedPosition only grows, so each position animates at most once, when it first
        // passes the highest one animated so far. For example, after rows 0–5 have animated, row 6
        // animates on scrolling down, but row 3 does not animate again on scrolling back.
        if (rowAnimator != null && position > lastAnimatedPosition && getItemViewType(position) < HEADER_VIEW) {
            lastAnimatedPosition = position;
            for (Animator animator : rowAnimator.createAnimators(holder.itemView)) {
                animator.start();
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Checked once, at attach time: a grid set as layout manager after this gets no lookup
        // from here.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(createSpanSizeLookup(grid));
        }
    }
}
