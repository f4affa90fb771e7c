/*
 * Suggestion adapter for prescription search results. Each row shows the patient's name, sex and
 * age on one line, the diagnosis, drug names and creation time as given, and a status badge. The
 * badge's text and background depend on the prescription's status code.
 */
package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.prescription.RxEntity;

import java.util.Locale;

public class RxSuggestionsAdapter extends BaseSuggestionsAdapter<RxEntity> {

    @Override
    public BaseSuggestionsViewHolder<RxEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_prescription, parent, false);
        return new RxSuggestionsViewHolder(itemView);
    }

    static class RxSuggestionsViewHolder extends BaseSuggestionsViewHolder<RxEntity> {
        TextView nameSexAgeView;//姓名性别年龄
        TextView stateView;//状态
        TextView inquiryResultView;//问诊结果
        TextView rxDetailView;//处方明细
        TextView dateView;//创建日期
        View stateBgView;//状态背景
        Button gotoButton;//跳转按钮

        RxSuggestionsViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, and bind only updates them as rows are
            // recycled.
            nameSexAgeView = itemView.findViewById(R.id.prescription_item_name_sex_age);
            stateView = itemView.findViewById(R.id.prescription_item_state);
            inquiryResultView = itemView.findViewById(R.id.prescription_item_inquiry_result);
            rxDetailView = itemView.findViewById(R.id.prescription_item_rx_detail);
            dateView = itemView.findViewById(R.id.prescription_item_date);
            stateBgView = itemView.findViewById(R.id.prescription_item_state_bg);
            gotoButton = itemView.findViewById(R.id.prescription_item_goto);
        }

        @Override
        public void bind(RxEntity rxEntity) {

            // Only 1 maps to 男; every other value shows 女.
            String sex = rxEntity.patientSex == 1 ? "男" : "女";
            // Missing parts become a dash: an empty name with sex 1 and age 30 gives "- 男 30岁",
            // and a null age shows "-岁".
            nameSexAgeView.setText(
                    String.format(Locale.CHINA, "%s %s %s岁",
                            TextUtils.isEmpty(rxEntity.patientName) ? "-" : rxEntity.patientName,
                            sex,
                            rxEntity.patientAge == null ? "-" : rxEntity.patientAge));
            // These three fields are shown as they are; a null value leaves the text view empty.
            inquiryResultView.setText(rxEntity.diagnosisName);
            rxDetailView.setText(rxEntity.drugNames);
            dateView.setText(rxEntity.rxCreateTime);
            // Each case sets both background and text, so a recycled holder never shows an earlier
            // row's badge.
            switch (rxEntity.rxStatus) {
                case 2://审核中
                    stateBgView.setBackgroundColor(Color.parseColor("#549AE2"));
                    stateView.setText("审核中");
                    break;
                case 3://已审核
                    // This color comes from app resources through the application instance, so
                    // that instance must be set before rows bind.
                    stateBgView.setBackgroundColor(DoctorHelperApplication.instance.getResources()
                            .getColor(R.color.app_color_auxiliary_stress));
                    stateView.setText("审核已通过");
                    break;
                case 4://审核驳回
                    stateBgView.setBackgroundColor(Color.parseColor("#B5B5B5"));
                    stateView.setText("审核未通过");
                    break;
                default:
                    // Any other status hides the badge by clearing both its color and its text.
                    stateBgView.setBackgroundColor(Color.TRANSPARENT);
                    stateView.setText("");
                    break;
            }
        }
    }
}
