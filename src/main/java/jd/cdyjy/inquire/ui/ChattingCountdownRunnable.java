/*
 * One countdown tick for the chat screen: subtracts five seconds from the remaining time, updates
 * the state, and once time runs out hides the bottom extension panel and refreshes the diagnosis.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class ChattingCountdownRunnable implements Runnable {
    final ChattingCountdownTimerTask outer;

    ChattingCountdownRunnable(ChattingCountdownTimerTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.chatting.inquireBean != null) {
            // Each tick removes 5000 ms; for example 7000 becomes 2000 and gives state 1, then the
            // next tick gives -3000 and state 2.
            outer.chatting.lastUpdateTime -= 5000;

            outer.chatting.dispatchState(outer.chatting.lastUpdateTime > 0 ? 1 : 2);

            if (outer.chatting.lastUpdateTime <= 0) {
                LinearLayout layout = outer.chatting.mBottomExtensionPanelView;
                if (layout != null) {
                    layout.setVisibility(View.GONE);
                    // With the panel gone, the bottom line drops its ABOVE rule and is aligned to
                    // the parent bottom instead.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (outer.chatting.mBottomLine)
                            .getLayoutParams();
                    lp.removeRule(RelativeLayout.ABOVE);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    outer.chatting.mBottomLine.setLayoutParams(lp);
                }
                outer.chatting.refreshDiagnosis();
            }
        }
    }
}
