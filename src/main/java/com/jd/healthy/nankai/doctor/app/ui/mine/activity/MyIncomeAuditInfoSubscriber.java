/*
 * Receives the doctor's audit info and stores it in the doctor cache under the logged-in pin. It
 * then shows or hides the income screen's status tips according to the qualification status.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

class MyIncomeAuditInfoSubscriber extends DefaultErrorHandlerSubscriber<HomeDoctorAuditInfo> {
  final MyIncomeActivity activity;

  MyIncomeAuditInfoSubscriber(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(HomeDoctorAuditInfo homeDoctorAuditInfo) {
    // A null result is neither cached nor read, and it leaves the tips shown.
    if (homeDoctorAuditInfo != null) {
      DoctorInfoCache.getInstance().setAuditInfo(activity, ClientUtils.getLoginHelper().getPin(), homeDoctorAuditInfo);
    }
    // Status 5 hides the tips; status 3, for example, or null info makes them visible.
    if (homeDoctorAuditInfo != null && homeDoctorAuditInfo.qualificationStatus.shortValue() == 5) {
      activity.docStateTips.setVisibility(View.GONE);
    } else {
      activity.docStateTips.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onErrorCompleted() {

  }
}
