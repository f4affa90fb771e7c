/*
 * Declares a toolbar activity that inflates the add-drug layout, takes its title from a string
 * resource, reports no back navigation, and does no setup in initContent.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;

public class AddDrug extends BaseToolbarActivity {
  @Override public int getLayoutId() {
    return R.layout.activity_add_drug;
  }

  @Override protected boolean hasBackNavigation() {
    return false;
  }

  @Override protected int getTitleResId() {
    return R.string.prescription_add_drug_title;
  }

  @Override public void initContent(@Nullable Bundle savedInstanceState) {

  }
}
