/*
 * Answers whether a view can scroll horizontally or vertically in a given direction by choosing a
 * ScrollDetector from the view's runtime type. getDetector tries ViewPager, HorizontalScrollView,
 * WebView and PullToRefreshView in that order, then the optional fallback provider. It caches the
 * chosen detector per view class in a static WeakHashMap. Both public canScroll methods share that
 * lookup and return false when no detector is found.
 */
package jd.cdyjy.inquire.ui.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.WeakHashMap;

public class ScrollHelper {

    private static ScrollDetectorProvider fallbackFactory = null;

    /**
     * Keyed weakly by view class, so one detector serves every view of that class; detectors keep
     * no per-view state and read everything from the view passed in.
     */
    private static final WeakHashMap<Class<? extends View>, ScrollDetector> detectorCache = new WeakHashMap<Class<? extends View>, ScrollDetector>();

    public interface ScrollDetector {
        boolean canScrollHorizontally(View view, int direction);
        boolean canScrollVertically(View view, int direction);
    }

    private static class ViewPagerScrollDetector implements ScrollDetector {

        @Override
        public boolean canScrollHorizontally(View view, int direction) {
            // A negative direction is true when a later page exists, and a positive one when an
            // earlier page does; with 5 pages on item 4, -1 gives false and 1 gives true.
            final ViewPager viewPager = (ViewPager) view;
            final PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null || adapter.getCount() == 0) {
                return false;
            }
            final int currentItem = viewPager.getCurrentItem();
            return (direction < 0 && currentItem < adapter.getCount() - 1) || (direction > 0 && currentItem > 0);
        }

        @Override
        public boolean canScrollVertically(View view, int direction) {
            return false;
        }
    }

    private static class HorizontalScrollViewScrollDetector implements ScrollDetector {

        @Override
        public boolean canScrollHorizontally(View view, int direction) {
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view;
            final int offset = horizontalScrollView.getScrollX();
            final int childCount = horizontalScrollView.getChildCount();
            // Without a child there is no content to scroll, and getChildAt(0) below depends on
            // this check.
            if (childCount == 0) {
                return false;
            }
            // A negative direction is true while the offset is below child width minus viewport
            // width; with a 1000 px child, a 400 px view and scrollX 600, -1 gives false and 1
            // gives true.
            return (direction < 0 && offset < horizontalScrollView.getChildAt(0).getWidth() - horizontalScrollView.getWidth())
                    || (direction > 0 && offset > 0);
        }

        @Override
        public boolean canScrollVertically(View view, int direction) {
            return false;
        }

    }

    private static class WebViewScrollDetector implements ScrollDetector {

        @Override
        public boolean canScrollHorizontally(View view, int direction) {
            try {
                WebView webView = (WebView) view;
                // The offset and range methods are looked up by reflection on every call; any
                // reflection failure is printed and falls through to false.
                Method methodHorizontalScrollOffset = WebView.class
                        .getDeclaredMethod("computeHorizontalScrollOffset", new Class[] {});
                Method methodHorizontalScrollExtent = WebView.class
                        .getDeclaredMethod("computeHorizontalScrollRange", new Class[] {});
                methodHorizontalScrollOffset.setAccessible(true);
                methodHorizontalScrollExtent.setAccessible(true);
                int orientationXOffset = (Integer) methodHorizontalScrollOffset.invoke(webView);
                int orientationXExtent = (Integer) methodHorizontalScrollExtent.invoke(webView);
                // A positive direction uses getScrollX, while a negative one compares the
                // reflected offset with the range minus the view width.
                if ((direction > 0 && webView.getScrollX() > 0)
                        || (direction < 0 && orientationXOffset < orientationXExtent - webView.getWidth())) {
                    return true;
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean canScrollVertically(View view, int direction) {
            return false;
        }
    }

    private static class PullToRefreshListViewScrollDetector implements ScrollDetector {

        @Override
        public boolean canScrollHorizontally(View view, int direction) {
            return false;
        }

        @Override
        public boolean canScrollVertically(View view, int direction) {
            // Reports vertical scrolling as always possible and horizontal as never, without
            // reading the view.
            return true;
        }

    }

    public static boolean canScrollHorizontally(View view, int direction) {
        ScrollDetector scrollDetector = getDetector(view);
        return scrollDetector == null ? false : scrollDetector.canScrollHorizontally(view, direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        ScrollDetector scrollDetector = getDetector(view);
        return scrollDetector == null ? false : scrollDetector.canScrollVertically(view, direction);
    }

    private static ScrollDetector getDetector(View view) {
        // A cache hit returns at once; on a miss the instanceof chain is checked in order and only
        // the first match is used.
        Class<? extends View> viewType = view.getClass();
        ScrollDetector detector = detectorCache.get(viewType);
        if (detector != null) {
            return detector;
        }

        if (view instanceof ViewPager) {
            detector = new ViewPagerScrollDetector();
        } else if (view instanceof HorizontalScrollView) {
            detector = new HorizontalScrollViewScrollDetector();
        } else if (view instanceof WebView) {
            detector = new WebViewScrollDetector();
        } else if (view instanceof PullToRefreshView) {
            detector = new PullToRefreshListViewScrollDetector();
        } else if (fallbackFactory != null) {
            // A null from the provider is stored, but it reads back like a miss, so the provider
            // is asked again on the next call for that class.
            detector = fallbackFactory.getScrollDetector(view);
        } else {
            return null;
        }

        detectorCache.put(viewType, detector);
        return detector;
    }


    /**
     * Replacing the provider does not clear detectorCache, so classes already resolved keep their
     * earlier detector.
     */
    public static void setFallbackFactory(ScrollDetectorProvider fallbackFactory) {
        ScrollHelper.fallbackFactory = fallbackFactory;
    }
}
