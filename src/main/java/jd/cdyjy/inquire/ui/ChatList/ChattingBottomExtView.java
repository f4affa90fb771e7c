/*
 * A FrameLayout that implements OnClickListener and passes each click it receives on to
 * pagerClickListener. Clicks are dropped while no forwarder is set. All three constructors end in
 * init.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class ChattingBottomExtView extends FrameLayout implements View.OnClickListener {
    private View contentView;
    private LayoutInflater inflater;
    private View.OnClickListener pagerClickListener // Pager统一点击监听转发器
            = null;

    public ChattingBottomExtView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onClick(View view) {
        // With a null forwarder the click is ignored, so setPagerClickListener(null) turns
        // forwarding off.
        if (pagerClickListener != null) {
            pagerClickListener.onClick(view);
        }
    }

    /**
     * Only one forwarder is kept; a later call replaces the earlier one.
     */
    public void setPagerClickListener(View.OnClickListener listener) {
        pagerClickListener = listener;
    }


    public ChattingBottomExtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChattingBottomExtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    public void release() {
    }
}
