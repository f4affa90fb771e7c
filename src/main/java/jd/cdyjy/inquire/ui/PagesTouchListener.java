/*
 * Touch listener that reports every touch to the pages as an outside touch, then returns false so
 * the view still handles the event.
 */
package jd.cdyjy.inquire.ui;

import android.view.MotionEvent;
import android.view.View;

class PagesTouchListener implements View.OnTouchListener {
    final FragmentInquirePages pages;

    PagesTouchListener(FragmentInquirePages pages) {
        this.pages = pages;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        pages.onOutsideTouch(true);
        return false;
    }
}
