/*
 * Shows the income screen. It binds the toolbar and header views, sets a tip prompting the doctor
 * to complete bank card info, hooks the embedded income fragment to a value listener, and
 * subscribes to the audit info request. onCreate must inject certifyRepository and bind the views
 * before any of these steps.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.ui.SingleWhiteBarFragmentActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeDetailInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MyIncomeInterFragment;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import javax.inject.Inject;

public class MyIncomeActivity extends BaseAppCompatActivity {

    @BindView(R.id.base_toolbar)
    CenterTitleToolbar toolbar;
    @BindView(R.id.view_myincome_header_tips)
    DocStateCustomRelativeLayout docStateTips;
    @BindView(R.id.view_myincome_header_benqi_value)
    TextView thisMonthEarningTv;
    @BindView(R.id.view_myincome_header_yes)
    TextView yesDayEarningTv;
    @BindView(R.id.view_myincome_header_sum)
    TextView sumEarningTv;

    /**
     * Taken from the layout by id in onCreate, so it is null before then.
     */
    MyIncomeInterFragment incomeFragment;

    @OnClick(R.id.view_myincome_goto_wbdetail)
    public void gotoIncomeHelp(){
        Navigator.openIncomeStatement(this);
    }

    @Inject
    CertifyRepository certifyRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection precedes the certifyRepository call at the end of onCreate.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        setContentView(R.layout.activity_myincome);
        // Binding needs the content view set on the line above.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.title_myincome);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new MyIncomeFinishListener(this));
        toolbar.inflateMenu(R.menu.detail_income_topright);
        // Passes the icon, the prompt text, an empty second text and the action label, whose click
        // goes to MyIncomeOpenListener.
        docStateTips.setTextContent(R.drawable.ic_mine_state_notice,
                "完善银行卡信息才可获得收入",
                "", "去完善", new MyIncomeOpenListener(this));
        // The cast and the next call assume the layout holds a MyIncomeInterFragment under
        // myincome_inter; if none is found, the next line dereferences null.
        incomeFragment = (MyIncomeInterFragment) getSupportFragmentManager().findFragmentById(R.id.myincome_inter);
        incomeFragment.setOnIncomeValueListener(new MyIncomeValueListener(this));
        //state
        addSubscription(certifyRepository.getHomeDoctorAuditInfo().subscribe(new MyIncomeAuditInfoSubscriber(this)));
    }

    public void toDetail(MenuItem item) {
        // Opens a white-bar host activity showing MyIncomeDetailInterFragment with the detail
        // title, no arguments and its own top-right menu.
        startActivity(SingleWhiteBarFragmentActivity.newIntent(this, R.string.title_myincome_detail, MyIncomeDetailInterFragment.class, null, R.menu.income_detail_topright));
    }
}
