/*
 * Slide-in bar announcing how many new chat messages arrived. showNewMessages asks the proxy
 * whether to show, makes the bar visible and slides it in from the right. A tap forwards to the
 * proxy and slides the bar back out, after which TipsBarAnimationListener hides it. initTipsBar
 * must run before any other method, since each one dereferences tipsBar.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

/**
 *
 * 消息列表，新消息提示     TIPs
 */
public class NewMessageTipsBar {
    private String TAG = NewMessageTipsBar.class.getSimpleName();

    /*** Proxy Functions for UIUtilMessageList which should be implemented by outside */
    public interface ProxyFunction {
        boolean shouldShowTips();
        void onTipsClicked();
    }

    /**
     * Host callbacks, package-private so TipsBarClickListener can reach them.
     */
    ProxyFunction proxyFunction;

    private TextView tipText;
    View tipsBar;

    /**
     * Natural width measured once in initTipsBar, used as the distance both slide animations
     * travel.
     */
    private int tipsBarWidth;
    private Activity activity;

    /**
     * Throws if called off the main thread or with a null argument, before anything is stored.
     */
    public NewMessageTipsBar(Activity activity, ProxyFunction pfProxyFunction) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalThreadStateException("UIUtilMessageList # the should only be created by the main thread.");
        }

        if (null == activity) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for activity");
        }

        if (null == pfProxyFunction) {
            throw new NullPointerException("UIUtilMessageList # null object ref in constructor for proxyFunion");
        }

        this.activity = activity;
        this.proxyFunction = pfProxyFunction;
    }



    /**
     * Runs only while the bar is visible; the 500 ms slide to the right ends with
     * TipsBarAnimationListener setting the bar GONE.
     */
    public void slideOutTipsBar() {
        if (tipsBar.getVisibility() == View.VISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, tipsBarWidth, 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setAnimationListener(new TipsBarAnimationListener(this));
            tipsBar.startAnimation(translateAnimation);
        }
    }

    public void initTipsBar(View baseView) {
        tipsBar = baseView.findViewById(R.id.chatting_activity_panel_new_tips_bar);

        // Measures with unspecified specs because the bar may not be laid out yet, when its width
        // would read 0; the result is its desired width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipsBar.measure(widthSpec, heightSpec);
        tipsBarWidth = tipsBar.getMeasuredWidth();

        tipsBar.setOnClickListener(new TipsBarClickListener(this));

        tipText = baseView.findViewById(R.id.chatting_activity_text_new_tips_bar);
    }

    /**
     *
     * @param newMessageCount 新消息数目
     */
    public void showNewMessages(int newMessageCount) {
        // Each call while shouldShowTips is true restarts the 800 ms slide-in, even if the bar is
        // already showing. The text reads as a count of new messages, so 3 gives "有3条新消息".
        if (proxyFunction.shouldShowTips()) {
            tipsBar.setVisibility(View.VISIBLE);

            TranslateAnimation translateAnimation = new TranslateAnimation(tipsBarWidth, 0, 0, 0);
            translateAnimation.setDuration(800);
            translateAnimation.setAnimationListener(new TipsBarSlideInListener(this));
            tipsBar.startAnimation(translateAnimation);

            tipText.setText(String.format("有%d条新消息", newMessageCount));
        }
    }

    /**
     * Hides the bar at once without sliding; clearAnimation cancels any slide in progress.
     */
    public void hideTipsBar() {
        tipsBar.clearAnimation();
        tipsBar.setVisibility(View.GONE);
    }
}
