/*
 * Full-screen guide that pages through three images, keeps a radio indicator in step with the
 * current page, and on the last page shows a frame whose click starts ClientUtils.checkUser. The
 * pager drives the radio group through onPageSelected; choosing a radio button does not move the
 * pager.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

public class UserGuideActivity extends BaseFullScreenActivity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Page images in order; getCount uses this length, so indicatorIds needs at least as many
     * entries or onPageSelected indexes past its end.
     */
    private static final int[] GUIDE_IMAGES = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

    @BindView(R.id.radio_splash)
    RadioGroup radioGroup;

    @BindView(R.id.viewpage_splash)
    ViewPager viewPager;

    @BindView(R.id.btn_tohome)
    Button gotoHomeBtn;

    @BindView(R.id.frame_btn)
    FrameLayout gotoLayout;

    @BindView(R.id.frame_radio)
    FrameLayout indicatorLayout;

    /**
     * Radio ids parallel to GUIDE_IMAGES: page i selects indicatorIds[i], and the last id marks
     * the final page.
     */
    private final int[] indicatorIds = new int[] { R.id.item_splash1, R.id.item_splash2, R.id.item_splash3 };

    private void gotoHome() {
        ClientUtils.checkUser(new GuideUserCheckCallback(this));
    }

    private void initPager() {
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new VpPagerAdapter());
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checking the button again is harmless: from the radio group it is already checked, and
        // when called from onPageSelected the group's own callback then finds it checked and
        // changes nothing.
        RadioButton radioButton = group.findViewById(checkedId);
        radioButton.setChecked(true);
        // Example: page 2 selects item_splash3, the last id, so the go-home frame appears; pages 0
        // and 1 hide it.
        if (checkedId == indicatorIds[indicatorIds.length - 1]) {
            gotoLayout.setVisibility(View.VISIBLE);
        } else {
            gotoLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.frame_btn)
    @Override
    public void onClick(View v) {
        // Only the frame's id leads to gotoHome; a click from any other view does nothing.
        if (v.getId() == R.id.frame_btn) {
            gotoHome();
        }
    }

    @Override
    public void onPageSelected(int position) {
        onCheckedChanged(radioGroup, indicatorIds[position]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initPager, since initPager
        // uses the bound views.
        setContentView(R.layout.activity_user_guide);
        ButterKnife.bind(this);
        initPager();
    }

    private class VpPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getCount() {
            return GUIDE_IMAGES.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new image view for each position and returns that same instance as the page
            // key, which isViewFromObject compares by identity.
            AppCompatImageView mImageView = new AppCompatImageView(UserGuideActivity.this);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageView.setImageResource(GUIDE_IMAGES[position]);

            container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return mImageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
