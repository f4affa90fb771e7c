/*
 * Click listener that sends the user from the income screen to the bank page through
 * Navigator.openMyBank.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.Navigator;

class MyIncomeOpenListener implements View.OnClickListener {
  final MyIncomeActivity activity;

  MyIncomeOpenListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Navigator.openMyBank(activity);
  }
}
