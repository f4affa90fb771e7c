/*
 * Shows the result screen after a certification or practice submission. The submission type comes
 * from the SUBMIT_TYPE_KEY intent extra, and the doctor's state array is read once from
 * DocStateHelper. Together they pick which header, tip, button and bottom texts are visible. The
 * click handlers re-check the same state entries as the layout code, so each button leads where
 * its label says, and every handler finishes the activity after navigating.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;

public class CertifyPostSuccessActivity extends BaseWhiteToolbarActivity {

    /**
     * Values accepted in the SUBMIT_TYPE_KEY extra; the switch below handles only these two.
     */
    public static final int TYPE_CERTIFY = 0;
    public static final int TYPE_PRACTICE = 1;
    public static final String SUBMIT_TYPE_KEY = "SUBMIT_TYPE_KEY";

    @BindView(R.id.certify_success_pop_header)
    View headerView;
    @BindView(R.id.certify_step1_title)
    TextView title;
    @BindView(R.id.certify_step1_tips)
    TextView tips;
    @BindView(R.id.certify_post_success_tip_tv)
    TextView certifyPostSuccessTipTv;

    @BindView(R.id.certify_post_success_online_certify)
    Button certifyPostSuccessOnlineBtn;

    @BindView(R.id.bottom_text)
    TextView bottomTv;

    @BindView(R.id.bottom_text_2)
    TextView bottomTv2;

    @BindView(R.id.bottom_subText_2)
    TextView bottomSubText2;

    private int submitType = TYPE_CERTIFY;
    /**
     * Snapshot taken in initContent; later state changes do not reach this screen.
     */
    private int[] docStates;

    @Override

    public void initContent(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing extra falls back to the certification layout.
        submitType = getIntent().getIntExtra(SUBMIT_TYPE_KEY, TYPE_CERTIFY);
        docStates = DocStateHelper.getDocStateIntArray();
        updateViewsByType();
    }

    private void applyToolbarState() {
        title.setText(R.string.certify_post_success_title);
        tips.setText(R.string.certify_post_success_tips);
    }

    private void updateViewsByType() {

        // No default branch: any other type leaves the views as the layout defines them.
        switch (submitType) {
            case TYPE_CERTIFY:
                headerView.setVisibility(View.VISIBLE);
                certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                bottomTv.setVisibility(View.VISIBLE);
                bottomTv2.setVisibility(View.GONE);
                bottomTv.setText(R.string.app_back_to_home);
                // Sets the header title and tips texts; the practice branch leaves them as
                // inflated.
                applyToolbarState();
                // pick the tip and button text from the doctor's current states
                if (docStates[2] == DocStateHelper.STATE_NOT) {
                    certifyPostSuccessTipTv.setText(R.string.app_certify_post_success_no_service_tip);
                    certifyPostSuccessOnlineBtn.setText(R.string.app_online_start_server_bt_text);
                    certifyPostSuccessTipTv.setVisibility(View.VISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                } else if (docStates[1] == DocStateHelper.STATE_NOT || docStates[1] == DocStateHelper.STATE_FAILED) {
                    certifyPostSuccessTipTv.setText(R.string.app_certify_post_success_no_online_tip);
                    certifyPostSuccessOnlineBtn.setText(R.string.app_online_cartify_bt_text);
                    certifyPostSuccessTipTv.setVisibility(View.VISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the tip's space in the layout while the button is removed
                    // entirely.
                    certifyPostSuccessTipTv.setVisibility(View.INVISIBLE);
                    certifyPostSuccessOnlineBtn.setVisibility(View.GONE);
                }
                break;
            case TYPE_PRACTICE:
                headerView.setVisibility(View.INVISIBLE);
                certifyPostSuccessOnlineBtn.setVisibility(View.INVISIBLE);
                bottomTv.setVisibility(View.GONE);
                bottomTv2.setVisibility(View.VISIBLE);
                certifyPostSuccessTipTv.setText(Html.fromHtml(getString(R.string.app_certify_post_success_practice_tip)));
                // Example: with entry 2 equal to STATE_NOT the sub-text is hidden and only the
                // practice bottom text shows; otherwise the college tip and its sub-text appear.
                if (docStates[2] == DocStateHelper.STATE_NOT) {
                    bottomSubText2.setVisibility(View.GONE);
                    bottomTv2.setText(R.string.app_certify_post_success_practice_bottom_text);
                } else {
                    bottomSubText2.setVisibility(View.VISIBLE);
                    bottomSubText2.setText(R.string.app_certify_post_success_practice_to_college_sub_tip);
                    bottomTv2.setText(Html.fromHtml(getString(R.string.app_certify_post_success_practice_to_college_tip)));
                }
                break;
        }
    }

    @OnClick(R.id.certify_post_success_return_home)
    public void returnToHome() {
        // Opens the main tabs at index 0 before closing this screen.
        Navigator.startMainTabById(this, 0);
        finish();
    }

    @OnClick(R.id.certify_post_success_online_certify)
    public void gotoOnlineCertify() {
        // Mirrors the branch order in updateViewsByType, so the button opens the private service
        // page or the online certification screen that matches its text. In the remaining case the
        // button is GONE, and a click would only finish.
        if (docStates[2] == DocStateHelper.STATE_NOT) {
            Navigator.openPrivateService(this);
        } else if (docStates[1] == DocStateHelper.STATE_NOT || docStates[1] == DocStateHelper.STATE_FAILED) {
            Navigator.openCertifyOnline(this);
        }
        finish();
    }

    @OnClick(R.id.bottom_text_2)
    public void onClickHandleBottomText2() {
        // Same entry-2 test as the practice layout: STATE_NOT leads to the private service page,
        // anything else to the college page.
        if (docStates[2] == DocStateHelper.STATE_NOT) {
            Navigator.openPrivateService(this);
        } else {
            Navigator.openCollege(this);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certify_post_success;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_certify_post_success;
    }
}
