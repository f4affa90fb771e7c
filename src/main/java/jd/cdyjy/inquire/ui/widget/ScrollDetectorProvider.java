package jd.cdyjy.inquire.ui.widget;

import android.view.View;

/**
 * Provides scroll detectors.
 */
public interface ScrollDetectorProvider {

    /**
     * Provides a scroll detector for a view.
     *
     * @param view the view to detect scrolling for
     * @return a scroll detector which will be used
     */
    ScrollHelper.ScrollDetector getScrollDetector(View view);
}
