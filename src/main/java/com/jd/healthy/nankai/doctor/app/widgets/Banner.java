/*
 * Shows up to five image banners in a ViewPager that appears endless, with one indicator dot per
 * banner and a title view. setBannerList trims the list, installs a TGPageAdapter whose page count
 * is many times the list size, jumps near the middle and rebuilds the dots. Attaching to a window
 * starts a java.util.Timer whose task ticks once per second and, after enough ticks, posts a
 * message to a Handler on the attaching thread. That handler calls scrollToNext, which advances
 * the pager and moves the selected dot. Detaching stops the timer.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.generic.RoundingParams;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.web.ShareData;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import app.util.DensityUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Banner extends RelativeLayout {
    public boolean enabled = false;
    List<Banner.BannerModel> bannerList = new ArrayList<>();
    /**
     * Side padding of the pager in dp; getBannerHeight also subtracts it twice from the screen
     * width.
     */
    private final static int horizontalPadding = 20;
    /**
     * Height in dp that getPageHeight adds on top of the banner height.
     */
    private final static int titleTextSize = 13;
    /**
     * Number of one-second timer ticks counted before a scroll message is sent.
     */
    private static int scrollIntervalCount = 12;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ImageView> indicatorViews;

    private Handler handler;
    private Timer timer;
    private AutoScrollTimerTask autoScrollTask;
    private TextView titleView;
    private View coverView;
    private boolean canScroll = true;
    private int defaultImageResId = -1;
    private int indicatorImg;
    private int indicatorBg;

    private boolean autoScroll = true;
    public float centerRatio = 0.5f;

    /**
     * Number of models and indicator dots; while it is zero, scrollToNext does nothing.
     */
    private int total = 0;

    TGPageAdapter pagerAdapter;
    OnItemClickListener onItemClickListener;

    int currentPosition = 0;//当前位于viewpager的哪个页
    /**
     * When false, the next scroll message is spent setting it back to true instead of scrolling,
     * so exactly one auto-advance is skipped.
     */
    boolean resumeScroll = true;

    public void setAuto(boolean auto) {
        autoScroll = auto;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setDefaultImageResID(int resID) {
        defaultImageResId = resID;
    }

    public void setIndicatorImg(int indicatorImg) {
        this.indicatorImg = indicatorImg;
    }

    public void setIndicatorLyBg(int indicatorBg) {
        this.indicatorBg = indicatorBg;
    }

    /**
     * An empty or null title is ignored, so the previous text stays on screen.
     */
    final void setTitle(String title) {
        if (titleView == null) return;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
    /**
     * Built once per banner and registered on the pager in setBannerList.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);


    public Banner(Context context) {
        this(context, null);
    }

    /**
     * The content view is sized to the page height and the pager to the banner height. The pager
     * keeps horizontal padding with clipToPadding off, so parts of the neighbouring pages show in
     * the padding, 10dp apart.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.banner_layout, this, true);

        View contentView = findViewById(R.id.banner_content_view);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        if (contentParams != null) {
            contentParams.height = (int)getPageHeight(getContext());
            contentView.setLayoutParams(contentParams);
        }

        viewPager = findViewById(R.id.auto_scroll_banner);
        viewPager.setPageMargin((int) ScreenUtils.dipToPx(getContext(), 10));
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) ScreenUtils.dipToPx(getContext(), horizontalPadding), 0, (int) ScreenUtils.dipToPx(getContext(), horizontalPadding), 0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
        if (params != null) {
            params.height = (int)getBannerHeight(getContext());
            viewPager.setLayoutParams(params);
        }

        indicatorLayout = findViewById(R.id.auto_scroll_view_indicator);
        indicatorViews = new ArrayList<>();
        titleView = findViewById(R.id.auto_scroll_title_tv);

        coverView = findViewById(R.id.auto_scroll_cover);
    }

    /**
     * Does nothing until a list with items has been set, or while scrolling is disabled.
     */
    public void scrollToNext() {
        if (total == 0) {
            return;
        }
        if (!canScroll) {
            return;
        }
        int oldPosition = currentPosition;
        // Wraps at the adapter count; with three models the count is 3000, so position 2999 goes
        // to 0.
        currentPosition = (oldPosition + 1) % pagerAdapter.getCount();
        viewPager.setCurrentItem(currentPosition,true);
        updateIndicator(oldPosition, currentPosition);
    }

    /**
     * Stopping first ensures only one timer runs. The Handler binds to the calling thread's
     * looper, so scroll messages run there and not on the timer thread.
     */
    public void startAutoScroll() {
        stopAutoScroll();
        handler = new MyHandler(this);
        timer = new Timer();
        autoScrollTask = new AutoScrollTimerTask();
        timer.scheduleAtFixedRate(autoScrollTask, 0, 1000);
    }

    public void stopAutoScroll() {
        if (autoScrollTask != null) {
            // Clears the count before cancelling, so a later reset cannot pick up an old value.
            autoScrollTask.scrollCount = 0;
            autoScrollTask.cancel();
            autoScrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Locks the task because run is synchronized on the same task object.
     */
    public void resetScrollCounter() {
        //自动滑动计时器
        if (autoScrollTask != null) {
            synchronized (autoScrollTask) {
                autoScrollTask.scrollCount = 0;
            }
        }
    }

    public void showCover() {
        coverView.setVisibility(VISIBLE);
    }

    public List<Banner.BannerModel> getBannerList() {
        return bannerList;
    }

    /**
     * Runs on the timer thread and only counts; the view is changed through the handler.
     */
    class AutoScrollTimerTask extends TimerTask {
        public int scrollCount = 0;

        @Override
        public synchronized void run() {
            // The first run is at time zero and counts to 1, so the twelfth run brings the count
            // to 12 and the thirteenth, about 12 seconds in, sends the message.
            if (scrollCount >= scrollIntervalCount) {
                handler.sendMessage(new Message());
                scrollCount = 0;
                return;
            } else {
                scrollCount++;
            }
        }
    }

    /**
     * Holds the banner weakly, so a queued message does not keep a detached view alive; if the
     * banner is gone, the message is dropped.
     */
    static class MyHandler extends Handler {
        //Weak reference to the banner
        WeakReference<Banner> bannerRef;

        MyHandler(Banner banner) {
            bannerRef = new WeakReference<Banner>(banner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (bannerRef.get() == null) {
                return;
            }
            if (bannerRef.get().resumeScroll) {
                bannerRef.get().scrollToNext();
            } else {
                bannerRef.get().resumeScroll = true;
            }
        }
    }


    /**
     * Positions may be adapter positions far past the list, so both are reduced modulo the list
     * size; for example, 1501 with three banners selects dot 1. The list must not be empty.
     */
    final void updateIndicator(int oldPosition, int currentPosition) {
        oldPosition = oldPosition % bannerList.size();
        currentPosition = currentPosition % bannerList.size();

        ImageView oldView = indicatorViews.get(oldPosition);
        ImageView currentView = indicatorViews.get(currentPosition);
        oldView.setSelected(false);
        currentView.setSelected(true);
    }

    public int getTotal() {
        return this.total;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-scroll starts only when setAuto has not turned it off.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before the superclass detach, so no timer outlives the view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Data for one banner page; the adapter reads imageUrl, and setBannerList reads the title of
     * the first entry.
     */
    public static class BannerModel {
        private String imageUrl;
        private ShareData clickAction;
        private String title;
        private String link;
        private boolean enabled;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setLink(String link) {
            this.link = link;
        }
        public String getTitle() {
            return title;
        }
        public String getLink() {
            return link;
        }
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public ShareData getClickAction() {
            return clickAction;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setClickAction(ShareData clickAction) {
            this.clickAction = clickAction;
        }
    }

    /**
     * Keeps at most five entries; a longer list of seven is replaced by a new list copied from its
     * first five.
     */
    public void setBannerList(List<Banner.BannerModel> bannerList) {
        if (bannerList.size() == 0) {
            this.bannerList = bannerList;
        } else if (bannerList.size() > 0 && bannerList.size() <= 5){
            this.bannerList = bannerList;
        } else {
            this.bannerList = new ArrayList<>(bannerList.subList(0,5));
        }
        // Old pages, dots and count are cleared before the new adapter and dots are built.
        viewPager.removeAllViews();
        indicatorLayout.removeAllViews();
        indicatorViews.clear();
        total = 0;

        pagerAdapter = new TGPageAdapter(this.bannerList);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(pageChangeListener);

        //add indicator views
            total = this.bannerList.size();
            ImageView imageView;
            LinearLayout.LayoutParams layoutParams;
            for (int i = 0; i < total; i++) {
                imageView = new ImageView(getContext());
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = (int) ScreenUtils.dipToPx(getContext(), 5);
                imageView.setImageResource(indicatorImg);
                indicatorLayout.addView(imageView, layoutParams);
                indicatorViews.add(imageView);
            }
            indicatorLayout.setBackgroundResource(indicatorBg);

        // With several banners, the pager jumps without animation to size×500, the middle of the
        // size×1000 pages. For three banners that is 1500, and 1500 % 3 = 0, so the first banner
        // shows, with room to swipe either way.
        if (bannerList.size() > 1) {
            indicatorLayout.setVisibility(VISIBLE);
            viewPager.setCurrentItem(bannerList.size() * 500, false);
            updateIndicator(0, 0);
        } else {
            // A single banner or an empty list hides the dots but keeps their space in the layout.
            indicatorLayout.setVisibility(INVISIBLE);
        }

        // 设置第一个banner的title
        if (this.bannerList.size() > 0) {
            setTitle(this.bannerList.get(0).getTitle());
        }
    }

    /**
     * Maps each adapter position onto a model by taking it modulo the list size, and creates a
     * rounded image view for each page.
     */
    class TGPageAdapter extends PagerAdapter {
        private List<Banner.BannerModel> models;

        public TGPageAdapter(List<Banner.BannerModel> models) {
            this.models = models;
        }

        Banner banner() {
            return Banner.this;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            // A single model is not repeated, so it cannot be swiped; otherwise the count is 1000
            // times the list size, to look endless.
            if (models.size() == 1) {
                return 1;
            } else {
                return models.size() * 1000;
            }
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //创建一个ImageView，添加到viewPager中，并且显示图片
            position = position % models.size();
            // A new view is created for every instantiated position, and destroyItem removes it
            // again.
            JdDraweeView iv = new JdDraweeView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            RoundingParams roundingParams = RoundingParams.fromCornersRadius(DensityUtil.dp2px(getContext(), 10));
            iv.getHierarchy().setRoundingParams(roundingParams);

            // The listener is given the position already reduced to the model index.
            iv.setOnClickListener(new BannerItemClickListener(this, position));
            iv.setImageURI(models.get(position).getImageUrl());

            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface OnChangeListener {
        void onChange(int p1, int p2);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Banner height plus the title space in px, or 0 without a context.
     */
    public static float getPageHeight(Context context) {
        if (context != null) {
            return getBannerHeight(context) + ScreenUtils.dipToPx(context, titleTextSize) ;
        }
        return 0f;
    }

    /**
     * Keeps a 1003:360 width-to-height ratio over the padded width. On a 1080px-wide screen at
     * density 3, the padding is 2×60 = 120px, so the height is 960 / 1003 × 360 ≈ 344.6px.
     */
    public static float getBannerHeight(Context context) {
        if (context != null) {
            // 分层的片源宽高
            return (ScreenUtils.getScreenWidth(context) - 2 * ScreenUtils.dipToPx(context, horizontalPadding)) / 1003.0f * 360;
        }
        return 0f;
    }
}
