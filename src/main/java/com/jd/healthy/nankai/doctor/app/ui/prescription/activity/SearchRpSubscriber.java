/*
 * Hands each list of search results to the activity's showRecommendations; onErrorCompleted is
 * empty, so a failure changes no screen state in this class.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.prescription.OpenRpSearchEntity;

import java.util.List;

class SearchRpSubscriber extends
    DefaultErrorHandlerSubscriber<List<OpenRpSearchEntity>> {
  final SearchRpActivity activity;

  SearchRpSubscriber(SearchRpActivity searchRpActivity) {
    this.activity = searchRpActivity;
  }

  @Override
  public void onNext(List<OpenRpSearchEntity> list) {
    this.activity.showRecommendations(list);
  }

  @Override
  public void onErrorCompleted() {
  }
}
