/*
 * Formats the three earnings figures the income fragment reports and writes them into the
 * activity's month, yesterday and total text views.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeInterFragment;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class MyIncomeValueListener implements MyIncomeInterFragment.OnIncomeValue {
  final MyIncomeActivity activity;

  MyIncomeValueListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIncomeValues(BigDecimal yesEarning, BigDecimal monthEarning, BigDecimal sumEarning) {
    // The pattern keeps exactly two decimals and no grouping: 5 shows as "5.00" and 1234.5 as
    // "1234.50". A null amount shows "0.00".
    DecimalFormat df = new DecimalFormat("0.00");
    activity.thisMonthEarningTv.setText(monthEarning == null ? "0.00" : df.format(monthEarning));
    activity.yesDayEarningTv.setText(yesEarning == null ? "0.00" : df.format(yesEarning));
    activity.sumEarningTv.setText(sumEarning == null ? "0.00" : df.format(sumEarning));
  }
}
