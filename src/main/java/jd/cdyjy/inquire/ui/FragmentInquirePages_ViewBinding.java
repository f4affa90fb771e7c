/*
 * Connects the views of a FragmentInquirePages to its fields by resource id, and makes the filter
 * view's click go to a PagesClickListener that holds this binding and the target. The constructor
 * must run after the layout has been inflated into source. Each findRequired lookup throws when
 * its id is missing, and the description string names the field in that error. unbind nulls every
 * field, removes the filter listener, and may be called only once.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

public class FragmentInquirePages_ViewBinding implements Unbinder {
  /**
   * Non-null while the views are bound. unbind clears it, and a second unbind then throws.
   */
  private FragmentInquirePages target;

  /**
   * A separate reference to the filter view, so unbind can still remove its listener after the
   * target's field has been set to null.
   */
  private View filterView;

  @UiThread
  public FragmentInquirePages_ViewBinding(final FragmentInquirePages target, View source) {
    this.target = target;

    View view;
    target.mPagerContainer = Utils.findRequiredView(source, R.id.pagerContainer, "field 'mPagerContainer'");
    target.mInquireListLayout = Utils.findRequiredView(source, R.id.inquireFitterLayout, "field 'mInquireListLayout'");
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", ImageView.class);
    target.mRoofStateTipText = Utils.findRequiredViewAsType(source, R.id.roofStateTipText, "field 'mRoofStateTipText'", TextView.class);
    target.mRoofStateTip = Utils.findRequiredView(source, R.id.roofStateTip, "field 'mRoofStateTip'");
    target.mRoofServiceTip = Utils.findRequiredViewAsType(source, R.id.roofServiceTip, "field 'mRoofServiceTip'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mInquireList = Utils.findRequiredViewAsType(source, R.id.inquireFitterList, "field 'mInquireList'", RecyclerView.class);
    target.centerTitleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'centerTitleToolbar'", CenterTitleToolbar.class);
    target.mAppBarLayout = Utils.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout'");
    // One view serves as both a field and a click source, so the description names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.filter_view, "field 'mFilterView' and method 'onClick'");
    target.mFilterView = view;
    filterView = view;
    view.setOnClickListener(new PagesClickListener(this, target));
    target.mFilterTv = Utils.findRequiredViewAsType(source, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInquirePages target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerContainer = null;
    target.mInquireListLayout = null;
    target.mState = null;
    target.mRoofStateTipText = null;
    target.mRoofStateTip = null;
    target.mRoofServiceTip = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mInquireList = null;
    target.centerTitleToolbar = null;
    target.mAppBarLayout = null;
    target.mFilterView = null;
    target.mFilterTv = null;

    // The listener is removed through the binding's own reference, because target.mFilterView was
    // already cleared above.
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
