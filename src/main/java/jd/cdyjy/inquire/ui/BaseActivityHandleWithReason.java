/*
 * Runs the screen where a doctor picks a reason for ending (status 11) or refusing (status 12) an
 * inquiry. onCreate injects the repository, binds the views and reads the status, inquiry id and
 * service type from the intent, then builds the title bar and requests the reason list for that
 * status and service type. Each reason becomes a checkbox row, and this activity is the click
 * listener for every row and for the toolbar's submit item. The endStuCode field, set while the
 * title is built, marks the one reason whose text the doctor must type in. Submitting sends the
 * id, the chosen code and the text to the end or refuse call, depending on the status.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.DiagReason;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import java.util.ArrayList;

import javax.inject.Inject;

public class BaseActivityHandleWithReason extends BaseActivity implements View.OnClickListener {

    public final static int TYPE_END_DIAG = 1;
    /**
     * Result code passed to setResult whenever the screen is left through back or the up arrow.
     */
    public final static int RESULT_CHANGED = 2;

    @Inject
    InquireRepository inquireRepository;

    /**
     * Intent extra keys; a missing extra falls back to status 0, id -1 and service type 1.
     */
    public final static String INQUIRY_STATUS_EXTRA = "inquiry_status";
    public final static String INQUIRY_ID_EXTRA = "inquiry_id";
    public final static String SERVICE_TYPE_EXTRA = "service_type";
    private int inquiryStatus;
    private long inquiryId;
    private int serviceType;

    @BindView(R.id.reasonLayout)
    LinearLayout mReasonLayout;

    @BindView(R.id.inputOtherReason)
    EditText mInputOtherReason;

    /**
     * The only checked reason box, which onClick replaces; it stays null until the first reason is
     * tapped.
     */
    private CheckBox checkedReasonBox;
    /**
     * Code of the free-text reason for the current status: 26 for status 11, 35 for status 12, and
     * 0 for any other status because getReasonTitle leaves it unset.
     */
    private int endStuCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before loadDiagReasons, which uses inquireRepository at the end of
        // onCreate.
        DoctorHelperApplication.getAppComponent().plus(new ApiModule()).inject(this);
        setContentLayout(R.layout.ddtl_activity_reject_reason);
        // Binding needs the content layout to be set first so that reasonLayout and
        // inputOtherReason can be found.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            inquiryStatus = intent.getIntExtra(INQUIRY_STATUS_EXTRA, 0);
            inquiryId = intent.getLongExtra(INQUIRY_ID_EXTRA, -1);
            serviceType = intent.getIntExtra(SERVICE_TYPE_EXTRA, 1);
        }
        // initTitleBar calls getReasonTitle, which also sets endStuCode, so the code is known
        // before any reason row can be tapped.
        initTitleBar();
        loadDiagReasons();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Routing the up arrow through onBackPressed makes it set RESULT_CHANGED as well; the
        // superclass still receives the item afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @NonNull
    private void showSelectReasonTip() {
        String tip = "";
        // Any status other than 11 or 12 leaves the tip empty, so an empty toast is shown.
        switch (inquiryStatus) {
            case 11:
                tip = "请选择完成诊断原因";
                break;
            case 12:
                tip = "请选择完成拒诊原因";
                break;
        }
        ToastUtils.showShort(getApplicationContext(), tip);
    }

    @Override
    public void onBackPressed() {
        // the result has to be set before the activity finishes
        setResult(RESULT_CHANGED);
        super.onBackPressed();
    }

    private void initTitleBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setCenterTitle(getReasonTitle());
        toolbar.setCenterTitleColor(Color.BLACK);

        toolbar.setRightMenuText("提交");
        toolbar.setRightMenuOnClickListener(this);
    }

    @NonNull
    private String getReasonTitle() {
        String title = "";
        switch (inquiryStatus) {
            case 11:
                title = "选择结束问诊原因";
                endStuCode = 26;
                break;
            case 12:
                title = "选择拒诊原因";
                endStuCode = 35;
                break;
        }
        return title;
    }

    private void loadDiagReasons() {
        showLoading();
        // The loading indicator is shown here, but nothing in this class hides it.
        addSubscription(inquireRepository.getDiagReason(inquiryStatus, serviceType)
                .subscribe(new EndDiagReasonSubscriber(this)));
    }

    @Override
    public void onClick(View v) {
        // Besides the toolbar's right_menu item, the only views using this listener are the reason
        // checkboxes registered in populateReasonViews, so the cast in the default branch relies
        // on that.
        switch (v.getId()) {
            case R.id.right_menu:
                submitReason();
                break;
            default:
                // Unchecking the previous box keeps the choice single: tapping A and then B leaves
                // only B checked.
                if (checkedReasonBox != null) {
                    checkedReasonBox.setChecked(false);
                }
                checkedReasonBox = (CheckBox) v;
                checkedReasonBox.setChecked(true);
                DiagReason selectedReason = (DiagReason) checkedReasonBox.getTag();
                // The text input is shown only for the free-text reason; for example, with status
                // 12 a reason whose code is 35 reveals it, and any other reason hides it.
                if (selectedReason != null && selectedReason.getEndStuCode() == endStuCode) {
                    mInputOtherReason.setVisibility(View.VISIBLE);
                } else {
                    mInputOtherReason.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void submitReason() {
        String reason;
        // Nothing has been chosen yet, so the tip is shown and nothing is sent.
        if (checkedReasonBox == null) {
            showSelectReasonTip();
            return;
        }

        DiagReason selectedReason = (DiagReason) checkedReasonBox.getTag();
        int endStuCode = selectedReason.getEndStuCode();
        // The free-text reason needs typed text: empty input shows the tip, and input longer than
        // 20 characters (21 or more) is refused with a toast.
        if (endStuCode == this.endStuCode) {
            if (TextUtils.isEmpty(mInputOtherReason.getText())) {
                showSelectReasonTip();
                return;
            }
            if (mInputOtherReason.getText().length() > 20) {
                ToastUtils.showLong(getApplicationContext(), "输入的原因，不能超过20字");
                return;
            }
            reason = mInputOtherReason.getText().toString();
        } else {
            reason = selectedReason.getEndDesc();
        }
        // This local endStuCode is the chosen reason's own code and hides the field; statuses
        // other than 11 and 12 submit nothing.
        switch (inquiryStatus) {
            case 11:
                submitEndReason(inquiryId, endStuCode, reason);
                break;
            case 12:
                submitRefuseReason(inquiryId, endStuCode, reason);
                break;
        }
    }

    /**
     * Ends the inquiry; the result is handled by ReasonResultSubscriber, which is also given the
     * reason text.
     */
    private void submitEndReason(long inquiryId, int code, String reason) {
        addSubscription(inquireRepository.diagEnd(inquiryId, code, reason)
                .subscribe(new ReasonResultSubscriber(this, reason)));
    }

    /**
     * Refuses the inquiry through the same kind of subscriber as submitEndReason, differing only
     * in the repository call.
     */
    private void submitRefuseReason(long inquiryId, int code, String reason) {
        addSubscription(inquireRepository.doctorRefuseDiag(inquiryId, code, reason)
                .subscribe(new ReasonResultSubscriber(this, reason)));
    }

    @NonNull
    final void showRequestFailedToast() {
        ToastUtils.showLong(getApplicationContext(), R.string.app_request_failed_try_again_later);
    }

    /**
     * Builds its message from the status the same way showSelectReasonTip does, so other statuses
     * give an empty toast.
     */
    @NonNull
    final void showLoadReasonError() {
        String tip = "";
        switch (inquiryStatus) {
            case 11:
                tip = "获取完成问诊原因信息失败";
                break;
            case 12:
                tip = "获取拒诊原因信息失败";
                break;
        }
        ToastUtils.showShort(getApplicationContext(), tip);
    }

    /**
     * Adds one row per reason to reasonLayout and tags each checkbox with its DiagReason so that
     * onClick and submitReason can read it back. An empty list adds no rows, and the last row has
     * its divider hidden.
     */
    void populateReasonViews(ArrayList<DiagReason> reasons) {
        View reasonItemView;
        DiagReason diagReason;
        CheckBox reasonView;
        int size = reasons.size();
        for (int i = 0; i < size; i++) {
            diagReason = reasons.get(i);
            reasonItemView = LayoutInflater.from(this)
                    .inflate(R.layout.ddtl_layout_reject_reason, mReasonLayout, false);
            reasonView = reasonItemView.findViewById(R.id.reason);
            reasonView.setText(diagReason.getEndDesc());
            reasonView.setTag(diagReason);
            reasonView.setChecked(false);
            reasonView.setOnClickListener(this);
            mReasonLayout.addView(reasonItemView);
            if (i == size - 1) {
                reasonItemView.findViewById(R.id.divider).setVisibility(View.GONE);
            }
        }
    }

}
