/*
 * Assigns MyIncomeActivity's toolbar, tip banner and three earnings text views from the layout,
 * hooks the statement link to gotoIncomeHelp, and undoes all of it in unbind.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    private View gotoIncomeHelpView;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class throws at once, with the field name in the
        // message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", CenterTitleToolbar.class);
        target.docStateTips = Utils.findRequiredViewAsType(source, R.id.view_myincome_header_tips, "field 'docStateTips'", DocStateCustomRelativeLayout.class);
        target.thisMonthEarningTv = Utils.findRequiredViewAsType(source, R.id.view_myincome_header_benqi_value, "field 'thisMonthEarningTv'", TextView.class);
        target.yesDayEarningTv = Utils.findRequiredViewAsType(source, R.id.view_myincome_header_yes, "field 'yesDayEarningTv'", TextView.class);
        target.sumEarningTv = Utils.findRequiredViewAsType(source, R.id.view_myincome_header_sum, "field 'sumEarningTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_myincome_goto_wbdetail, "method 'gotoIncomeHelp'");
        gotoIncomeHelpView = view;
        // The listener holds both this binding and the activity until unbind clears it.
        view.setOnClickListener(new MyIncomeHelpClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeActivity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected; any later access from the activity sees
        // null.
        target.toolbar = null;
        target.docStateTips = null;
        target.thisMonthEarningTv = null;
        target.yesDayEarningTv = null;
        target.sumEarningTv = null;

        gotoIncomeHelpView.setOnClickListener(null);
        gotoIncomeHelpView = null;
    }
}
