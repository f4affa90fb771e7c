package com.jd.healthy.nankai.doctor.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.MainFragmentTabHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeRadioView;

  private View discoveryRadioView;

  private View patientRadioView;

  private View mineRadioView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView fails with an exception naming the field if a layout lacks an id. Each radio
   * view is kept so unbind can detach its listener.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.main_tab_home_rt, "field 'homeRadio' and method 'onClick'");
    target.homeRadio = Utils.castView(view, R.id.main_tab_home_rt, "field 'homeRadio'", RadioButton.class);
    homeRadioView = view;
    view.setOnClickListener(new HomeTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.main_tab_discovery_rt, "field 'disRadio' and method 'onClick'");
    target.disRadio = Utils.castView(view, R.id.main_tab_discovery_rt, "field 'disRadio'", RadioButton.class);
    discoveryRadioView = view;
    view.setOnClickListener(new DiscoveryTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.main_tab_patient_rt, "field 'patientRadio' and method 'onClick'");
    target.patientRadio = Utils.castView(view, R.id.main_tab_patient_rt, "field 'patientRadio'", RadioButton.class);
    patientRadioView = view;
    view.setOnClickListener(new PatientTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.main_tab_user_rt, "field 'mineRadio' and method 'onClick'");
    target.mineRadio = Utils.castView(view, R.id.main_tab_user_rt, "field 'mineRadio'", RadioButton.class);
    mineRadioView = view;
    view.setOnClickListener(new MineTabClickListener(this, target));
    target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'fragmentTabHost'", MainFragmentTabHost.class);
    target.mInquiryUnread = Utils.findRequiredViewAsType(source, R.id.icon_unread, "field 'mInquiryUnread'", ImageView.class);
    target.patientUnreadIndicator = Utils.findRequiredViewAsType(source, R.id.iv_patient_unread, "field 'patientUnreadIndicator'", ImageView.class);
  }

  /**
   * A second call throws. The target is cleared before the views are nulled, so a repeat cannot
   * get past the check.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeRadio = null;
    target.disRadio = null;
    target.patientRadio = null;
    target.mineRadio = null;
    target.fragmentTabHost = null;
    target.mInquiryUnread = null;
    target.patientUnreadIndicator = null;

    homeRadioView.setOnClickListener(null);
    homeRadioView = null;
    discoveryRadioView.setOnClickListener(null);
    discoveryRadioView = null;
    patientRadioView.setOnClickListener(null);
    patientRadioView = null;
    mineRadioView.setOnClickListener(null);
    mineRadioView = null;
  }
}
