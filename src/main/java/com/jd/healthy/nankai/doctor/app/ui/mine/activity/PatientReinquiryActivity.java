/*
 * QR code screen for patient revisits, built on BaseQrcodeActivity. When the base class reports
 * loaded doctor info, it fills in the name and a title, department and hospital line. The share
 * hooks do nothing, and the toolbar uses a menu with tip and share entries.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;

/**
 * 复诊二维码
 */
public class PatientReinquiryActivity extends BaseQrcodeActivity {

    @BindView(R.id.myqrcode_name)
    TextView name;
    @BindView(R.id.myqrcode_department_hospital_title)
    TextView titleDepartmentAndHospital;
    @BindView(R.id.qrcode_logo_iv)
    View qrcodeLogoIv;

    @Override
    protected int getTitleResId() {
        return R.string.app_patient_revisit_qrcode;
    }

    /**
     * Toolbar state value read by the base class; this screen returns 1.
     */
    @Override
    public int applyToolbarState() {
        return 1;
    }

    @Override
    public void onPrepareShare() {

    }

    @Override
    public void onBeforeShare() {

    }

    @Override
    public void onDocInfoLoaded(DocInfoEntity docInfo) {
        // The base class handles the loaded info first, then this screen fills its own text views.
        super.onDocInfoLoaded(docInfo);
        name.setText(docInfo.name);
        // Builds two lines, e.g. "Chief Physician | Cardiology" and then the hospital name on the
        // next line.
        titleDepartmentAndHospital.setText(docInfo.titleName + " | " + docInfo.secondDepartmentName + "\n" + docInfo.hospitalName);
    }

    /**
     * Menu callback; the tap opens the income detail screen through Navigator.
     */
    public void toTips(MenuItem item) {
        Navigator.openIncomeDetail(this);
    }

    @Override
    public void inflateShareMenu() {
        ((BaseWhiteToolbarActivity) this).toolbar.inflateMenu(R.menu.menu_tip_share);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reinquiry_qrcode;
    }
}
