/*
 * Click listener that finishes the activity it was built with; InquireNavigator.finishOnClick
 * hands it out.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final Activity activity;

    FinishActivityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
