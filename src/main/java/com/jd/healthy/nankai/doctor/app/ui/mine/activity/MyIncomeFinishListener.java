/*
 * Click listener that closes the income screen by calling finish on its activity.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

class MyIncomeFinishListener implements View.OnClickListener {
  final MyIncomeActivity activity;

  MyIncomeFinishListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
