/*
 * Debounced click listener that calls BaseQrcodeActivity.saveQrcode, so rapid repeat taps on the
 * save button do not each start a save.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveQrcodeClickListener extends DebouncingOnClickListener {
  final BaseQrcodeActivity_ViewBinding binding;
  final BaseQrcodeActivity target;

  SaveQrcodeClickListener(BaseQrcodeActivity_ViewBinding binding, BaseQrcodeActivity target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.saveQrcode();
  }
}
