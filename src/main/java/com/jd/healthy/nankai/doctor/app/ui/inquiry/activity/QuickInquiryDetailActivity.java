/*
 * Activity for one quick inquiry: initContent injects the repository, binds the views, reads the
 * inquiry id from the intent and requests the patient detail, whose result goes to
 * PatientLoadSubscriber. bindPatient fills the views, stores the patient's first inquiry in
 * inquire and rebuilds the toolbar so the "more" item appears. That item opens a popup with
 * complaint and skip entries. Accept, skip and transfer use ids from inquire once it is set and
 * fall back to the intent's diagId before then. Requests are registered through addSubscription,
 * and a successful transfer result tells the list to reload and then finishes the page.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.Bean.DiagOrderBean;
import com.jd.healthy.nankai.doctor.app.Bean.PatientDiagReq;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;
import com.jd.healthy.nankai.doctor.app.ui.certify.department.DepartmentChooseOptionFactory;

import javax.inject.Inject;

/**
 * 快速问诊详情: loads the patient of one quick inquiry (intent extra param_diag_id, as
 * Navigator.openQuickInquiryDetail puts it) and lets the doctor accept, transfer, skip or report it.
 */
public class QuickInquiryDetailActivity extends BaseToolbarActivity {
    /**
     * Read by initContent into diagId; a missing extra leaves diagId at 0.
     */
    static final String PARAM_DIAG_ID = "param_diag_id";
    static final int REQUEST_COMPLAINT = 258;
    /**
     * Request code for the department chooser; onActivityResult acts only on this code combined
     * with RESULT_OK.
     */
    static final int REQUEST_TRANSFER = 259;
    /**
     * Item id of the toolbar "more" entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_MORE = 1;

    /**
     * Filled by the injection in initContent, which must run before any request method uses it.
     */
    @Inject
    InquireRepository inquireRepository;

    /** The loading dialog of the running request; the subscribers show and dismiss it. */
    Dialog dialog;

    /** The inquiry of the loaded patient; null until the detail has loaded. */
    InquireBean inquire;

    /**
     * Used for the detail request, and as the fallback id for accept, skip and transfer until
     * inquire is loaded.
     */
    long diagId;

    /** 1 while the history panel is collapsed, 0 while it is expanded. */
    int historyState = 1;

    /**
     * These view fields are assigned by QuickInquiryDetailActivity_ViewBinding during
     * ButterKnife.bind and set back to null by its unbind.
     */
    SwipeRefreshLayout mRefreshLayout;
    PatientHistoryView mPatientHistoryInfo;
    ImageView mExpandArrowView;
    TextView mNameView;
    TextView mGenderView;
    TextView mAgeView;
    TextView mDiseaseDescView;
    TextView mHistoryView;

    /**
     * Only the bean's diagId travels to the new screen, through Navigator.
     */
    public static void start(Activity activity, QuickInquiryBean inquiry) {
        Navigator.openQuickInquiryDetail(activity, inquiry.diagId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_inquiry_detail;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.quick_inquiry_detail_title;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        // Injection comes first because loadInquiryDetail, at the end of this method, needs
        // inquireRepository.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        // Binding must precede the listener setup below, because it assigns mRefreshLayout,
        // mExpandArrowView and the other view fields.
        ButterKnife.bind(this);
        diagId = getIntent().getLongExtra(PARAM_DIAG_ID, 0L);
        mRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        mExpandArrowView.setOnClickListener(new ExpandToggleListener(this));
        // The history panel starts hidden, matching historyState's initial value of 1.
        mPatientHistoryInfo.collapse();
        loadInquiryDetail();
    }

    final void loadInquiryDetail() {
        // The detail is requested for diagId, and the subscription is registered with
        // addSubscription.
        addSubscription(inquireRepository.getQuickInquiryDetail(new PatientDiagReq(diagId))
                .subscribe(new PatientLoadSubscriber(this)));
    }

    /**
     * A null patient returns early and leaves every view and inquire unchanged. Gender 1 shows the
     * male string and any other value shows the female one. An empty disease description is
     * replaced by the app_num_placeholder string before it is formatted into illness_desc_format.
     */
    static void bindPatient(QuickInquiryDetailActivity activity, Patient patient) {
        if (patient == null) {
            return;
        }
        activity.inquire = patient.getFirstInquire();
        activity.mNameView.setText(patient.name);
        activity.mGenderView.setText(patient.gender == 1 ? R.string.ddtl_male : R.string.ddtl_female);
        activity.mAgeView.setText(patient.getAgeString());
        activity.mDiseaseDescView.setText(activity.getString(R.string.illness_desc_format,
                TextUtils.isEmpty(patient.diseaseDesc) ? activity.getString(R.string.app_num_placeholder) : patient.diseaseDesc));
        activity.mHistoryView.setText(patient.ownIllHistory);
        // Rebuilding the menu after inquire is set lets onCreateOptionsMenu add the more item.
        activity.updateToolbar();
    }

    /** Rebuilds the toolbar menu, which offers "more" only once an inquiry is loaded. */
    final void updateToolbar() {
        // invalidateOptionsMenu makes the framework call onCreateOptionsMenu again.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Until the detail loads, inquire is null and no more item is added.
        if (inquire != null) {
            MenuItem item = menu.add(Menu.NONE, MENU_MORE, Menu.NONE, R.string.app_more);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // Because the item has a custom action view, taps on that view go to
            // MenuItemClickListener rather than straight to onOptionsItemSelected.
            TextView moreView = new TextView(this);
            moreView.setText(R.string.app_more);
            moreView.setOnClickListener(new MenuItemClickListener(this, item));
            item.setActionView(moreView);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MORE) {
            // The popup is anchored under the item's action view when there is one, otherwise
            // under the toolbar.
            showMorePopup(item.getActionView() != null ? item.getActionView() : toolbar);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMorePopup(View anchor) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        PopupWindow popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView complaint = new TextView(this);
        complaint.setText(R.string.quick_inquiry_complaint);
        // Both entry listeners receive the popup window so they can close it.
        complaint.setOnClickListener(new ComplaintClickListener(this, popupWindow));
        TextView skip = new TextView(this);
        skip.setText(R.string.quick_inquiry_skip);
        skip.setOnClickListener(new InquiryDetailDismissListener(this, popupWindow));
        content.addView(complaint);
        content.addView(skip);
        popupWindow.showAsDropDown(anchor);
    }

    /** Asks before skipping; the positive button skips, the negative one only closes. */
    final void showSkipConfirmDialog() {
        // The builder gets null listeners; the real handlers are attached to the buttons after
        // show.
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.quick_inquiry_skip_confirm)
                .setPositiveButton(R.string.quick_inquiry_skip, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        confirmDialog.show();
        // getButton only returns the buttons once the dialog has been shown, so this must follow
        // show(). A listener set directly on a button replaces the dialog's own click handling, so
        // the dialog no longer closes by itself when that button is pressed.
        confirmDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogDismissListener(this, confirmDialog));
        confirmDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new QuickDetailDismissListener(this, confirmDialog));
    }

    final void skipInquiry() {
        // The skip request carries orderId(): inquire's order id once loaded, otherwise diagId.
        addSubscription(inquireRepository.skipInquiryOrder(new DiagOrderBean(orderId()))
                .subscribe(new QuickInquiryCloseSubscriber(this)));
    }

    final void onAcceptInquiry() {
        // Accepts with inquire's diag id once loaded, otherwise with the intent's diagId.
        addSubscription(inquireRepository.accpetOrRejectDiag(inquire != null ? inquire.getDiagId() : diagId)
                .subscribe(new AcceptInquirySubscriber(this)));
    }

    final void onTransferTreatment() {
        // The chooser's answer comes back through onActivityResult under REQUEST_TRANSFER.
        Navigator.openDepartmentChooseForResult(this,
                DepartmentChooseOptionFactory.createTransfer(orderId()), REQUEST_TRANSFER);
    }

    /**
     * For example, before the detail loads inquire is null, so the intent's diagId is returned as
     * the order id.
     */
    private long orderId() {
        return inquire != null ? inquire.getOrderId() : diagId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A transferred inquiry leaves this doctor's list, so the list reloads and this page
        // closes.
        if (requestCode == REQUEST_TRANSFER && resultCode == RESULT_OK) {
            QuickInquiryListActivity.postReloadEvent(QuickInquiryListActivity.ReloadQuickInquiryEvent.TYPE_INQUIRY_CLOSED);
            finish();
        }
    }

    /** The patient's history, shown or hidden by the arrow beside it. */
    public static class PatientHistoryView extends LinearLayout {
        /**
         * The two-argument constructor is the one that layout inflation calls, so this view can be
         * declared in XML.
         */
        public PatientHistoryView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
        }

        public void expand() {
            setVisibility(VISIBLE);
        }

        public void collapse() {
            // GONE, unlike INVISIBLE, takes the panel out of layout, so its space is freed.
            setVisibility(GONE);
        }
    }
}
