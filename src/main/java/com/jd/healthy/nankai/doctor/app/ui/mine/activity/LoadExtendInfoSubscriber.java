/*
 * Receives the loaded extended info for GoodAtEditActivity, shows it, then starts watching for
 * edits.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;

class LoadExtendInfoSubscriber extends DefaultErrorHandlerSubscriber<DocSaveExtendInfo> {
  final GoodAtEditActivity activity;

  LoadExtendInfoSubscriber(GoodAtEditActivity activity) {
    this.activity = activity;
  }

  @Override public void onNext(DocSaveExtendInfo inf) {
    // show loaded info
    activity.showExtendInfo(inf);
    // Attached after the fields are filled, so loading does not count as an edit.
    activity.watchTextChanges();
  }

  /**
   * On error, watchTextChanges is not called here.
   */
  @Override public void onErrorCompleted() {
  }
}
