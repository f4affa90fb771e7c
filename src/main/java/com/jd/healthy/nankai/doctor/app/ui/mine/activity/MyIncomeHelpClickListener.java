/*
 * Debounced click listener that opens the income help through the activity's gotoIncomeHelp. Taps
 * that arrive before it re-enables are ignored.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyIncomeHelpClickListener extends DebouncingOnClickListener {
  final MyIncomeActivity_ViewBinding binding;
  final MyIncomeActivity activity;

  MyIncomeHelpClickListener(MyIncomeActivity_ViewBinding binding, MyIncomeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.gotoIncomeHelp();
  }
}
