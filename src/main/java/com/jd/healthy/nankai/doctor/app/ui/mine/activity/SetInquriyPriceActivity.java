/*
 * Lets the doctor view and save the price of a text consultation. After the views are bound and
 * the repository injected, it loads the doctor's extend info by login pin and fills the price
 * field from it. The save menu item checks the typed price and sends it through
 * DocRepository.updateExtendPrice. Both requests are registered with addSubscription.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import app.doctor.util.PageStats;

import java.math.BigDecimal;

import javax.inject.Inject;

public class SetInquriyPriceActivity extends BaseWhiteToolbarActivity {
    @Inject
    DocRepository docRepository;
    @BindView(R.id.mine_set_price)
    EditText priceEt;

    // Lets the extend-info subscriber hand the loaded info to the private display method
    static void onExtendInfoLoaded(SetInquriyPriceActivity activity, DocSaveExtendInfo info) {
        activity.showDiagPrice(info);
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_inquiry_price;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_inquriy_price;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Adds the save item to the toolbar; its menu callback is toSave.
        getToolbar().inflateMenu(R.menu.save_topright);
        ButterKnife.bind(this);
        // Injection must come before loadExtendInfo, which uses docRepository right away.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        loadExtendInfo();
    }

    private void loadExtendInfo() {
        addSubscription(docRepository.getExtendInfo(ClientUtils.getLoginHelper().getPin())
                .subscribe(new SetInquiryPriceInfoSubscriber(this)));
    }

    /**
     * The field is only filled, and the entry event only tracked, when the price's text form is
     * non-empty.
     */
    void showDiagPrice(DocSaveExtendInfo docSaveExtendInfo) {
        if (!TextUtils.isEmpty(docSaveExtendInfo.diagPrice.toString())) {
            priceEt.setText(docSaveExtendInfo.diagPrice.toString());
            PageStats.trackEvent(this,"TuWen_Price_enter");
        }
    }

    /**
     * Blank input shows "please fill in the price"; non-numeric input and values outside 1 to 600
     * inclusive show the range message. For example "0.5" and "abc" are rejected, while "1" and
     * "600.00" are saved.
     */
    public void toSave(MenuItem mi) {
        if (TextUtils.isEmpty(priceEt.getText().toString().trim())) {
            ToastUtils.show(this, "请填写价格");
            return;
        }
        BigDecimal bigDecimal;
        try {
            bigDecimal = new BigDecimal(priceEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        // The check runs on the float value, so the limits compare at float precision rather than
        // exact decimal.
        if (bigDecimal.floatValue() < 1 || bigDecimal.floatValue() > 600) {
            ToastUtils.show(this, "问诊价格范围需在¥1.00 - ¥600.00之内");
            return;
        }
        // The request is registered so it is cleaned up with the activity; the save event is
        // tracked right after the request starts.
        addSubscription(docRepository.updateExtendPrice(ClientUtils.getLoginHelper().getPin(), bigDecimal).subscribe(new SetInquiryPriceSaveSubscriber(this)));
        PageStats.trackEvent(this, "TUWen_Save_Price");
    }
}
