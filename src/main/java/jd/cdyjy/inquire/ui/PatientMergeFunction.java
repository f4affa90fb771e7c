/*
 * RxJava two-argument function that merges a page of inquiry records into the patient shown on the
 * history screen. Records are converted first; an existing patient is marked read on the fragment
 * and gets the new records appended, while a null patient is built from the fragment's inquire
 * data only when the page has data. On the last page, judged by totalPage against the fragment's
 * page, the list is cleared and load-more is switched off.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并问诊记录+患者，生成整个界面需要的问诊记录
 */
class PatientMergeFunction implements rx.functions.Func2<InquiryRecordPageEntity, Patient, Patient> {
    final FragmentInquiryHistoryDetail detail;

    PatientMergeFunction(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail) {
        this.detail = fragmentInquiryHistoryDetail;
    }

    @Override
    public Patient call(InquiryRecordPageEntity record, Patient patient) {
        // 处理问诊记录
        List orderInquire = new ArrayList<>();
        if (null != record && null != record.data) {
            for (InquiryRecordBean item : record.data) {
                orderInquire.add(InquiryRecordBean.covertInquiryRecord(item));
            }
        }
        // 如果患者存在
        if (null != patient) {
            // 标识问诊记录为已读
            detail.markDiagRead();
            // 添加新的问诊记录
            if (null == patient.getInquireList()) {
                patient.setInquireList(new ArrayList<>());
            }
            if (orderInquire.size() > 0) {
                // For an existing patient the last-page check runs only if this page converted at
                // least one record, which also means record is non-null here.
                if (record.totalPage <= detail.page) {
                    detail.clearList();
                    detail.historyAdapter.setLoadMoreEnabled(false);
                }
                patient.getInquireList().addAll(orderInquire);
            }
        } else if (null != record && null != record.data) {
            // 创建患者
            patient = new Patient();
            patient.id = String.valueOf(detail.inquire.getPatientId());
            patient.pin = detail.inquire.getPatientPin();
            if (null == patient.getInquireList()) {
                patient.setInquireList(new ArrayList<>());
            }
            if (record.totalPage <= detail.page) {
                detail.clearList();
                detail.historyAdapter.setLoadMoreEnabled(false);
            }
            patient.getInquireList().addAll(orderInquire);
        }
        // Returns null when the patient is null and the record or its data is null.
        return patient;
    }
}
