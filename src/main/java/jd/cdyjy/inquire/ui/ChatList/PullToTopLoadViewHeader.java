/*
 * A horizontal strip shown above the list during a pull, holding a spinning loading icon, a flip
 * arrow and a hint text. setState drives everything. Pull and release show the arrow and text and
 * rotate the arrow down or up. Loading hides them and spins the icon. Done hides the whole strip.
 * Its 50dp height serves PullToTopLoadListView as the load threshold, while the list sets its
 * actual height frame by frame.
 */
package jd.cdyjy.inquire.ui.ChatList;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.util.DensityUtil;

public class PullToTopLoadViewHeader extends LinearLayout {
    private TextView hintText;
    private ImageView loadingIcon;
    private ImageView arrowIcon;

    private Animation flipUpAnim;
    private Animation flipDownAnim;
    private Animation loadingAnim;

    /**
     * The states double as indexes into hints, so they must stay 0 to 3 in the array's order.
     */
    public final static int STATE_PULL = 0;
    public final static int STATE_RELEASE = 1;
    public final static int STATE_LOADING = 2;
    public final static int STATE_DONE = 3;
    private final static int ANIM_DURATION = 200;

    private float headerHeight = 0;
    /**
     * One hint per state, in state order.
     */
    private String[] hints = {"下拉查看历史消息...", "松开加载历史消息...", "正在加载...", "加载完成"};
    /**
     * Starts as STATE_PULL, so a first setState(STATE_PULL) returns early and leaves visibility as
     * it was.
     */
    private int state = STATE_PULL;

    public PullToTopLoadViewHeader(Context context) {
        this(context, null);
    }

    public PullToTopLoadViewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToTopLoadViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // 50dp in pixels; PullToTopLoadListView also adds the header at this height.
        headerHeight = DensityUtil.dip2px(context, 50);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(params);
        setBackgroundColor(Color.TRANSPARENT);

        // Children are added as loading icon, then arrow, then text; the two icons share the left
        // slot, since each state shows at most one of them.
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.ddtl_loading_animate2);
        final LinearLayout.LayoutParams loadingIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
        loadingIconParams.gravity = Gravity.CENTER;
        addView(loadingIcon, loadingIconParams);
        loadingIcon.setVisibility(GONE);

        // One full turn per second, repeating while loading.
        loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        loadingAnim.setRepeatCount(Animation.INFINITE);
        loadingAnim.setDuration(1000);


        arrowIcon = new ImageView(context);
        arrowIcon.setImageResource(R.drawable.ddtl_down_circle_arrow);
        final LinearLayout.LayoutParams arrowIconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 25), DensityUtil.dip2px(context, 25));
        arrowIconParams.gravity = Gravity.CENTER;
        addView(arrowIcon, arrowIconParams);

        hintText = new TextView(context);
        hintText.setText(hints[0]);
        hintText.setTextColor(0xffffffff);
        final LinearLayout.LayoutParams hintTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextParams.gravity = Gravity.CENTER;
        hintTextParams.leftMargin = DensityUtil.dip2px(context, 10);
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextColor(Color.parseColor("#b8b8b8"));
        hintText.setTextSize(15);
        addView(hintText, hintTextParams);


        // fillAfter keeps the arrow at its end angle, -180 after the release flip and 0 after the
        // pull flip, and each flip starts where the other ends.
        flipUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setDuration(ANIM_DURATION);
        flipUpAnim.setFillAfter(true);
        flipDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setDuration(ANIM_DURATION);
        flipDownAnim.setFillAfter(true);
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    /**
     * 根据状态，进行UI更新
     * @param ns
     */
    public void setState(int ns) {
        // Repeated calls with the same state are ignored, so the arrow flip is not restarted on
        // every move event.
        if (ns == state) {
            return;
        }

        // ns indexes hints directly, so it must be 0 to 3 or this line throws before any view
        // changes.
        this.hintText.setText(this.hints[ns]);

        if (ns == STATE_RELEASE) {
            this.setVisibility(VISIBLE);
            this.arrowIcon.clearAnimation();
            this.arrowIcon.setVisibility(VISIBLE);
            this.arrowIcon.startAnimation(flipUpAnim);
            this.hintText.setVisibility(VISIBLE);
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(GONE);
        } else if (ns == STATE_PULL) {
            this.setVisibility(VISIBLE);
            this.arrowIcon.clearAnimation();
            this.arrowIcon.setVisibility(VISIBLE);
            this.arrowIcon.startAnimation(flipDownAnim);
            this.hintText.setVisibility(VISIBLE);
            this.loadingIcon.clearAnimation();
            this.loadingIcon.setVisibility(GONE);
        } else if (ns == STATE_LOADING) {
            this.setVisibility(VISIBLE);
            this.arrowIcon.clearAnimation();
            this.arrowIcon.setVisibility(GONE);
            this.hintText.setVisibility(GONE);
            this.loadingIcon.setVisibility(VISIBLE);
            loadingIcon.startAnimation(loadingAnim);
        } else if (ns == STATE_DONE) {
            // Done hides the whole strip and leaves the child views as they were.
            this.setVisibility(GONE);
        }
        this.state = ns;

    }
}
