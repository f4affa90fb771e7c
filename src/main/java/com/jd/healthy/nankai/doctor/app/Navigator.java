/*
 * A static navigation hub: each method builds an Intent or a WebDescriptor and starts one screen
 * of the doctor app, so callers never name activity classes or extra keys themselves. Many openers
 * first read the doctor's certification state from DocStateHelper and either launch the screen or
 * hand that state to DocStateHelper.showDialogByState. Web pages go down a chain of overloads
 * (openWebView, openWebViewWithFlag, openWebViewWithOptions, openWebViewFull) that fills in
 * defaults step by step before WebViewActivity.start. Result-returning variants call
 * startActivityForResult on an Activity or a Fragment, so the result comes back to that caller,
 * and many launches also record a PageStats event. The class keeps no instance state; it only
 * reads global state such as AppConfig.docInfo and the stored doctor state.
 */
package com.jd.healthy.nankai.doctor.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.inquiry.QuickReplyGroupDTO;
import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.api.prescription.RpEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.ForceLogoutActivity;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.LoginGuard;
import com.jd.healthy.nankai.doctor.app.login.web.ShareData;
import com.jd.healthy.nankai.doctor.app.login.web.WebDescriptor;
import com.jd.healthy.nankai.doctor.app.login.web.WebViewActivity;
import com.jd.healthy.nankai.doctor.app.ui.AdActivity;
import com.jd.healthy.nankai.doctor.app.ui.UserGuideActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyAdept;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyFailedRepostActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyLicense;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyOnline;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyPostSuccessActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep1;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifyStep2;
import com.jd.healthy.nankai.doctor.app.ui.certify.CertifySuccessPopActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.DepartmentChooseActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOption;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.EditCommonUseActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ManageReplyGroupsActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.QuickInquiryListActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ResponseSpeechActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.WelfareRoleIntroActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AboutActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.AvatarEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.EditDoctorInfoItemActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.GoodAtEditActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.MyQrcodeActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.NewDocInfoActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientReinquiryActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.PatientsEvaluationActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SetInquriyPriceActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.activity.SettingsActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionManageActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionPouchActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.RpDetailActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRpActivity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.SearchRxActivity;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import app.doctor.util.PageStats;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.inquire.ui.ActivityInquireDetail;
import jd.cdyjy.inquire.ui.BaseActivityHandleWithReason;
import jd.cdyjy.inquire.ui.PatientInquiryHistoryDetail;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;

/**
 * 处理界面导航
 */

public class Navigator {

    /**
     * Log tag passed to AppLog.verbose by the two ad web view openers when they skip an ad.
     */
    private static final String TAG = "Navigater";

    /**
     * Holds the same text that openQuickInquiryInfo assembles inline by concatenation, so a change
     * to that page address has to be made in both places.
     */
    public static final String QUICK_INQUIRY_INFO_URL = "https://m.clinic-site.example/s/infoDetail/204338?lng=0.0&lat=0.0&yyjdfromflag=login&un_area=0_0_0_0&sid=SESSION_ID_PLACEHOLDER&utm_source=iosapp&utm_medium=appshare&utm_campaign=CAMPAIGN_PLACEHOLDER&utm_term=Wxfriends&ad_od=share&ShareTm=SHARE_TOKEN_PLACEHOLDER";

    /**
     * Extra key naming the activity class to forward to; startNextTarget reads and removes an
     * extra with this same literal value.
     */
    public static final String GOTO_TARGET = "GOTO_TARGET";

    public static void openMyQrcode(@NonNull Context context) {
        // The gate is an inclusive range on the int state code: only codes from
        // DocState.DONE_NOT_NOT.index through DocState.DONE_FAILED_FAILED.index open the screen,
        // and any other code is passed on so DocStateHelper can show its own dialog instead.
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, MyQrcodeActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openCertifyOnline(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyOnline.class));
    }

    /**
     * Unlike openCertifyOnline, which starts a native activity, this shows the certification as a
     * web page with the loaded flag set by openWebView.
     */
    public static void openOnlineCertify(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/onlinecert", "WEBVIEW_ONLINECERTIFY");
    }

    public static void openPatientReinquiry(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, PatientReinquiryActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openPatientsEvaluation(@NonNull Context context) {
        int state = DocStateHelper.getState();
        // When no doctor info is loaded the method returns quietly: neither the evaluation screen
        // nor the state dialog appears.
        if (AppConfig.docInfo == null) {
            return;
        }
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            Intent intent = new Intent(context, PatientsEvaluationActivity.class);
            // 不是在Activity中作为context启动activity，需要设置addFlags
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            DocStateHelper.showDialogByState(context, state);
        }

    }

    public static void openIncomeDetail(@NonNull Context context) {
        openWebView(context, "https://www.clinic-site.example/index/infodetail?infoId=106375",
                "WEBVIEW_INCOME_DETAIL");
    }

    public static void openPrescriptionManage(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, PrescriptionManageActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openPrivacyAgreement(@NonNull Context context) {
        // Passes false as the loaded flag, so openWebViewFull never calls setLoaded and the
        // descriptor keeps its constructed default.
        openWebViewWithFlag(context, "https://branch.clinic-site.example/agreement/assign?agId=FWXY202000011",
                "WEBVIEW_PRIVACY_AGREEMENT", false);
    }

    public static void openQuickInquiryList(@NonNull Context context) {
        context.startActivity(new Intent(context, QuickInquiryListActivity.class));
    }

    public static void openQuickInquiryInfo(@NonNull Context context) {
        // The three concatenated pieces join into exactly the text held by QUICK_INQUIRY_INFO_URL.
        openWebView(context,
                "https://m.clinic-site.example/s/infoDetail/204338?lng=0.0&lat=0.0&yyjdfromflag=login"
                        +
                        "&un_area=0_0_0_0&sid=SESSION_ID_PLACEHOLDER&utm_source=iosapp&utm_medium=appshare&utm_campaign=CAMPAIGN_PLACEHOLDER&utm_term=Wxfriends"
                        +
                        "&ad_od=share&ShareTm=SHARE_TOKEN_PLACEHOLDER",
                "WEBVIEW_QUICKINQUIRY_INFO");
    }

    public static void openReservationRecord(@NonNull Context context) {
        openWebViewWithFlag(context, "https://branch.clinic-site.example/service/reservationRecord",
                "WEBVIEW_RESERVATION_RECORD", false);
    }

    public static void openRpDetail(@NonNull Context context) {
        context.startActivity(new Intent(context, RpDetailActivity.class));
    }

    public static void openSearchRx(@NonNull Context context) {
        context.startActivity(new Intent(context, SearchRxActivity.class));
    }

    public static void openService(@NonNull Context context) {
        context.startActivity(new Intent(context, ServiceActivity.class));
    }

    public static void openServiceAgreement(@NonNull Context context) {
        openWebViewWithFlag(context, "https://branch.clinic-site.example/agreement/assign?agId=FWXY202000004",
                "WEBVIEW_SERVICE_AGREEMENT", false);
    }

    public static void openSetInquiryPrice(@NonNull Context context) {
        int state = DocStateHelper.getState();
        // Only a lower bound here, unlike the range checks in the other gated openers: any state
        // code at or above DONE_NOT_NOT.index may set the price.
        if (state >= DocState.DONE_NOT_NOT.index) {
            context.startActivity(new Intent(context, SetInquriyPriceActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openSettings(@NonNull Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public static void openAccountSecurity(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/accountcenter", "WEBVIEW_ZHANGHAOANQUAN");
    }

    public static void openWelfareRoleIntro(@NonNull Context context) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // Android throws at startActivity; an Activity context keeps the current task.
        Intent intent = new Intent(context, WelfareRoleIntroActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 导航到引导用户界面
     */
    public static void openUserGuide(Context context) {
        context.startActivity(new Intent(context, UserGuideActivity.class));
    }

    /**
     * 启动主界面
     * 启动到问诊界面，展示具体TAB, 然后跳到图文沟通
     *
     * @param inquireBean   问诊数据，直接跳去图文沟通
     */
    public static void startMainTab(Context context, int tabPos, InquireBean inquireBean) {
        // Always selects the inquiry tab; tabPos picks the sub-tab inside it and is stored under
        // "tab_pos".
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", MainActivity.TAB_INQUIRY_INDEX);
        intent.putExtra("tab_pos", tabPos);
        // With a bean, the to_charting flag and the bean travel together, so the receiver can go
        // straight on to the chat screen; with null only the tab extras are set.
        if (inquireBean != null) {
            intent.putExtra("to_charting", true);
            intent.putExtra("inquiry_bean", inquireBean);
        }
        // CLEAR_TOP with SINGLE_TOP makes an existing MainActivity in the task drop every activity
        // above it and receive this intent as a new intent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动主界面并选中问诊界面
     */
    public static void startMainTabByPos(Context context, int tabPos) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabId", MainActivity.TAB_INQUIRY_INDEX);
        // Stores the sub-tab under "KEY_TAB_POS", the key startInquireTab also uses, rather than
        // the "tab_pos" key of startMainTab.
        intent.putExtra("KEY_TAB_POS", tabPos);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动主界面
     *
     * @param tabId : 要跳转到的菜单id
     */
    public static void startMainTabById(Context context, int tabId) {
        Intent intent = new Intent(context, MainActivity.class);
        // tabId picks any main tab here, while the other main-tab starters fix it to
        // TAB_INQUIRY_INDEX.
        intent.putExtra("tabId", tabId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openPouchByDiagId(@NonNull Context context, long diagId) {
        Intent intent = new Intent(context, PrescriptionPouchActivity.class);
        // -1 fills the rx id that is not supplied; the pouch opens in add mode keyed only by the
        // diagnosis id.
        intent.putExtra("diag_id", diagId);
        intent.putExtra("rx_id", -1L);
        intent.putExtra("launch_type", PrescriptionPouchActivity.TYPE_ADD);
        context.startActivity(intent);
    }

    public static void openPouchByRxId(@NonNull Context context, long rxId) {
        Intent intent = new Intent(context, PrescriptionPouchActivity.class);
        // Mirror of openPouchByDiagId: diag id is -1 and the prescription id drives the add-mode
        // pouch. openPouchForRx below builds the identical intent.
        intent.putExtra("diag_id", -1L);
        intent.putExtra("rx_id", rxId);
        intent.putExtra("launch_type", PrescriptionPouchActivity.TYPE_ADD);
        context.startActivity(intent);
    }

    public static void openPouchForRx(@NonNull Context context, long rxId) {
        Intent intent = new Intent(context, PrescriptionPouchActivity.class);
        intent.putExtra("diag_id", -1L);
        intent.putExtra("rx_id", rxId);
        intent.putExtra("launch_type", PrescriptionPouchActivity.TYPE_ADD);
        context.startActivity(intent);
    }

    public static void openCertifySuccessPop(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifySuccessPopActivity.class));
    }

    public static void openDepartmentChoose(@NonNull Context context) {
        context.startActivity(new Intent(context, DepartmentChooseActivity.class));
    }

    public static void openCertifyAgreement(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/terms", "WEBVIEW_CERTIFY_AGREEMENT");
    }

    public static void openDongdongChat(@NonNull Context context) {
        // The chat page opens with the loaded flag set (true passed to openWebViewWithFlag) and no
        // share target.
        openWebViewWithFlag(context, "https://chat.shop-site.example/chat/index.action?venderId=1&appId=" +
                        "APP_ID_PLACEHOLDER&customerAppId=im.customer&entry=ENTRY_PLACEHOLDER",
                "WEBVIEW_DONGDONG", true);
    }

    public static void openServiceTerms(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/terms", "WEBVIEW_FUWUTIAOKUAN");
    }

    public static void openIncomeStatement(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/income/statement",
                "WEBVIEW_INCOME_DETAIL");
    }

    public static void openInquiryDetail(@NonNull Context context) {
        context.startActivity(new Intent(context, InquiryDetailActivity.class));
    }

    public static void openActivityPage(@NonNull Context context) {
        String url = "https://pro.m.shop-site.example/mall/active/2Wd7rWEAjqo2yJGCq9ztpygWfgaM/index.html";
        openWebView(context, url, "WEBVIEW_CERTIFY_AGREEMENT");
    }

    public static void openCollege(@NonNull Context context) {
        // Loaded flag off but never-refresh on, so openWebViewFull calls setVisible(true) and
        // leaves the loaded default alone.
        openWebViewWithOptions(context, "https://app.doctor-portal.example/my/college",
                "WEBVIEW_JDLEARN", false, true, null);
    }

    public static void openLogin(@NonNull Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP without SINGLE_TOP: an existing LoginActivity in the task has the activities
        // above it removed and is itself finished and recreated for a standard launch mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openLoginAgreement(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/terms", "WEBVIEW_LOGIN_AGREEMENT");
    }

    public static void openManageReplyGroups(@NonNull Context context) {
        Intent intent = new Intent(context, ManageReplyGroupsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPrivateService(@NonNull Context context) {
        int state = DocStateHelper.getState();
        // Lower bound ING_NOT_NOT.index, so this page also opens for states before DONE_NOT_NOT.
        // handleDocStateCode relies on this check, which reads the stored state rather than the
        // code it was given.
        if (state >= DocState.ING_NOT_NOT.index) {
            openWebViewWithFlag(context, "https://app.doctor-portal.example/privateService",
                    "WEBVIEW_JDLEARN", true);
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openAvatarEdit(@NonNull Context context) {
        int state = DocStateHelper.getState();
        // Outside the range nothing happens at all; no dialog is shown, unlike the neighbouring
        // gated openers.
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, AvatarEditActivity.class));
        }
    }

    public static void openNewDocInfo(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, NewDocInfoActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openGoodAtEdit(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            context.startActivity(new Intent(context, GoodAtEditActivity.class));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openMyBank(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            openWebView(context, "https://app.doctor-portal.example/my/bankcard", "WEBVIEW_MYBANK");
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openMyBankCertify(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            // Builds the descriptor directly and starts it, skipping the loaded and never-refresh
            // settings that openMyBank gets through openWebView.
            WebViewActivity.start(context, new WebDescriptor(
                    "https://app.doctor-portal.example/my/bankcard?type=1", "WEBVIEW_MYBANK_CERTIFY",
                    false));
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openMyIncome(@NonNull Context context) {
        int state = DocStateHelper.getState();
        if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {
            openWebView(context, "https://app.doctor-portal.example/my/income", "WEBVIEW_MYINCOME");
        } else {
            DocStateHelper.showDialogByState(context, state);
        }
    }

    public static void openIncomeDetailPage(@NonNull Context context) {
        openWebView(context, "https://app.doctor-portal.example/my/income/detail", "WEBVIEW_MYINCOME");
    }

    public static void openPouchForDiagnosis(@NonNull Context context, long diagId) {
        Intent intent = new Intent(context, PrescriptionPouchActivity.class);
        intent.putExtra("diag_id", diagId);
        // View mode with only the diagnosis id; no rx_id extra is put, so the pouch sees whatever
        // default it uses for a missing id.
        intent.putExtra("launch_type", PrescriptionPouchActivity.TYPE_VIEW);
        context.startActivity(intent);
    }

    public static void openRemoteWebView(@NonNull Context context, String url) {
        // Loaded and never-refresh both off and no share target, for arbitrary addresses supplied
        // by the caller.
        openWebViewWithOptions(context, url, "WEBVIEW_REMOTE", false, false, null);
    }

    public static void openCertifyLicense(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyLicense.class));
    }

    public static void openCertifyAdept(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyAdept.class));
    }

    public static void openCertifyStep2(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyStep2.class));
    }

    public static void openCertifyStep1(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyStep1.class));
    }

    public static void startInquireTab(Context context, InquireBean inquireBean) {
        // The inquiry bean must be non-null, because its status and service type are read below
        // without a check.
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("tabId", MainActivity.TAB_INQUIRY_INDEX);

        int tabPos;
        // Maps diagnosis status to a sub-tab: 1 and 15 go to position 0, 2 to position 1, and any
        // other value to position 2. For example, status 15 yields tabPos 0.
        switch (inquireBean.getDiagStatus()) {
            case 1:
                tabPos = 0;
                break;
            case 2:
                tabPos = 1;
                break;
            case 15:
                tabPos = 0;
                break;
            default:
                tabPos = 2;
                break;
        }
        intent.putExtra("KEY_TAB_POS", tabPos);
        // The bean is attached only for status 2 together with service type 1; e.g. status 2 with
        // service type 3 opens sub-tab 1 without a bean.
        if (inquireBean.getDiagStatus() == 2 && inquireBean.getServiceType() == 1) {
            intent.putExtra("KEY_INQUIRE", inquireBean);
        }

        // The intent is handed to LoginGuard instead of being started here, so starting it depends
        // on that check.
        LoginGuard.checkLogin(intent, context);
    }

    /**
     * 问诊单开具处方跳转逻辑
     */
    public static void openPrescriptionForInquiry(Context context, InquireBean inquireBean) {
        if (inquireBean != null) {
            // Copies the patient fields from the inquiry bean: gender is narrowed to short and age
            // becomes its decimal text, e.g. age 35 becomes "35".
            PostRxEntity postRxEntity = new PostRxEntity();
            postRxEntity.diagId = inquireBean.getDiagId();
            postRxEntity.patientName = inquireBean.getName();
            postRxEntity.patientPin = inquireBean.getPatientPin();
            postRxEntity.patientSex = (short) inquireBean.getGender();
            postRxEntity.patientAge = String.valueOf(inquireBean.getAge());
            // PrescriptionDetailActivity.startPost needs an Activity, so for any other context no
            // screen is started, though the event below is still recorded.
            if (context instanceof Activity) {
                PrescriptionDetailActivity.startPost((Activity) context, postRxEntity);
            }
            PageStats.trackEvent(context, "Inquiry_Open_RX");
        } else {
            ToastUtils.showToast(context, "参数错误，不能开具处方");
        }
    }

    /**
     * 问诊完成
     */
    public static void startFinishInquiry(Context context, InquireBean inquireBean,
                                          int requestCode) {
        Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
        // Status 11 tells the shared reason screen to finish the inquiry; startRefuseInquire
        // reuses the same screen with 12.
        intent.putExtra("inquiry_status", 11);
        intent.putExtra("inquiry_id", inquireBean.getDiagId());
        // The context is cast to Activity for startActivityForResult, so callers must pass an
        // Activity; the result returns to its onActivityResult with requestCode.
        intent.putExtra("service_type", inquireBean.getServiceType());
        ((Activity) context).startActivityForResult(intent, requestCode);
        PageStats.trackEvent(context, "Inquiry_FinishInquiry");
    }

    public static void openCertifyFailedRepost(@NonNull Context context) {
        context.startActivity(new Intent(context, CertifyFailedRepostActivity.class));
    }

    public static void startBlankIntent(Context context, InquireBean inquireBean) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * 打开问诊历史详情
     * inquiryBean - 问诊数据实例
     * startingPosition - list位置
     */
    public static void openInquiryHistoryDetail(Context context,
                                                InquireBean inquireBean,
                                                int startPosition) {
        Intent intent = new Intent();
        intent.setClass(context, PatientInquiryHistoryDetail.class);
        // The bean goes in as a serializable or parcelable extra under INQUIRE_KEY together with
        // the list position; openInquiryHistory passes -1 when there is no list position.
        intent.putExtra("INQUIRE_KEY", inquireBean);
        intent.putExtra("POSITION_KEY", startPosition);
        context.startActivity(intent);
        PageStats.trackEvent(context, "IM_Inquiry_detail");
    }

    /**
     * 在Fragment中处理问诊完成
     */
    public static void startFinishInquiryFromFragment(@NonNull Fragment fragment,
                                                      @NonNull InquireBean inquireBean,
                                                      int requestCode) {
        // Pulls the diagnosis id and service type from the bean and delegates, so the result is
        // delivered to the fragment.
        startFinishInquiryById(fragment, inquireBean.getDiagId(), inquireBean.getServiceType(),
                requestCode);
    }

    /**
     * 图文沟通页面
     */
    public static void openChatting(@NonNull Context context, @NonNull InquiryDetailEntity uiData) {
        Intent intent = new Intent();
        // Same CLEAR_TOP and SINGLE_TOP pair as the main-tab starters, so an existing chat screen
        // in the task is reused and gets the new inquiry detail.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("inquiry_detail", uiData);
        intent.setClass(context, ChattingActivity.class);
        context.startActivity(intent);
    }

    public static void logoutToLogin(@NonNull Activity activity) {
        // finishAffinity runs first, closing this activity and the ones below it of the same
        // affinity, so after login Back cannot return to the signed-in screens.
        activity.finishAffinity();
        final Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * 处理点击药品事件
     */
    public static void openDrugDetail(Context context, String url) {
        // An empty or null drug address only shows a toast; otherwise the page opens with an empty
        // html tag and the loaded flag from openWebView.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.toast(context, "没有找到药品详情～");
        } else {
            openWebView(context, url, "");
        }
    }

    /**
     * 打开关于页面
     */
    public static void openAbout(@NonNull Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    public static void openPrescriptionDetailById(Context context, long rxId) {
        // Only an Activity can start the prescription detail; the event is recorded either way.
        if (context instanceof Activity) {
            PrescriptionDetailActivity.startForRxId((Activity) context, rxId);
        }
        PageStats.trackEvent(context, "Inquiry_Open_RX");
    }

    /**
     * End of the web view overload chain: every flag and the optional title are applied to a fresh
     * descriptor before WebViewActivity.start.
     */
    public static void openWebViewFull(@NonNull Context context, String url, String title,
                                       String htmlTag,
                                       boolean isLoaded,
                                       boolean neverRefresh,
                                       ShareData target) {
        final WebDescriptor desc = new WebDescriptor(url, htmlTag, false);

        desc.setTarget(target);
        // Each setter runs only when its flag is true, so false leaves the descriptor's
        // constructed default in place rather than forcing it off.
        if (isLoaded) {
            desc.setLoaded(true);
        }
        if (neverRefresh) {
            desc.setVisible(true);
        }
        // Callers going through openWebViewWithOptions pass an empty title, so setTitle is skipped
        // and the page keeps its default title.
        if (!TextUtils.isEmpty(title)) {
            desc.setTitle(title);
        }

        WebViewActivity.start(context, desc);
    }

    public static void openWebViewWithOptions(@NonNull Context context, String url, String htmlTag,
                                              boolean isLoaded,
                                              boolean neverRefresh,
                                              ShareData target) {

        // Supplies an empty title and forwards everything else unchanged.
        openWebViewFull(context, url, "", htmlTag, isLoaded, neverRefresh, target);
    }

    public static void openWebViewWithCallback(@NonNull Context context, String url, String htmlTag,
                                               boolean isLoaded,
                                               ShareData target) {

        // Opens with both the loaded and the never-refresh flags set and carries the share target
        // through.
        openWebViewWithOptions(context, url, htmlTag, true, true, target);
    }

    public static void openWebView(@NonNull Context context, String url, String htmlTag) {
        // Loaded flag set; never-refresh off and no share target, by way of openWebViewWithFlag.
        openWebViewWithFlag(context, url, htmlTag, true);
    }

    public static void openWebViewWithFlag(@NonNull Context context, String url, String htmlTag,
                                           boolean isLoaded) {

        // Never-refresh off, no share target; only the loaded flag is up to the caller.
        openWebViewWithOptions(context, url, htmlTag, isLoaded, false, null);
    }

    /**
     * passing WebDescriptor as parameter
     */
    public static void openWebViewByParams(@NonNull Context context, WebDescriptor desc) {
        // Starts a descriptor the caller built, for settings the overloads above don't expose.
        WebViewActivity.start(context, desc);
    }

    @Deprecated
    public static void openInquireDetail(Context context, int position, InquireBean inquireBean) {
        Intent intent = new Intent();
        // The diagnosis id is sent as text and the appointment time pre-formatted with
        // DateFormatter; the whole bean also travels in a nested Bundle under "inquireDetail" with
        // key "item".
        intent.putExtra("diagId", String.valueOf(inquireBean.getDiagId()));
        intent.putExtra("isRead", inquireBean.getIsRead());
        intent.putExtra("position", position);
        intent.putExtra("appointTime",
                DateFormatter.format(inquireBean.getAppointmentTime()));

        Bundle bundle = new Bundle();
        bundle.putSerializable("item", inquireBean);
        intent.putExtra("inquireDetail", bundle);
        intent.setClass(context, ActivityInquireDetail.class);
        context.startActivity(intent);
        PageStats.trackEvent(context, "IM_Inquiry_detail");
    }

    public static void openInquireHistory(Context context, InquireBean inquireBean) {
        // Alias that simply forwards to openInquiryHistory.
        openInquiryHistory(context, inquireBean);
    }

    public static void openInquiryHistory(Context context, InquireBean inquireBean) {
        // Passes -1 as the start position, meaning no list position is known.
        openInquiryHistoryDetail(context, inquireBean, -1);
    }

    public static void openAdWebView(Context context, AdBean ad) {

        // A null ad or an ad with no address is skipped with a verbose log, so nothing is opened.
        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
            AppLog.verbose(TAG, "ad is null");
            return;
        }

        // The share data reuses the subtitle as both its title and description; the subtitle is
        // also passed as the html tag of the page.
        ShareData data = new ShareData(ad.getUrl(), ad.getSubTitle(), ad.getSubTitle(), ad.getImg());
        openWebViewWithCallback(context, ad.getUrl(), ad.getSubTitle(), true, data);
    }

    public static void openAdWebViewForClass(Context context, AdBean ad, Class clazz) {

        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
            AppLog.verbose(TAG, "ad is null");
            return;
        }

        ShareData data = new ShareData(ad.getUrl(), ad.getSubTitle(), ad.getSubTitle(), ad.getImg());
        // Built directly instead of through openWebViewFull: the loaded flag is not set, but
        // never-refresh is.
        WebDescriptor desc = new WebDescriptor(ad.getUrl(), ad.getSubTitle(), false);
        desc.setTarget(data);
        // Only the class name is carried as the extra; clazz must be non-null or getName throws.
        desc.setExtra(clazz.getName());
        desc.setVisible(true);
        WebViewActivity.start(context, desc);
    }

    /**
     * 跳转到下个目标中
     */
    public static void startNextTarget(Activity activity, IStartNextTargetActivity next) {
        // With no extras or no target the normal flow continues through next.proceed(), if a
        // callback was given.
        if (activity.getIntent().getExtras() == null
                || activity.getIntent().getExtras().getString("GOTO_TARGET") == null) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        String gotoTarget = activity.getIntent().getExtras().getString("GOTO_TARGET");
        // Removing the extra first means that re-handling this same intent later does not forward
        // a second time.
        activity.getIntent().removeExtra("GOTO_TARGET");
        if (gotoTarget == null) {
            return;
        }
        // A target equal to this activity's own class does nothing, and next is not called in that
        // case either.
        if (!gotoTarget.equals(activity.getClass().getName())) {
            try {
                ComponentName componentName = new ComponentName(activity,
                        Class.forName(gotoTarget));
                // The current intent is reused with only its component replaced, so every other
                // extra carries over; e.g. a target of SettingsActivity's full name launches it
                // with the same extras minus GOTO_TARGET.
                activity.startActivity(activity.getIntent().setComponent(componentName));
            } catch (ClassNotFoundException e) {
                // An unknown class name only prints the stack trace; no screen is started and next
                // is not called.
                e.printStackTrace();
            }
        }
    }

    public static void openSearchRp(@NonNull Activity activity, long rxId, @Nullable String diagnosis, long docTitleId) {
        Intent intent = new Intent(activity, SearchRpActivity.class);
        intent.putExtra("REQ_KEY_RX_ID", rxId);
        // The diagnosis extra is left out when it is empty, so the receiver sees it as absent
        // rather than as an empty string.
        if (!TextUtils.isEmpty(diagnosis)) {
            intent.putExtra("REQ_KEY_DIAGNOSIS", diagnosis);
        }
        intent.putExtra("REQ_KEY_DOC_TITLE_ID", docTitleId);
        // The request code is fixed to PrescriptionDetailActivity.REQUEST_CODE_ADD_DRUG, so the
        // result must be handled under that code.
        activity.startActivityForResult(intent, PrescriptionDetailActivity.REQUEST_CODE_ADD_DRUG);
    }

    public static void openManageReplyGroupsEmpty(@NonNull Context context, boolean emptyData) {
        Intent intent = new Intent(context, ManageReplyGroupsActivity.class);
        // Same launch as openManageReplyGroups plus the empty_data flag.
        intent.putExtra("empty_data", emptyData);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openEditCommonUse(@NonNull Context context,String group_id,
                                         QuickReplyGroupDTO.QuickReplyContentDTO contentDTO,
                                         int edit_build) {
        Intent intent = new Intent(context, EditCommonUseActivity.class);
        // With a null content item neither the content text nor its id is sent, only the group id
        // and edit_build.
        if (contentDTO != null) {
            String quickReplyContent = contentDTO.getCommonContent();
            // Empty content text is replaced with "暂无" so the editor never receives an empty
            // string.
            intent.putExtra("quick_reply_content",
                    TextUtils.isEmpty(quickReplyContent) ? "暂无" : quickReplyContent);
            // The numeric content id is sent as text.
            intent.putExtra("contentId", String.valueOf(contentDTO.getCommonContentId()));
        }
        intent.putExtra("group_id", group_id);
        intent.putExtra("edit_build", edit_build);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openResponseSpeech(@NonNull Context context,QuickReplyGroupDTO data) {
        Intent intent = new Intent(context, ResponseSpeechActivity.class);
        Bundle bundle = new Bundle();
        // The whole reply group is serialized into the bundle under the "quick_reply_title" key.
        bundle.putSerializable("quick_reply_title",data);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openResponseSpeechEmpty(@NonNull Context context,boolean emptyEdit,QuickReplyGroupDTO data) {
        Intent intent = new Intent(context, ResponseSpeechActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("quick_reply_title",data);
        // Adds only the boolean under empty_edit_data_tag to what openResponseSpeech sends.
        bundle.putBoolean("empty_edit_data_tag", emptyEdit);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Callback run by startNextTarget when there is no target to forward to.
     */
    public interface IStartNextTargetActivity {

        void proceed();
    }

    public static void openWebViewForResultWithOptions(@NonNull Activity activity, String url, String htmlTag,
                                              boolean isLoaded,
                                              boolean neverRefresh,
                                              int requestCode) {
        // Result-returning counterpart of openWebViewFull, without a title or share target; the
        // flags follow the same set-only-when-true rule.
        final WebDescriptor desc = new WebDescriptor(url, htmlTag, false);

        if (isLoaded) {
            desc.setLoaded(true);
        }
        if (neverRefresh) {
            desc.setVisible(true);
        }
        WebViewActivity.startForResult(activity, desc, requestCode);
    }

    public static void openWebViewForResultWithFlag(@NonNull Activity activity, String url, String htmlTag,
                                           boolean isLoaded,
                                           int requestCode) {
        // Never-refresh off; only the loaded flag is left to the caller.
        openWebViewForResultWithOptions(activity, url, htmlTag, isLoaded, false, requestCode);
    }

    public static void openWebViewForResult(@NonNull Activity activity, String url, String htmlTag, int requestCode) {
        // Loaded flag set, never-refresh off.
        openWebViewForResultWithFlag(activity, url, htmlTag, true, requestCode);
    }

    public static void openPouchForResult(@NonNull Activity activity, long diagId, long rxId,
                                          String diagName, String disease,
                                          int requestCode) {
        Intent intent = new Intent(activity, PrescriptionPouchActivity.class);

        intent.putExtra("diag_id", diagId);
        intent.putExtra("rx_id", rxId);
        // Null or empty names become "", so both text extras are always present; the disease text
        // goes under rx_remarks.
        intent.putExtra("rx_diagnosis",
                TextUtils.isEmpty(diagName) ? "" : diagName);
        intent.putExtra("rx_remarks",
                TextUtils.isEmpty(disease) ? "" : disease);
        // Edit mode, unlike the add and view launches above, and the result returns to the
        // activity under requestCode.
        intent.putExtra("launch_type", PrescriptionPouchActivity.TYPE_EDIT);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openRpDetailForResult(@NonNull Activity activity, RpEntity rpEntity, int requestCode) {
        Intent intent = new Intent(activity, RpDetailActivity.class);
        // A null entity leaves the extra out and the detail screen opens without one.
        if (rpEntity != null) {
            intent.putExtra("rpEntity", rpEntity);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openCertifyPostSuccess(@NonNull Context context, int submitType) {
        Intent intent = new Intent(context, CertifyPostSuccessActivity.class);
        intent.putExtra("SUBMIT_TYPE_KEY", submitType);
        // setFlags replaces any earlier flags with NEW_TASK alone, so this also works when the
        // context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openDepartmentChooseForResult(@NonNull Activity activity,
                                                     DepartmentChooseOption options,
                                                     int requestCode) {
        Intent intent = new Intent(activity, DepartmentChooseActivity.class);
        // The option object is sent under req_base_config and the choice comes back through
        // onActivityResult with requestCode.
        intent.putExtra("req_base_config", options);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openDepartmentChooseWithHandler(@NonNull BaseForResultActivity activity,
                                                     DepartmentChooseOption options,
                                                     BaseForResultActivity.ResultHandler handler) {
        Intent intent = new Intent(activity, DepartmentChooseActivity.class);
        intent.putExtra("req_base_config", options);
        // Same intent, but the result goes to the given handler through
        // startActivityWithResultHandler instead of a request code.
        activity.startActivityWithResultHandler(intent, handler);
    }

    public static void handleDocState(@NonNull Context context, DocState state, boolean fromMine) {
        // Forwards the enum's index so both entry points share one switch.
        handleDocStateCode(context, state.index, fromMine);
    }

    public static void handleDocStateCode(@NonNull Context context, int stateCode, boolean fromMine) {
        // Maps a raw state code to the next certification step; codes not listed fall into default
        // and do nothing.
        switch (stateCode) {
            case 1:
                openCertifyStep1(context);
                PageStats.trackEvent(context, "ONLINE_Qualification_EVENT");
                break;
            // Codes 2 and 4 share the online certification screen and its event.
            case 2:
            case 4:
                openCertifyOnline(context);
                PageStats.trackEvent(context, "Online_Practice");
                break;
            case 3:
                openCertifyFailedRepost(context);
                // fromMine only picks the analytics event, "Mine_Modify_Info" versus
                // "HomePage_Modify_Info"; the screen is the same either way.
                if (fromMine) {
                    PageStats.trackEvent(context, "Mine_Modify_Info");
                } else {
                    PageStats.trackEvent(context, "HomePage_Modify_Info");
                }
                break;
            case 5:
            case 6:
                // Codes 5 and 6 open the support chat web page.
                openDongdongChat(context);
                PageStats.trackEvent(context, "HomePage_Contact_Custom");
                break;
            case 7:
                // Code 7 opens the same screen as 2 and 4 but records the modify-info event chosen
                // by fromMine.
                openCertifyOnline(context);
                if (fromMine) {
                    PageStats.trackEvent(context, "Mine_Modify_Info");
                } else {
                    PageStats.trackEvent(context, "HomePage_Modify_Info");
                }
                break;
            case 10:
            case 11:
            case 12:
                // Codes 10, 11 and 12 run into openPrivateService, which checks the stored state
                // again, then continue into default's break.
                openPrivateService(context);
            default:
                break;
        }
    }

    /**
     * 此方法要在Fragment中处理结果
     */
    public static void startFinishInquiryById(@NonNull Fragment fragment,
                                              long inquiryId,
                                              int serviceType,
                                              int requestCode) {
        // getContext may be null for a detached fragment; the fragment's own
        // startActivityForResult routes the result to its onActivityResult.
        Context context = fragment.getContext();
        Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
        intent.putExtra("inquiry_status", 11);
        intent.putExtra("inquiry_id", inquiryId);
        intent.putExtra("service_type", serviceType);
        fragment.startActivityForResult(intent, requestCode);
        PageStats.trackEvent(context, "Inquiry_FinishInquiry");
    }

    /**
     * 问诊拒绝页面
     */
    public static void startRefuseInquire(Context context, InquireBean inquireBean,
                                          int requestCode) {
        // Refusal is allowed only while time is left; a left time of 0 or less shows the fixed
        // reason toast instead.
        if (inquireBean.getLeftTime() > 0) {
            Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
            intent.putExtra("inquiry_status", 12);
            intent.putExtra("inquiry_id", inquireBean.getDiagId());
            // Status 12 marks a refusal on the shared reason screen; the context is cast to
            // Activity to receive the result.
            intent.putExtra("service_type", inquireBean.getServiceType());
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.toast(context, R.string.ddtl_refuse_inquire_reason);
        }
    }

    /**
     * 问诊拒绝页面
     */
    public static void startRefuseInquireFromFragment(Fragment fragment, InquireBean inquireBean,
                                                      int requestCode) {
        Context context = fragment.getContext();
        if (inquireBean.getLeftTime() > 0) {
            Intent intent = new Intent(context, BaseActivityHandleWithReason.class);
            intent.putExtra("inquiry_status", 12);
            intent.putExtra("inquiry_id", inquireBean.getDiagId());
            intent.putExtra("service_type", inquireBean.getServiceType());
            // Fragment variant: the result returns to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            ToastUtils.toast(context, R.string.ddtl_refuse_inquire_reason);
        }
    }

    public static void openForceLogout(@NonNull Context context, Object message) {
        // The message stays untyped and goes straight to ForceLogoutActivity.start.
        ForceLogoutActivity.start(context, message);
    }

    /**
     * 以失败信息打开强制下线页面
     */
    public static void showFailureMessage(@NonNull Context context, String reason) {
        // Wraps the reason text in a failure.Body so it takes the same path as a server-sent
        // failure message.
        failure.Body body = new failure.Body();
        body.msg = reason;
        Navigator.openForceLogout(context, body);
    }

    /**
     * 根据问诊详情的患者信息开具处方
     */
    public static void openPrescriptionFromPatient(@NonNull Fragment fragment, Long diagId,
                                                   InquiryDetailEntity.Patient patientInfo) {
        // A fragment with no context returns quietly, before any toast or launch.
        if (fragment.getContext() == null) {
            return;
        }
        // A missing patient or a missing diagnosis id shows a toast and opens nothing, since both
        // are copied below.
        if (patientInfo == null || diagId == null) {
            ToastUtils.showToast(fragment.getContext(), "参数错误，不能开具处方");
            return;

        }
        PostRxEntity postRxEntity = new PostRxEntity();
        // The boxed diagId is known to be non-null here, so unboxing into the entity cannot throw.
        postRxEntity.diagId = diagId;
        postRxEntity.patientName = patientInfo.name;
        postRxEntity.patientPin = patientInfo.pin;
        postRxEntity.patientSex = (short) patientInfo.gender;
        postRxEntity.patientAge = String.valueOf(patientInfo.age);
        PrescriptionDetailActivity.startPostFromFragment(fragment, postRxEntity);
        PageStats.trackEvent(fragment.getContext(), "Inquiry_Open_RX");
    }

    /**
     * 处理点击问诊历史详情
     */
    public static void openInquiryHistoryItem(Context context, InquireListResponse.Item item) {
        Intent intent = new Intent();
        intent.setClass(context, PatientInquiryHistoryDetail.class);
        // Sends the list item under the same INQUIRE_KEY that openInquiryHistoryDetail uses for a
        // bean, without a position.
        intent.putExtra("INQUIRE_KEY", item);
        context.startActivity(intent);
    }

    /**
     * 根据问诊详情打开问诊历史详情
     */
    public static void openInquiryByEntity(Context context, InquiryDetailEntity uiData) {
        InquireBean inquireBean = new InquireBean();
        // uiData.patient must be non-null; only pin, id, diagnosis id and the read mark are filled
        // in.
        inquireBean.setPatientPin(uiData.patient.pin);
        inquireBean.setPatientId(uiData.patient.id);
        // An empty id becomes 0; otherwise it is parsed, e.g. "1024" becomes 1024L, and
        // non-numeric text makes Long.valueOf throw NumberFormatException.
        inquireBean.setDiagId(TextUtils.isEmpty(uiData.diagId) ? 0 : Long.valueOf(uiData.diagId));
        // The inquiry is marked as read (1) before opening the history.
        inquireBean.setIsRead(1);

        openInquiryHistoryDetail(context, inquireBean, -1);
    }

    /**
     * 打开快速问诊详情
     */
    public static void openQuickInquiryDetail(@NonNull Activity activity, Long diagId) {
        Intent intent = new Intent(activity, QuickInquiryDetailActivity.class);
        // With a null id the extra is left out and the detail screen opens without param_diag_id.
        if (diagId != null) {
            intent.putExtra("param_diag_id", diagId);
        }
        activity.startActivity(intent);
        PageStats.trackEvent(activity, "QuickAskDetailPage");
    }

    /**
     * 打开编辑医生信息项
     */
    public static void openEditDoctorInfoItem(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, EditDoctorInfoItemActivity.class);
        // The request code doubles as the REQUEST_TYPE_KEY extra, so one value tells the screen
        // which item to edit and identifies the result.
        intent.putExtra("REQUEST_TYPE_KEY", requestCode);
        activity.startActivityForResult(intent, requestCode);
        PageStats.trackEvent(activity, "QuickAskDetailPage");
    }

    /**
     * 打开处方详情
     */
    public static void openPrescriptionDetail(@NonNull Context context,
                                              PrescriptionDetailActivity.PrescriptionDetailState state) {
        // Launch details, including extras and flags, are left to
        // PrescriptionDetailActivity.startWithState.
        PrescriptionDetailActivity.startWithState(context, state);
    }

    public static void openTreatmentDetail(@NonNull Context context, long parientId) {

        // The patient id is appended as decimal text to the query; the loaded flag is off.
        openWebViewWithFlag(context, "https://branch.clinic-site.example/treatment_detail/total?scence=1&pId=" + parientId,
                "WEBVIEW_TREATMENT_DETAIL", false);
    }
    public static void openReservationAppointment(@NonNull Context context, long parientId, String user) {

        try {
            // The user text is form-encoded as UTF-8 before it joins the query, e.g. "a b&c"
            // becomes "a+b%26c"; the encoding exception is only printed, and then nothing opens.
            openWebViewWithFlag(context, "https://branch.clinic-site.example/service/reservationAppointment?patientId=" +
                    parientId+"&user="+ URLEncoder.encode(user,"UTF-8"),
                    "WEBVIEW_RESERVATION_APPOINTMENT", false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openAdActivity(Context context,AdBean adBean) {
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("KEY_AD",adBean);
        // overridePendingTransition must follow startActivity directly to animate this launch, and
        // the cast means the context has to be an Activity.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.drop_down_from_top,R.anim.hide_to_top);
    }
}
