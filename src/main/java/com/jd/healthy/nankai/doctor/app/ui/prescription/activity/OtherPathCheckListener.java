/*
 * Reacts to a choice in a toggle group. Picking the "其他" item shows the free-text path field and
 * clears pathChosen; any other item hides that field, empties its text and sets pathChosen. Either
 * way, the post button state is then recomputed.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;

import com.jd.healthy.nankai.doctor.app.widgets.ToggleButtonGroupTableLayout;

class OtherPathCheckListener implements ToggleButtonGroupTableLayout.OnChildItemCheckedListener {
  final RpDetailActivity activity;

  OtherPathCheckListener(RpDetailActivity rpDetailActivity) {
    this.activity = rpDetailActivity;
  }

  @Override
  public void onChildItemChecked(String name) {
    if (name.equals("其他")) {
      this.activity.otherPathView.setVisibility(View.VISIBLE);
      this.activity.pathChosen = false;
    } else {
      this.activity.otherPathView.setVisibility(View.GONE);
      this.activity.pathOther.setText("");
      this.activity.pathChosen = true;
    }
    this.activity.updatePostButtonState();
  }
}
