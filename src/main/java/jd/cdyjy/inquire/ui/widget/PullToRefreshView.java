/*
 * A LinearLayout that adds pull-down refresh and pull-up load-more around one scrollable child,
 * either an AdapterView or a ScrollView. A header is inserted as the first child with a negative
 * top margin that hides it. A footer is appended after inflation. Every drag is shown by changing
 * that single header margin, which shifts the content down to reveal the header or up to reveal
 * the footer. The intercept step decides whether a drag belongs to this layout and in which mode;
 * onTouchEvent then moves the margin, and on release either starts a refresh and calls a listener
 * or snaps back. The caller ends a refresh with onRefreshComplete/resetHeader or resetFooter.
 */
package jd.cdyjy.inquire.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

public class PullToRefreshView extends LinearLayout {

    /**
     * The MODE_ values go in pullMode, and the STATE_ values go in headerState and footerState;
     * both states start at 0, which matches no STATE_ value.
     */
    private static final int MODE_FOOTER = 0;//上拉加载
    private static final int MODE_HEADER = 1;//下拉刷新
    private static final int STATE_PULL = 2;
    private static final int STATE_RELEASE = 3;
    private static final int STATE_REFRESHING = 4;
    private static final String TAG = "PullToRefreshView";
    private int headerState;
    private int footerState;
    private int pullMode;
    private LayoutInflater inflater;
    private ImageView headerArrow;
    private ImageView footerArrow;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private TextView headerText;
    private TextView footerText;
    private TextView lastUpdatedText;
    private int headerHeight;
    private int footerHeight;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    private OnHeaderRefreshListener headerRefreshListener;
    private OnFooterRefreshListener footerRefreshListener;
    private View headerView;
    private View footerView;
    /**
     * Raw screen Y of the last touch, set on down and on each move handled in onTouchEvent.
     */
    private int lastTouchY;
    private boolean footerRefreshEnabled = true;//是否打开底部刷新
    private boolean headerRefreshEnabled = true;//是否打开下拉刷新

    public PullToRefreshView(Context context)
    {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 方法描述: 测量View
     */
    private void measureView(View view) {
        // Measures a view that is not attached yet, so header and footer heights are known before
        // their layout params are built.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A parent spec of 0 means no real parent width applies; the height is exact when a fixed
        // size is declared, otherwise unspecified, so the view reports its natural height.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int height = layoutParams.height;
        if (height > 0)
        {
            //top height
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * 根据滚动的距离来更新头部View
     */
    private void updateHeaderOnMove(int distance)
    {
        // The header's top margin after the move decides the label: 0 or more means the header is
        // fully revealed.
        int topMargin = moveHeader(distance);
        // The state check makes the flip animation start only once per crossing, not on every move
        // event.
        if (topMargin >= 0 && headerState != STATE_RELEASE) {
            headerText.setText(R.string.ddtl_pull_to_refresh_release_label);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(flipAnimation);
            headerState = STATE_RELEASE;
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            //arrow rotate
            if (headerState == STATE_RELEASE) {
                headerArrow.clearAnimation();
                headerArrow.startAnimation(reverseFlipAnimation);
            }
            headerText.setText(R.string.ddtl_pull_to_refresh_pull_label);
            headerState = STATE_PULL;
        }
    }

    /**
     * 根据滚动的距离来更新尾部View(上拉加载更多)
     */
    private void updateFooterOnMove(int distance) {
        // The footer is revealed by pushing the header margin below -headerHeight, so release is
        // armed once the margin is at least footerHeight past the hidden position, e.g. header 120
        // and footer 80 need |margin| >= 200.
        int topMargin = moveHeader(distance);
        if (Math.abs(topMargin) >= headerHeight + footerHeight) {
            if (footerState != STATE_RELEASE) {
                footerText.setText("松开后加载");
                footerArrow.clearAnimation();
                footerArrow.startAnimation(flipAnimation);
                footerState = STATE_RELEASE;
            }
        }
        else if (Math.abs(topMargin) < headerHeight + footerHeight) {
            if (footerState == STATE_RELEASE) {
                footerArrow.clearAnimation();
                footerArrow.startAnimation(reverseFlipAnimation);
            }
            footerText.setText("上拉加载更多");
            footerState = STATE_PULL;
        }
    }

    /**
     * 方法描述: 检查内容view是否已经滚到顶部或者底部 当向上拉时,child的top==padding上第一个item的显示top当第一个item就是AdapterView的第一个item时.
     * top == padding向下拉时,child的top --padding.top 当控件的第一个显示第一个item,
     * 而且切第一个item的top=0是,就到顶部底部时类似方法
     */
    private boolean isReadyToPull(int distance) {
        View childView = null;
        boolean flag = true;
        // While either side is refreshing, no new pull is allowed.
        if (headerState != STATE_REFRESHING && footerState != STATE_REFRESHING) {
            if (adapterView != null) {
                if (distance > 0)//向下滑动
                {
                    // Downward drag: header mode is chosen when the list is at its top, and for an
                    // empty list only if header refresh is enabled.
                    childView = adapterView.getChildAt(0);
                    if (childView == null) {
                        if (!isHeaderRefreshEnabled()) {
                            return false;
                        } else {
                            pullMode = this.MODE_HEADER;
                            return flag;
                        }
                    }
                    else if (adapterView.getFirstVisiblePosition() == 0 && childView.getTop() == 0)
                    {
                        pullMode = this.MODE_HEADER;
                        return flag;
                    }
                    else
                    {
                        int childTop = childView.getTop();
                        int paddingTop = adapterView.getPaddingTop();
                        // Tolerates up to 8 px between the first child's top and the list's top
                        // padding, so a list with padding still counts as scrolled to the top.
                        if ((adapterView.getFirstVisiblePosition() == 0) && (Math.abs(childTop - paddingTop) <= 8))
                        {
                            pullMode = this.MODE_HEADER;
                            return flag;
                        }

                    }

                }
                else if (distance < 0) {
                    // Upward drag: footer mode needs the last child's bottom to be within this
                    // layout's height while the last adapter item is visible; an empty list never
                    // starts a footer pull.
                    childView = adapterView.getChildAt(-1 + adapterView.getChildCount());
                    if (childView == null) {
                        return false;
                    } else if ((childView.getBottom() <= getHeight()) && (adapterView.getLastVisiblePosition() == -1 + adapterView.getCount())) {
                        pullMode = this.MODE_FOOTER;
                        return flag;
                    }
                }
            }
            if (scrollView != null) {
                View scrollChild = scrollView.getChildAt(0);
                // For a ScrollView, top means scrollY 0, and bottom means the content height fits
                // within this layout's height plus the scroll offset.
                if ((distance > 0) && (scrollView.getScrollY() == 0)) {
                    pullMode = this.MODE_HEADER;
                    return flag;
                }
                if ((distance < 0) && ( scrollChild.getMeasuredHeight() <= getHeight() + scrollView.getScrollY())) {
                    pullMode = this.MODE_FOOTER;
                    return flag;
                }
            }
            flag = false;
        }
        return false;
    }

    /**
     * 设置加载更多
     */
    private void initFooterView() {
        // Inflated without attaching, measured, then added last with its measured height, after
        // the children from XML.
        footerView = inflater.inflate(R.layout.ddtl_refresh_footer, this, false);//底部View
        footerArrow = footerView.findViewById(R.id.pull_to_load_image);
        footerText = footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = footerView.findViewById(R.id.pull_to_load_progress);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, layoutParams);
    }

    /**
     * 设置下拉刷新
     */
    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.ddtl_refresh_header2, this, false);//头部View
        headerArrow = headerView.findViewById(R.id.pull_to_refresh_image);
        headerText = headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = headerView.findViewById(R.id.pull_to_refresh_updated_at);
        headerProgress = headerView.findViewById(R.id.pull_to_refresh_progress);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // The negative margin equal to its own height places the header just above the visible
        // area.
        layoutParams.topMargin = (-headerHeight);
        addView(headerView, layoutParams);
    }

    private void onFooterRefreshing() {
        footerState = STATE_REFRESHING;
        // Keeps the footer fully visible while loading, at the same offset that armed the release.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        // The arrow image is cleared here, which is why resetFooter sets it again.
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.ddtl_pull_to_refresh_footer_refreshing_label);
        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    private int getHeaderTopMargin() {
        // The header was added with LinearLayout params, so this cast matches what initHeaderView
        // created.
        return ((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
    }

    private void init() {
        //箭头翻转动画，以自身中心为旋转点
        flipAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        flipAnimation.setInterpolator(new LinearInterpolator());
        flipAnimation.setDuration(250L);
        //fillAfter : When set to true, the transformation of the animation will persist when it is finished.
        flipAnimation.setFillAfter(true);
        //通过旋转角度和旋转点位置建立动画效果.
        reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        reverseFlipAnimation.setDuration(250L);
        reverseFlipAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        // Only the header is built here; the footer waits for onFinishInflate so that it lands
        // after the XML children.
        initHeaderView();
    }

    private void findScrollableChild() {
        int childCount = getChildCount();
        // Expects the header, at least one content view and the footer; fewer children means no
        // content was declared.
        if (childCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        // The last child is the footer and is skipped; if several scrollable children exist, the
        // last of each type wins.
        for (int j = 0; j < childCount - 1; j++) {
            View scrollable = getChildAt(j);
            if ((scrollable instanceof AdapterView)) {
                adapterView = ((AdapterView)scrollable);
            }
            if ((scrollable instanceof ScrollView)) {
                scrollView = ((ScrollView)scrollable);
            }
        }
        if ((adapterView == null) && (scrollView == null)) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        // Writing the params back makes the change take effect on the next layout.
        LayoutParams layoutParams = (LayoutParams)headerView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
    }

    public boolean isHeaderRefreshEnabled() {
        return headerRefreshEnabled;
    }

    /**
     * 当所有View都被填充后调用该方法
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();//添加底部的加载更多View
        // The footer is added before the scan, since the scan skips the last child and relies on
        // the footer being there.
        initFooterView();
        findScrollableChild();
    }

    /**
     *方法描述: 判断滑动方向
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw Y is used because the content itself moves as the margin changes, which would shift
        // view-relative coordinates.
        int y = (int)event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int distance = y - lastTouchY;
                //不能漏了单击的情况.
                if (Math.abs(distance) >= 15 && isReadyToPull(distance)) {
                    return true;
                }
        }
        return false;
    }

    /**
     * 方法描述: 是否允许进行刷新 手机屏幕往下滑的时候 pullMode=MODE_HEADER;
     * 手机屏幕往上滑的时候 pullMode=MODE_FOOTER;
     * 上滑和下滑调用相同的方法 动态移动view
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int)ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // lastTouchY was not updated during interception, so the first move here includes
                // the slop already dragged.
                int distance = y - lastTouchY;
                if (pullMode == this.MODE_HEADER) {
                    if (isHeaderRefreshEnabled()) {
                        updateHeaderOnMove(distance);
                    }
                }else if (pullMode == this.MODE_FOOTER && isFooterRefreshEnabled()) {
                    updateFooterOnMove(distance);
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int topMargin = getHeaderTopMargin();
                if (pullMode == MODE_HEADER) {
                    // Releasing with the header fully shown starts a refresh; anything less slides
                    // it back to hidden.
                    if (topMargin >= 0) {
                        if (isHeaderRefreshEnabled()) {
                            startHeaderRefresh(true);
                        }
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullMode == MODE_FOOTER) {
                    // Footer mode uses the same threshold as updateFooterOnMove, so the text shown
                    // at release matches the outcome.
                    if (Math.abs(topMargin) >= headerHeight + footerHeight) {
                        if (isFooterRefreshEnabled()) {
                            onFooterRefreshing();
                        }
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }
        // The result of LinearLayout's own handling is returned.
        return super.onTouchEvent(ev);
    }

    public void setFooterRefresh(boolean key) {
        footerRefreshEnabled = key;
    }

    public void setHeaderRefresh(boolean key) {
        headerRefreshEnabled = key;
    }

    /**
     * Writes to the header's last-updated label; only works after init has inflated the header.
     */
    public void setLastUpdated(CharSequence text) {
        lastUpdatedText.setText(text);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public boolean isFooterRefreshEnabled() {
        return footerRefreshEnabled;
    }

    /**
     * 方法描述: 上下推动view 推动的比例是:滑动的距离*0.3;
     *
     */
    private int moveHeader(int distance) {
        LayoutParams layoutParams = (LayoutParams)headerView.getLayoutParams();
        // Only 30 % of the finger movement is applied, e.g. margin -120 and a 50 px move gives
        // -120 + 15 = -105, and the cast truncates.
        float f = layoutParams.topMargin + distance * 0.3F;
        // In footer mode a downward drag cannot move the header while it is at most fully hidden,
        // so the footer cannot be pulled past its rest position.
        if ((distance > 0) && (pullMode == this.MODE_FOOTER) && (Math.abs(layoutParams.topMargin) <= headerHeight))
            return layoutParams.topMargin;
        // In header mode an upward drag clamps to -headerHeight, so the content never scrolls up
        // into footer territory; if it is already there, nothing is written.
        if ((pullMode == this.MODE_HEADER) && (distance < 0) && (layoutParams.topMargin < 0) && (layoutParams.topMargin + headerHeight <= 0))
        {
            f = -headerHeight;
            if (layoutParams.topMargin == (int)f)
                return layoutParams.topMargin;
        }
        layoutParams.topMargin = ((int)f);
        headerView.setLayoutParams(layoutParams);
        invalidate();
        return layoutParams.topMargin;
    }

    public void resetFooter()
    {
        // Restores the arrow image cleared in onFooterRefreshing and leaves the refreshing state,
        // which lets isReadyToPull accept pulls again.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.ddtl_refresh_arrow_up);
        footerText.setText("上拉加载更多");
        footerProgress.setVisibility(View.GONE);
        footerState = STATE_PULL;
    }

    /**
     * 当下拉刷新时，主动调用此方法，手动进行刷新
     */
    public void startHeaderRefresh(boolean fromClick) {
        // Public so callers can show the refreshing header themselves; with fromClick false the
        // listener is not called.
        headerState = STATE_REFRESHING;
        setHeaderTopMargin(0);
        headerArrow.setVisibility(View.GONE);
        headerArrow.clearAnimation();
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText(R.string.ddtl_pull_to_refresh_refreshing_label);
        if ((fromClick) && (headerRefreshListener != null)) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    public void resetHeader() {
        // Skipped when already in the pull state, so repeated calls do not redo the layout.
        if (STATE_PULL != headerState) {
            setHeaderTopMargin(-headerHeight);
            headerArrow.setVisibility(View.VISIBLE);
            headerArrow.setImageResource(R.drawable.ddtl_down_circle_arrow);
            headerText.setText(R.string.ddtl_pull_to_refresh_pull_label);
            headerProgress.setVisibility(View.GONE);
            headerState = STATE_PULL;
        }
    }

    public void onRefreshComplete(CharSequence label) {
        // The label goes to the header's last-updated text before the header is hidden again.
        setLastUpdated(label);
        resetHeader();
    }

    public static abstract interface OnFooterRefreshListener{
        public abstract void onFooterRefresh(PullToRefreshView view);
    }

    public static abstract interface OnHeaderRefreshListener{
        public abstract void onHeaderRefresh(PullToRefreshView view);
    }
}
