/*
 * Handles a tap on the tips bar: notifies the proxy first, then slides the bar out and hides it.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.view.View;

class TipsBarClickListener implements View.OnClickListener {
    final NewMessageTipsBar owner;

    TipsBarClickListener(NewMessageTipsBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.proxyFunction.onTipsClicked();
        owner.slideOutTipsBar();
    }
}
