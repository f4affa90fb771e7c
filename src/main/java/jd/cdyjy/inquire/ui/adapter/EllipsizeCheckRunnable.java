/*
 * Decides whether a row's expandable text needs its arrow toggle by checking the laid-out text for
 * an ellipsis, then writes the result into the adapter's expandState, which ExpandToggleListener
 * later reads and flips. State 1 means the text is truncated and a down arrow is shown; state 2
 * means the arrow is hidden.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.ExpandableTextView;

class EllipsizeCheckRunnable
        implements
        Runnable
{
    final ExpandableTextView expandView;
    final ImageView arrowView;
    final PatientInquireHistoryRecyclerAdapter adapter;

    EllipsizeCheckRunnable(PatientInquireHistoryRecyclerAdapter adapter, ExpandableTextView expandView, ImageView arrowView)
    {
        this.adapter = adapter;
        this.expandView = expandView;
        this.arrowView = arrowView;
    }

    @Override
    public void run()
    {
        // getLayout returns null until the view has been laid out, so running too early only logs
        // and leaves the state and the arrow unchanged.
        Layout layout = expandView.getLayout();
        if (layout != null)
        {
            int lines = layout.getLineCount();
            Log.d("expandableTextView", "lines = " + lines);
            if (lines > 0)
            {
                // Only the last line is checked, because truncation at the line limit puts the
                // ellipsis there; a count above zero means characters were cut.
                if (layout.getEllipsisCount(lines - 1) > 0)
                {
                    Log.d("expandableTextView", "Text is ellipsized");
                    adapter.expandState = 1;
                    arrowView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.arrow_down);
                }
                else
                {
                    Log.d("expandableTextView", "Text is no ellipsized");
                    adapter.expandState = 2;
                    arrowView.setVisibility(View.GONE);
                }
            }
        }
        else
        {
            Log.d("expandableTextView", "Layout is null");
        }
    }


}
