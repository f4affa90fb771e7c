/*
 * Binds a patient's consultation history into a RecyclerView, with the first row also carrying a
 * patient header: name, sex, age, portrait and a collapsible block of extra information lines.
 * setPatient stores the patient, prepends its inquiries (or one blank row) to the shared data list
 * and redraws everything. convert then binds each row through a fixed chain, stopping after the
 * header when row 0 has no inquiry. Buttons, current/history labels and dividers depend on each
 * row's diagnosis, service and prescription codes, with statuses 1, 2 and 15 treated as active.
 * refreshCountdown recomputes remaining times and redraws on the UI thread, and onClick sends
 * button taps to an optional InquireHandleInterface using the row position held in the view tag.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.DividerGridItemDecoration;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.widgets.ExpandableTextView;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

/**
 * 患者问诊记录 适配器
 */

public class PatientInquireHistoryRecyclerAdapter extends InquireBeanBaseRecyclerAdapter {

    /**
     * Patient whose details fill the header on row 0 and are copied into every bound item; while
     * it is null, no header is shown and items keep their own identity fields.
     */
    private Patient patient;
    /**
     * Receiver of button taps; optional, since onClick skips the callback when it is null.
     */
    private InquireHandleInterface handleInterface;

    //患者信息展开状态
    private static final int NOT_EXPAND_STATE = 0x0;
    /**
     * Three states of the header's information block: the initial state, in which bindPatientInfo
     * rebinds the text and toggle listener, and two states that toggleExpand flips between.
     */
    private static final int NOT_COLLAPSED_STATE = 0x1;
    private static final int NOT_EXPANDED_STATE = 0x2;


    /**
     * Shared by all rows but only read for row 0; setPatient resets it to the initial state.
     */
    int expandState = NOT_EXPAND_STATE;

    /**
     * Every row inflates the same history item layout; the header and inquiry sections are shown
     * or hidden per position.
     */
    public PatientInquireHistoryRecyclerAdapter(Context context, RecyclerView recyclerView, List<InquireBean> datas) {
        super(context, R.layout.ddtl_item_patient_inquiry_history, recyclerView, datas);
    }

    /**
     * Order matters: bindItem copies patient fields into the item and binds the header first. Its
     * true result ends binding for a row 0 with no inquiry, so times, description, pictures, order
     * id, type, buttons and labels are bound only for rows that show the inquiry layout.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final InquireBean item, final int position, boolean isScrolling) {
        final int pos = position;

        //bind base item view
        bindBaseItem(helper, pos);

        //bind to appointment order status not show
        if (bindItem(helper, item, pos)) {
            return;
        }

        //bind timelimt: order time and appointment time
        bindOrderAndAppointmentTime(helper, item);

        //bind disease description
        bindDescription(helper, item);

        //bind illness pictures
        bindPictures(helper, item);

        //bind order id
        bindOrderId(helper, item);

        //bind inquiry type
        bindInquiryType(helper, item);

        //bind buttons
        bindButtons(helper, item);

        //bind current inquiry label and other inquiry label
        bindLabels(helper, item, pos);
    }

    /**
     * Shows the header only on row 0 and only when a patient is set; every other row hides it,
     * because a recycled view may still carry the header from row 0.
     */
    private void bindPatientInfo(BaseViewHolder helper, int pos, InquireBean item) {
        if (pos == 0 && patient != null) {
            helper.setVisible(R.id.patient_info_view, true);

            helper.setText(R.id.patientName, patient.name);
            // Gender 1 and 2 pick the sex text and cartoon portrait; any other value sets neither,
            // leaving whatever a recycled view last showed.
            if (patient.gender == 1) {
                helper.setTextRes(R.id.patientSex, R.string.ddtl_male);
                ((ImageView) helper.getView(R.id.portrait_iv)).setImageResource(R.drawable.ic_cartoon_male_portrait);
            } else if (patient.gender == 2) {
                helper.setTextRes(R.id.patientSex, R.string.ddtl_female);
                ((ImageView) helper.getView(R.id.portrait_iv)).setImageResource(R.drawable.ic_cartoon_female_portrait);
            }
            helper.setText(R.id.patientAge, patient.getAgeString());
            String info = buildInformationText(patient);

            // buildInformationText returns null when there is nothing to show, and
            // TextUtils.isEmpty treats that like an empty string, hiding the block and its
            // divider.
            if (TextUtils.isEmpty(info)) {
                helper.setVisible(R.id.expandable_textview_division, false);
                helper.setVisible(R.id.expandableTextView, false);
            } else {
                helper.setVisible(R.id.expandable_textview_division, true);
                helper.setVisible(R.id.expandableTextView, true);
                final ExpandableTextView tv_info = (ExpandableTextView) helper.getView(R.id.expandableTextView);
                final ImageView iv_toggle = (ImageView) helper.getView(R.id.iv_toggle);
                // Text and toggle listener are bound only in the initial state; in the other two
                // states a rebind after notifyItemChanged leaves the text view and its listener as
                // they were.
                if (expandState == NOT_EXPAND_STATE) {
                    bindExpandableText(helper, info);
                    iv_toggle.setOnClickListener(new ExpandToggleListener(this, tv_info, iv_toggle));
                }
            }

        } else {
            helper.setVisible(R.id.patient_info_view, false);
        }
    }

    /**
     * Joins the allergy, family, past illness, habit, height (in cm) and weight (in kg) fields
     * into one labeled string, one field per line.
     */
    @Deprecated
    private String buildHistorySummary(Patient patient) {
        StringBuilder sb = new StringBuilder();
        sb.append("过敏史：").append(patient.drugAllergy)
                .append("\n家族史：").append(patient.familyIllHistory)
                .append("\n过往病史：").append(patient.ownIllHistory)
                .append("\n个人习惯：").append(patient.habit)
                .append("\n身高：").append(patient.height).append("cm")
                .append("\n体重：").append(patient.weight).append("kg");
        return sb.toString();
    }

    /**
     * Both labels are hidden first because the holder may be recycled. An active row then shows
     * the bold current label only at position 0, and an inactive row shows the history label when
     * it is first or follows an active row. Example with statuses [2, 11, 13]: row 0 gets the
     * current label and no divider because row 1 is inactive. Row 1 gets the history label because
     * row 0 is active, and row 2 gets neither label.
     */
    private void bindLabels(BaseViewHolder helper, InquireBean item, final int pos) {
        helper.setVisible(R.id.current_inquiry_label_layout, false);
        helper.setVisible(R.id.history_inquiry_label_layout, false);
        if(isInquiryActive(item)) {
            if (pos == 0 ) {
                helper.setVisible(R.id.current_inquiry_label_layout, true);
                TextView current_inquiry_label = (TextView) helper.getView(R.id.current_inquiry_label);
                current_inquiry_label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                //不显示
                helper.setVisible(R.id.current_inquiry_label_layout, false);
            }
            // On active rows the divider appears only when the next row is also active, so the
            // last active row before the history section has none.
            if (hasNext(pos)) {
                helper.setVisible(R.id.item_division, true);
            } else {
                helper.setVisible(R.id.item_division, false);
            }
        } else {
            // Inactive rows always get a divider.
            helper.setVisible(R.id.item_division, true);

            if ((pos == 0) || hasPrevious(pos)) {
                helper.setVisible(R.id.history_inquiry_label_layout, true);
            } else {
                //不显示
                helper.setVisible(R.id.history_inquiry_label_layout, false);
            }
        }

    }

    /**
     * Returns true only for row 0 without an inquiry, telling convert to stop after the header.
     */
    private boolean bindItem(BaseViewHolder helper, final InquireBean item, final int pos) {
        // Runs on every bind, overwriting the row's identity fields with the current patient's
        // whenever one is set.
        fillPatientInfo(item);

        bindPatientInfo(helper, pos, item);

        if (bindInquireLayout(helper, item, pos)) {
            return true;
        }
        return false;
    }

    /**
     * Starts with all action buttons and the time tip hidden, then applies its rules in sequence.
     * Later rules can hide or show what earlier ones set, so reordering the blocks changes the
     * result. For example, with diag status 2, rx status 0, no rx authorization and hasRx not 1,
     * the permission tip is first shown and then hidden again.
     */
    private void bindButtons(BaseViewHolder helper, InquireBean item) {
        setActionButtonsVisible(helper, false);
        // Active service-3 rows at status 15 show a fixed appointment text in the tip. Otherwise,
        // service 1 or 3 at status 1 shows the remaining time computed by refreshCountdown, and
        // only when that text is non-empty.
        if(isInquiryActive(item) && item.getServiceType() == 3 && item.getDiagStatus() == 15) {
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.timeLimitTip, true);
            helper.setTextRes(R.id.timeLimitTip, R.string.ddtl_sure_appoint);
        }else
            if ((item.getServiceType() == 1 || item.getServiceType() == 3)
                    && item.getDiagStatus() == 1) {
                if(!TextUtils.isEmpty(item.getOverTime())){
                    helper.setVisible(R.id.bottom_handle_view, true);
                    helper.setVisible(R.id.timeLimitTip, true);
                    helper.setText(R.id.timeLimitTip, context.getString(R.string.time_limit_template, item.getOverTime()));
                }
            }

        //显示接诊
        if(item.getDiagStatus() == 1 ){
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.accept_tv, true);
        }

        if(item.getDiagStatus() == 1 || item.getDiagStatus() == 15){
            helper.setVisible(R.id.bottom_handle_view, true);
        }

        //显示电话回复按钮
        if (item.getDiagStatus() == 2 && item.getServiceType()==3) {
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.call_back_tv, true);
        }

        // Status-2 rows show the finish button only when the cancel status is 0, 40 or 43.
        if (item.getDiagStatus() == 2){
            helper.setVisible(R.id.bottom_handle_view, true);
            if (item.getCancelStatus() == 0 || item.getCancelStatus() == 40 || item.getCancelStatus() == 43) {
                helper.setVisible(R.id.finish_tv, true);
            }
        }

        if (item.getDiagStatus() == 1 && item.getServiceType() == 3 && item.getNotarize() == 1
                || (item.getDiagStatus() == 12)) {
        }

        // && binds tighter than ||, so this covers status 1 with service 1, or status 1 with
        // service 3 and notarize 0.
        if (item.getDiagStatus() == 1
                && item.getServiceType() == 1
                || (item.getDiagStatus() == 1
                && item.getServiceType() == 3
                && item.getNotarize() == 0)) {
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.accept_tv, true);
        }

        // Status 11 or 13 with service 1 offers the inquiry history button.
        if ((item.getDiagStatus() == 11 || item.getDiagStatus() == 13)
                && item.getServiceType() == 1
                ) {
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.inquiry_history_tv, true);
        }

        //disable can not use tv
        if(item.getDiagStatus() == 2 && (item.getRxStu()==0 || item.getRxStu() ==1)){
            //医嘱录入权限
            helper.setVisible(R.id.bottom_handle_view, true);

            //权限判断通过
            if(isRxAuthorized(item)){
                // Status 2 with rx status 0 or 1: an authorized doctor gets the write button;
                // otherwise a disabled copy and the no-permission tip appear.
                helper.setVisible(R.id.write_prescription_tv, true);
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
            }else{
                helper.setVisible(R.id.write_prescription_tv, false);
                helper.setVisible(R.id.write_prescription_un_enable_tv, true);
                helper.setVisible(R.id.timeLimitTip, true);
                helper.setTextRes(R.id.timeLimitTip, R.string.app_no_has_permission_of_rx);
            }

            //处方权限判断通过
            if(item.getHasRx()==1){
            }else{
                // When hasRx is not 1, the disabled button and tip are withdrawn; the enabled
                // write button, if shown, stays.
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
                helper.setVisible(R.id.timeLimitTip, false);
            }
        }

        // && binds tighter than ||, so this reads rx status 2, or rx status 3, or rx status 4 with
        // editing off; rx status 2 or 3 shows the detail button whatever the edit flag says.
        if (item.getRxStu() == 2 || item.getRxStu() == 3 || item.getRxStu() == 4 && !item.getIsRxEdit()) {
            helper.setVisible(R.id.bottom_handle_view, true);
            helper.setVisible(R.id.prescription_detail_tv, true);
            // The detail button stays visible without authorization; only the tip is added, and
            // hasRx not 1 removes it below.
            if (!isRxAuthorized(item)) {
                helper.setVisible(R.id.timeLimitTip, true);
                helper.setTextRes(R.id.timeLimitTip, R.string.app_no_has_permission_of_rx);
            }

            //处方权限判断通过
            if(item.getHasRx()==1){
            }else{
                helper.setVisible(R.id.timeLimitTip, false);
            }
        }

        // Editable prescriptions at status 2 and rx status 4 give authorized doctors a modify
        // button; unauthorized ones get the disabled button and the permission tip instead.
        if (item.getDiagStatus() == 2 && item.getRxStu() == 4 && item.getIsRxEdit()) {
            //医嘱录入权限
            helper.setVisible(R.id.bottom_handle_view, true);
            //权限判断不通过
            if(!isRxAuthorized(item)){
                helper.setVisible(R.id.modify_prescription_tv, false);
                helper.setVisible(R.id.write_prescription_un_enable_tv, true);
                helper.setVisible(R.id.timeLimitTip, true);
                helper.setTextRes(R.id.timeLimitTip, R.string.app_no_has_permission_of_rx);
            } else {
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
                if (item.getIsRxEdit()) {
                    helper.setVisible(R.id.modify_prescription_tv, true);
                } else {
                    helper.setVisible(R.id.modify_prescription_tv, false);
                }
            }

            //处方权限判断通过
            if(item.getHasRx()==1){
            }else{
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
                helper.setVisible(R.id.timeLimitTip, false);
            }
        }

        // Same rule for status 11 or 13, using the second modify button; onClick routes both
        // modify buttons to one callback.
        if ((item.getDiagStatus() == 11 || item.getDiagStatus() == 13)
                && item.getRxStu() == 4 && item.getIsRxEdit()) {

            //医嘱录入权限
            helper.setVisible(R.id.bottom_handle_view, true);

            //权限判断通过
            if(isRxAuthorized(item)){
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
                if (item.getIsRxEdit()) {
                    helper.setVisible(R.id.modify_prescription_2_tv, true);
                } else {
                    helper.setVisible(R.id.modify_prescription_2_tv, false);
                }
            }
            //权限判断不通过
            else{
                helper.setVisible(R.id.modify_prescription_2_tv, false);
                helper.setVisible(R.id.write_prescription_un_enable_tv, true);
                helper.setVisible(R.id.timeLimitTip, true);
                helper.setTextRes(R.id.timeLimitTip, R.string.app_no_has_permission_of_rx);
            }

            //处方权限判断通过
            if(item.getHasRx()==1){
            }else{
                helper.setVisible(R.id.write_prescription_un_enable_tv, false);
                helper.setVisible(R.id.timeLimitTip, false);
            }
        }
    }

    /**
     * Formatting of the type text is left to the base class, given this adapter's template.
     */
    private void bindInquiryType(BaseViewHolder helper, InquireBean item) {
        bindInquireType(helper, item, R.string.inquiry_type_template);
    }

    /**
     * A null or empty description is shown as an empty string, so a recycled view does not keep
     * old text. Business type 1 relabels the field as a disease name and reveals the treatment
     * message; other types hide that section.
     */
    private void bindDescription(BaseViewHolder helper, InquireBean item) {

        String illnessDescription = item.getDiseaseDesc();
        helper.setText(R.id.illnessDescription, TextUtils.isEmpty(illnessDescription) ? "" : illnessDescription);
        if (item.getBusinessType() == 1) {
            helper.setTextRes(R.id.illnessDescriptionLable, R.string.app_disease_name);
            helper.setVisible(R.id.inquiryCaseView, true);
            String inquiryCase = item.getTreatmentMessage();
            helper.setText(R.id.inquiryCaseDescription, TextUtils.isEmpty(inquiryCase) ? "" : inquiryCase);
        } else {
            helper.setTextRes(R.id.illnessDescriptionLable, R.string.app_disease_describe);
            helper.setVisible(R.id.inquiryCaseView, false);
        }
    }

    /**
     * The picture field is a comma-separated list; a value such as "," splits into an empty array,
     * which the size check covers. The nested four-column grid gets its adapter and divider
     * decoration only on first bind. Recycled holders reuse them and only swap the picture list,
     * instead of adding another decoration on every bind.
     */
    private void bindPictures(BaseViewHolder helper, InquireBean item) {
        if (!TextUtils.isEmpty(item.getDiseasePics())) {
            String[] ips = item.getDiseasePics().split(",");
            ArrayList<String> pics = new ArrayList<>();
            Collections.addAll(pics, ips);
            if (pics.size() > 0) {
                helper.setVisible(R.id.pic_layout, true);

                RecyclerView pictureRecycler = (RecyclerView) helper.getView(R.id.picturesRecycler);
                if (pictureRecycler.getAdapter() == null) {
                    GridLayoutManager layoutManager = new GridLayoutManager(context,4);
                    InquireDetailPictureRecyclerAdapter adapter = new InquireDetailPictureRecyclerAdapter(context);
                    pictureRecycler.addItemDecoration(new DividerGridItemDecoration(context),  0);
                    pictureRecycler.setLayoutManager(layoutManager);
                    pictureRecycler.setHasFixedSize(true);
                    pictureRecycler.setAdapter(adapter);

                    adapter.setPictures(pics);
                } else {
                    InquireDetailPictureRecyclerAdapter adapter = (InquireDetailPictureRecyclerAdapter) pictureRecycler.getAdapter();
                    adapter.setPictures(pics);
                }
            } else {
                helper.setVisible(R.id.pic_layout, false);
            }
        } else {
            helper.setVisible(R.id.pic_layout, false);
        }
    }

    /**
     * Order time always shows. Service type 3 adds an appointment time, formatted into a string
     * resource and rendered through Html.fromHtml so that markup in the template is applied.
     */
    private void bindOrderAndAppointmentTime(BaseViewHolder helper, InquireBean item) {
        helper.setVisible(R.id.timeLimit, true);
        helper.setText(R.id.timeLimit, DateFormatter.formatDate(item.getOrderTime()));
        if (item.getServiceType() == 3) {
            helper.setVisible(R.id.appointment_timeLimit, true);
            helper.setText(R.id.appointment_timeLimit,
                    Html.fromHtml(context.getString(R.string.appointment_time_template, DateFormatter.formatDate(item.getAppointmentTime()))));
        } else {
            helper.setVisible(R.id.appointment_timeLimit, false);
        }
    }

    /**
     * Rows after the first always show the inquiry layout. Row 0 shows it only when its diag id is
     * positive; otherwise it hides it and returns true, so that row ends up showing only the
     * header.
     */
    private boolean bindInquireLayout(BaseViewHolder helper, InquireBean item, final int pos) {
        //非首条的条目都显示
        if (pos != 0 ) {
            helper.setVisible(R.id.ddtl_layout_inquire, true);
            //position==0
        } else {
            //问诊存在才显示
            if (item.getDiagId() <= 0) {
                helper.setVisible(R.id.ddtl_layout_inquire, false);
                return true;
            } else {
                helper.setVisible(R.id.ddtl_layout_inquire, true);
            }
        }
        return false;
    }

    private void bindOrderId(BaseViewHolder helper, InquireBean item) {
        helper.setText(R.id.inquireId, context.getString(R.string.order_id_template, item.getOrderId()));
    }

    /**
     * Click wiring for each position is left to the base class.
     */
    private void bindBaseItem(BaseViewHolder helper, final int pos) {
        bindClickViews(helper, pos);
    }

    /**
     * onClick reads this field on every tap, so replacing or clearing it takes effect at once.
     */
    public void setHandleListener(InquireHandleInterface handleInterface) {
        this.handleInterface = handleInterface;
    }

    /**
     * Recomputes every item's remaining time from its timeout in minutes, minus five seconds. For
     * example, timeout 30 gives 30 × 60000 − 5000 = 1,795,000 ms, which is under 24 hours
     * (86,400,000 ms) and is formatted into the overtime text. A non-positive result on an active
     * item sends the overtime broadcast and returns at once, so later items are not updated and no
     * redraw happens. The final redraw requires context to be an Activity; otherwise the cast
     * throws ClassCastException.
     */
    public void refreshCountdown() {
        for (InquireBean item : data) {
            // 剩下的时间
            item.setLeftTime(item.getTimeout() * 60000L - 5000L);
            long leftTime = item.getLeftTime();
            if (leftTime > 0) {
                item.setLessThan24Hour(leftTime < 24 * 60 * 60 * 1000L);
                item.setOverTime(DateFormatter.formatLeftTime(context,  leftTime));
            }else if (isInquiryActive(item)) {
                //剩余时间为0
                InquireBroadcasts.sendHistoryInquireOvertime(context);
                return;
            }
        }

        ((Activity) context).runOnUiThread(new NotifyDataRunnable(this));
    }

    /**
     * True only when a next row exists and is active; past the end it returns false.
     */
    private boolean hasNext(int pos) {
        int next = pos + 1;
        boolean hasNext = false;
        if (next < data.size()) {
            InquireBean interval = data.get(next);
            if (isInquiryActive(interval)) {
                hasNext = true;
            } else {
                hasNext = false;
            }
        }
        return hasNext;
    }

    /**
     * True only when a previous row exists and is active; position 0 returns false.
     */
    private boolean hasPrevious(int pos) {
        int previous = pos - 1;
        boolean hasPrevious = false;
        if (previous >= 0) {
            InquireBean interval = data.get(previous);
            if (isInquiryActive(interval)) {
                hasPrevious = true;
            } else {
                hasPrevious = false;
            }
        }
        return hasPrevious;
    }

    /**
     * Taps within the fast-click window are dropped. The view's tag must hold the row position as
     * an Integer: a null tag makes the unboxing throw, and an outdated position would hand the
     * callback the wrong item.
     */
    @Override
    public void onClick(final View v) {
        // 防止快速点击
        if (ClickUtils.isFastClick()) {
            return;
        }
        // 注意这里 tag 的应用，不宜破坏
        int position = (Integer) v.getTag();
        // The lookup happens before the switch, so an out-of-range position throws even for views
        // with no handler.
        final InquireBean item = data.get(position);

        switch (v.getId()) {
            case R.id.accept_tv:
                if(handleInterface!=null){
                    handleInterface.onAcceptClick(position, item);
                }
                break;
            case R.id.inquire_detail_tv:
                if(handleInterface!=null){
                    handleInterface.onInquireDetailClick(position, item);
                }
                break;
            case R.id.reject_tv:
                if(handleInterface!=null){
                    handleInterface.onRejectClick(position, item);
                }
                break;
            case R.id.call_back_tv:
                if(handleInterface!=null){
                    handleInterface.onCallBackClick(position, item);
                }
                break;
            case R.id.finish_tv:
                if(handleInterface!=null){
                    handleInterface.onFinishClick(position, item);
                }
                break;
            case R.id.write_prescription_tv:
                if(handleInterface!=null){
                    handleInterface.onWritePrescriptionClick(position, item);
                }
                break;
            case R.id.illnessDescription:
                if(handleInterface!=null){
                    handleInterface.onIllnessDescriptionClick(position, item);
                }
                break;
            case R.id.prescription_detail_tv:
                if(handleInterface!=null){
                    handleInterface.onPrescriptionDetailClick(position,item);
                }
                break;
            case R.id.inquiry_history_tv:
                if(handleInterface!=null){
                    handleInterface.onInquiryHistoryClick(position,item);
                }
                break;
            // Both modify buttons lead to the same callback.
            case R.id.modify_prescription_2_tv:
            case R.id.modify_prescription_tv:
                if(handleInterface!=null){
                    handleInterface.onModifyPrescriptionClick(position,item);
                }
                break;
            // The toggle is handled here rather than through a callback; it changes only the
            // shared state before redrawing that row.
            case R.id.iv_toggle:
                toggleExpand(position);
                break;
            default:
                break;
        }
    }

    /**
     * Flips between the collapsed and expanded states and redraws the row. In the initial state it
     * does nothing, so toggling works only once one of the other states has been set.
     */
    private void toggleExpand(int position) {
        if(expandState == NOT_COLLAPSED_STATE){
            expandState = NOT_EXPANDED_STATE;
            notifyItemChanged(position);
        }else if(expandState == NOT_EXPANDED_STATE){
            expandState = NOT_COLLAPSED_STATE;
            notifyItemChanged(position);
        }
    }

    /**
     * Statuses 1, 2 and 15 count as active; this decides labels, dividers, some buttons and
     * whether a zero countdown sends the overtime broadcast.
     */
    private boolean isInquiryActive(InquireBean item) {
        // 问诊激活状态：1、2、15
        return item.getDiagStatus() == 1 || item.getDiagStatus() == 2 || item.getDiagStatus() ==15;
    }

    /**
     * Ends each information line with a newline, so ["a", "b"] gives "a\nb\n"; a null patient,
     * null array or empty array yields null.
     */
    private String buildInformationText(Patient patient){
        if(patient!=null && patient.information!=null && patient.information.length>0){
            StringBuilder builder = new StringBuilder();
            for (String s : patient.information) {
                builder.append(s);
                builder.append("\n");
            }
            return builder.toString();
        }else{
            return null;
        }
    }

    /**
     * The notice block is hidden for empty text. Otherwise the text is set and the view reset,
     * then EllipsizeCheckRunnable is posted to the text view with a 500 ms delay, so it runs after
     * this bind returns.
     */
    private void bindExpandableText(BaseViewHolder helper,  String source) {
        final ExpandableTextView tv_info = (ExpandableTextView) helper.getView(R.id.expandableTextView);
        final ImageView iv_toggle = (ImageView) helper.getView(R.id.iv_toggle);
        if (TextUtils.isEmpty(source)) {
            helper.setVisible(R.id.ll_notice, false);
        } else {
            helper.setVisible(R.id.ll_notice, true);
            tv_info.setText(source);
            tv_info.reset();

            tv_info.postDelayed(new EllipsizeCheckRunnable(this, tv_info, iv_toggle), 500);
        }
    }

    /**
     * @param show show
     */
    @Override
    protected void setActionButtonsVisible(BaseViewHolder helper, boolean show){
        // Adds the detail button and the time tip to the base set, so the initial hide in
        // bindButtons also clears a tip left over from a recycled row.
        super.setActionButtonsVisible(helper, show);
        helper.setVisible(R.id.inquire_detail_tv, show);
        helper.setVisible(R.id.timeLimitTip, show);
    }



    /**
     * Null is ignored. Otherwise it stores the patient, resets the information block to its
     * initial state and prepends the patient's inquiries to data. With no inquiries, a single
     * blank InquireBean is stored on the patient and prepended, so row 0 still exists to carry the
     * header. Each call prepends again without removing earlier rows.
     */
    public void setPatient(Patient patient) {
        if (patient != null) {
            this.patient = patient;
            expandState = NOT_EXPAND_STATE;
            //adapter问诊列表最前面添加患者的问诊数据
            if(patient.getInquireList()!=null && patient.getInquireList().size()>0){

                // Timeouts are computed before the rows join data. The cast requires
                // getInquireList() to be an ArrayList.
                computeTimeout((ArrayList<InquireBean>) patient.getInquireList());

                // Inserted at index 0, ahead of any rows already in data, so the patient's
                // inquiries take positions from 0.
                data.addAll(0, patient.getInquireList());
            }else {
                patient.setInquireList(new ArrayList<InquireBean>());
                patient.getInquireList().add(0, new InquireBean());
                data.addAll(0, patient.getInquireList());
            }
            // A full redraw is used because every existing row shifts position.
            notifyDataSetChanged();
        }
    }

    /**
     * One callback per action button; the position is the adapter position and the item is taken
     * from data at that position.
     */
    public interface InquireHandleInterface {
        void onAcceptClick(int position, InquireBean item);

        void onRejectClick(int position, InquireBean item);

        void onCallBackClick(int position, InquireBean item);

        void onFinishClick(int position, InquireBean item);

        void onWritePrescriptionClick(int position, InquireBean item);

        void onIllnessDescriptionClick(int position, InquireBean item);

        void onPrescriptionDetailClick(int position, InquireBean item);

        void onInquiryHistoryClick(int position, InquireBean item);

        void onInquireDetailClick(int position, InquireBean item);

        void onModifyPrescriptionClick(int position, InquireBean item);
    }

    //用患者信息填充问诊条目
    private void fillPatientInfo(final InquireBean item) {
        if(patient!=null){
            if(!TextUtils.isEmpty(patient.id)){
                // patient.id is parsed as a long. A non-numeric id is printed, and the item keeps
                // its previous patient id, while pin, name, gender and age are still copied.
                try {
                    item.setPatientId(Long.valueOf(patient.id));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            item.setPatientPin(patient.pin);
            item.setName(patient.name);
            item.setGender(patient.gender);
            item.setAge(patient.age);
            item.setAgeString(patient.ageString);
        }
    }
}
