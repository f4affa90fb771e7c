/*
 * A FrameLayout that stacks a PullToTopLoadViewHeader under an inner ListView and turns a downward
 * pull at the list's top into a load. In MODE_TOP this view intercepts and handles the drag
 * itself; in MODE_BOTTOM, ListPullTouchListener and ListScrollListener drive it through settle.
 * Both paths move the list by translationY, size the header to match, and then call loadMore,
 * which asks the IListStateListener whether to load. When that answer is yes, finishLoad must be
 * called later to clear isLoading, hide the header and keep the reading position.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.jimcore.core.utils.DebugTrace;

/**
 * 支持下拉到顶加载的ListView
 * 内置了PullToTopLoadViewHeader作为下拉提示
 */

public class PullToTopLoadListView extends FrameLayout {
    /**
     * MODE_NONE disables pulling, MODE_TOP uses this view's own touch methods, and MODE_BOTTOM
     * uses the listeners set on the inner ListView.
     */
    public final static int MODE_NONE = 0;
    public final static int MODE_TOP = 1;
    public final static int MODE_BOTTOM = 2;

    /**
     * Package-private so the listener classes can move and resize them directly.
     */
    PullToTopLoadViewHeader header;
    ListView listView;
    public static final String TAG = "PullToTopLoadListView";
    /**
     * Only the first positive measured height is kept; it is the denominator of the damping curve.
     */
    int measuredHeight;                     // 当前容器的高度
    /**
     * Starts as 50dp in init, then is replaced by the header's own height in createHeader.
     */
    int refreshThreshold;                // 到达此位置会触发刷新
    private float lastY, downY;

    private final long animDuration = 300;
    /**
     * Only animateCancel stores its animator here; animateSnapBack cancels whatever is stored but
     * keeps its own animator local.
     */
    ValueAnimator snapAnimator;
    DecelerateInterpolator interpolator = new DecelerateInterpolator(5);
    /**
     * Set when a snap, cancel or settle animation starts, and cleared by the end of animateCancel
     * or by finishLoad. While it is true, touches are swallowed.
     */
    boolean isLoading = false;
    /**
     * The adapter count recorded in loadMore, so that finishLoad can tell how many items were
     * added.
     */
    private int previousItemCount = 0;
    /**
     * Set on every intercepted event and cleared by settle, so one gesture settles at most once.
     */
    boolean canPull = false;                    // 开始采集拉动数据，但不代表执行了动作
    int refreshMode = MODE_NONE;

    private IListStateListener stateListener;

    public PullToTopLoadListView(Context context) {
        this(context, null);
    }

    public PullToTopLoadListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToTopLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While loading, every touch is intercepted, and onTouchEvent then falls through to
        // FrameLayout's default, so the list receives nothing.
        if (isLoading) {
            return true;
        }
        canPull = true;
        if (MODE_TOP == refreshMode && null != listView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    lastY = downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The gesture is taken only on a downward move while the list cannot scroll
                    // further up; otherwise the list scrolls normally.
                    if (event.getY() - downY > 0 && !canScrollUp()) {
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measuredHeight <= 0) {
            measuredHeight = getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLoading) {
            return super.onTouchEvent(event);
        }

        // Outside MODE_TOP, or with no list, default FrameLayout handling applies.
        if (!canPull || MODE_TOP != refreshMode || null == listView) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // 手指释放时，根据有效位移容器与阈值的关系决定是否到达阈值并刷新
                if (listView.getTranslationY() >= refreshThreshold) {
                    // 渐变切换到刷新高度并保持
                    header.setState(PullToTopLoadViewHeader.STATE_LOADING);
                    // animateSnapBack calls loadMore when its animation ends.
                    animateSnapBack();
                } else {
                    // Below the threshold the pull is abandoned and animated back to zero with no
                    // load.
                    animateCancel();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                lastY = event.getY();
                float dY = lastY - downY;
                // A move above the down point is consumed without changing the translation.
                if (dY < 0) {
                    return true;
                }
                final float cl = Math.max(0f, dY);
                // Worked example: with dY 150 and measuredHeight 1500, x is 0.1 and the curve
                // gives about 0.65, so d is about 98 and offset is about 33 px.
                float d = cl * interpolator.getInterpolation(cl / (float) measuredHeight);
                float offset = d / 3;                   // 阻尼
                // 在开始刷新前，根据系统触摸事件进行列表的位移
                listView.setTranslationY(offset);

                // 同步修改header的高度
                header.getLayoutParams().height = (int) (offset + 0.5f);
                header.requestLayout();
                // The hint switches to release once the translation reaches refreshThreshold, and
                // back to pull below it.
                if (listView.getTranslationY() >= refreshThreshold) {
                    header.setState(PullToTopLoadViewHeader.STATE_RELEASE);
                } else {
                    header.setState(PullToTopLoadViewHeader.STATE_PULL);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListStateListener(IListStateListener listener) {
        stateListener = listener;

    }

    /**
     * Asked by loadMore for the current mode. Returning false means nothing to load, and the view
     * finishes at once. Returning true leaves it loading until finishLoad is called.
     */
    public interface IListStateListener {
        public boolean canLoadMore();
        public boolean canLoadHistory();
    }

    public void setRefreshMode(int mode) {
        refreshMode = mode;
    }

    /**
     * Records the current item count, then asks stateListener about the current mode; in MODE_NONE
     * it finishes straight away. A stateListener must be set before a load in MODE_TOP or
     * MODE_BOTTOM, because it is called without a null check.
     */
    final void loadMore() {
        DebugTrace.printTraceStack();
        ListAdapter adapter = listView.getAdapter();
        if (null != adapter) {
            previousItemCount = adapter.getCount();
        } else {
            previousItemCount = 0;
        }
        if (MODE_BOTTOM == refreshMode) {
            if (!stateListener.canLoadMore()) {
                finishLoad();
            }
        } else if (MODE_TOP == refreshMode) {
            if (!stateListener.canLoadHistory()) {
                finishLoad();
            }
        } else {
            finishLoad();
        }
    }

    /**
     * Animates the translation from its current value toward zero through SnapBackUpdateListener,
     * which cancels the animation once the offset is within refreshThreshold. ValueAnimator calls
     * onAnimationEnd after a cancel as well, so loadMore runs either way.
     */
    private void animateSnapBack() {
        if (null != snapAnimator) {
            snapAnimator.cancel();
        }
        final float start = listView.getTranslationY();
        final ValueAnimator animator = ValueAnimator.ofFloat(start, 0);
        animator.addUpdateListener(new SnapBackUpdateListener(this, animator));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //执行加载
                loadMore();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        final long duration = (long) (animDuration * start / start);
        animator.setDuration(duration);
        // Set before start, so touches arriving during the animation are swallowed.
        isLoading = true;
        animator.start();
    }

    /**
     * Animates translation and header height back to zero in 100 ms. isLoading stays true until
     * the end so that a new pull cannot start mid-animation.
     */
    private void animateCancel() {
        final float start = listView.getTranslationY();
        if (null != snapAnimator) {
            snapAnimator.cancel();
        }
        snapAnimator = ValueAnimator.ofFloat(start, 0);
        snapAnimator.addUpdateListener(new CancelAnimUpdateListener(this));
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isLoading = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });
        snapAnimator.setDuration(100);
        isLoading = true;
        snapAnimator.start();
    }

    /**
     * Ends a load: clears isLoading, hides the header, removes the translation and, when items
     * were added, keeps the previously first item in view.
     */
    public void finishLoad() {
        isLoading = false;
        header.setState(PullToTopLoadViewHeader.STATE_DONE);

        // 查找当前位置，以进行界面fix
        float pos = listView.getTranslationY();

        // reset
        listView.setTranslationY(0);

        // A previousItemCount of 0 means no count was recorded, so the position is left alone.
        if (null != listView.getAdapter() && previousItemCount > 0) {
            // 新加载的条目插入在顶部，跳过它们以保持原来的可见位置
            int diff = listView.getAdapter().getCount() - previousItemCount;
            // For example, 20 items before and 35 after give a diff of 15, so item 15, the old
            // first item, is placed pos pixels below the top.
            if (diff > 0) {
                listView.setSelectionFromTop(diff, (int) pos);
            }
        }
        // Reset so that a later finishLoad without a loadMore does not reposition the list.
        previousItemCount = 0;
    }

    /**
     * Completes a MODE_BOTTOM pull at most once per canPull. It loads at once when offset already
     * reaches the threshold. Otherwise it animates the header from offset up to the threshold in
     * the loading state and loads when the animation ends. The scroll listener's settle(0) opens
     * the full header.
     */
    void settle(int offset) {
        if (!canPull) {
            return;
        }

        canPull = false;
        final int th = refreshThreshold;
        if (offset >= th) {
            loadMore();
        } else {
            final ValueAnimator topAnimator = ValueAnimator.ofInt(offset, th);
            topAnimator.setDuration(animDuration);
            topAnimator.addUpdateListener(new HeaderAnimUpdateListener(this));
            topAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    header.setState(PullToTopLoadViewHeader.STATE_DONE);
                    loadMore();
                }
            });
            header.setState(PullToTopLoadViewHeader.STATE_LOADING);
            isLoading = true;
            topAnimator.start();
        }
    }

    private void init(final Context context, AttributeSet attrs, int defStyleAttr) {
        refreshThreshold = DensityUtil.dip2px(getContext(), 50);
        createHeader(context);
        createListView(context, attrs);
    }

    private void createHeader(Context context) {
        header = new PullToTopLoadViewHeader(context);
        // 2. 添加头
        refreshThreshold = (int) header.getHeaderHeight();
        addView(header, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, refreshThreshold));
        // Stays hidden until setState shows it.
        header.setVisibility(GONE);
    }

    private void createListView(final Context context, AttributeSet attrs) {
        // 1.创建列表
        listView = new ListView(context, attrs);
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        // With overscroll off, a pull at the top shows only the translated list and the header.
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        listView.setOnTouchListener(new ListPullTouchListener(this));


        // 3. 滚动停止在顶部时触发加载
        final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * True when the inner list can still scroll toward its start. The pull logic acts only when
     * this is false, and it is false when there is no list.
     */
    public boolean canScrollUp() {
        if (null == listView) {
            return false;
        }
        return ViewCompat.canScrollVertically(listView, -1);
    }
}
