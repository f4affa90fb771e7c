/*
 * Switches one row's text between expanded and collapsed on each click, keeping the arrow icon and
 * the adapter's expandState in step with the values EllipsizeCheckRunnable sets.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.ExpandableTextView;

class ExpandToggleListener
        implements
        View.OnClickListener
{
    final ExpandableTextView expandView;
    final ImageView arrowView;
    final PatientInquireHistoryRecyclerAdapter adapter;

    ExpandToggleListener(PatientInquireHistoryRecyclerAdapter adapter, ExpandableTextView expandView, ImageView arrowView)
    {
        this.adapter = adapter;
        this.expandView = expandView;
        this.arrowView = arrowView;
    }

    @Override
    public void onClick(View v)
    {
        // State 1 (collapsed) expands the text and shows the up arrow, and state 2 collapses it
        // again; any other value, such as before the ellipsis check has run, does nothing.
        if(adapter.expandState == 1){
            adapter.expandState = 2;
            expandView.expand();
            arrowView.setImageResource(R.drawable.arrow_up);
        }else if(adapter.expandState == 2){
            adapter.expandState = 1;
            expandView.collapse();
            arrowView.setImageResource(R.drawable.arrow_down);
        }
    }


}
