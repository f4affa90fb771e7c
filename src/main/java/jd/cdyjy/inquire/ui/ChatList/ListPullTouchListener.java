/*
 * A touch listener on the inner ListView that handles the pull gesture in MODE_BOTTOM. While the
 * list is at its top and the finger moves down, it translates the list and grows the header by a
 * damped offset. On release it hands the current translation to the owner's settle. In other modes
 * it returns false, so normal list handling applies. While the owner is loading it consumes every
 * touch.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

// 辅助ListView做下拉加载的触摸事件监听，以判断滑动方向，并进行界面动作的处理
class ListPullTouchListener implements View.OnTouchListener {

    final PullToTopLoadListView list;

    /**
     * Per-gesture state, reset on ACTION_DOWN and after UP or CANCEL. startY is taken at the first
     * MOVE seen at the top, not at DOWN.
     */
    boolean dragStarted = false;
    boolean wasAtTop = false;
    float startY = -1f;
    float currentY = -1f;

    ListPullTouchListener(PullToTopLoadListView owner) {
        this.list = owner;
        dragStarted = false;
        wasAtTop = false;
        startY = -1f;
        currentY = -1f;
    }

    boolean isBottomMode() {
        return (PullToTopLoadListView.MODE_BOTTOM == list.refreshMode);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (list.isLoading) {
            return true;
        }

        if (!isBottomMode()) {
            return false;
        }

        boolean topmost = !list.canScrollUp();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 在列表的顶部，才进一步处理界面动画，否则直接将事件传递给listener的滚动事件处理
            if (topmost) {
                if (!dragStarted) {
                    dragStarted = true;
                    startY = event.getY();
                }
                currentY = event.getY();
                float dY = currentY - startY;
                int offset;
                if (dY > 0) {
                    // Damping, worked through: with dY 300 and measuredHeight 1000, the
                    // interpolator (factor 5, curve 1-(1-x)^10) gives about 0.97, so d is about
                    // 291 and offset is about 97 px.
                    float d = dY * list.interpolator.getInterpolation(dY / (float) list.measuredHeight);
                    offset = (int) (d / 3);
                } else {
                    // On an upward move at the top, a gesture that began at the top is left to the
                    // list to scroll; otherwise the move is consumed.
                    if(wasAtTop) {
                        return false;
                    }else{
                        return dragStarted;
                    }
                }
                // The translation follows the finger only while offset stays within
                // refreshThreshold; beyond it the list holds its last position, but the move is
                // still consumed.
                if (list.canPull && offset <= list.refreshThreshold) {
                    wasAtTop = false;
                    list.header.setState(PullToTopLoadViewHeader.STATE_LOADING);
                    list.listView.setTranslationY(offset);
                    list.header.getLayoutParams().height = (int) (offset + 0.5f);
                    list.header.requestLayout();
                }
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStarted = false;
            startY = -1f;
            wasAtTop = topmost;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragStarted) {
                if (list.canPull) {
                    // The list's current translation goes to settle, which loads at once if it has
                    // reached the threshold or otherwise animates the header up to it.
                    int useY = (int) list.listView.getTranslationY();
                    if (useY > 0) {
                        list.settle(useY);
                    }
                }
            }
            startY = -1f;
            dragStarted = false;
        }
        return false;
    }
}
