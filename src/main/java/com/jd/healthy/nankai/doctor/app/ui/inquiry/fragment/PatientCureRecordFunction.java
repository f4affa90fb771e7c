/*
 * Zips a page of inquiry records with a patient into one PatientCureRecordList for
 * PatientCureRecordSubscriber. Records are converted with covertInquiryRecord into diagList, and
 * the patient's inquire list becomes currentDiagList. It also ends load-more on the fragment's
 * adapter directly and flags lastPage when the page counter reaches totalPage.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Combines the paged inquiry records with the patient's current inquiries.
class PatientCureRecordFunction implements rx.functions.Func2<InquiryRecordPageEntity, Patient, ChattingCureRecordFragment.PatientCureRecordList> {
    final ChattingCureRecordFragment fragment;

    PatientCureRecordFunction(ChattingCureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ChattingCureRecordFragment.PatientCureRecordList call(InquiryRecordPageEntity pageEntity, Patient patient) {
        ChattingCureRecordFragment.PatientCureRecordList recordList = new ChattingCureRecordFragment.PatientCureRecordList();
        List<InquireBean> records = new ArrayList<>();
        // A null page or null data yields an empty diagList, never a null one.
        if (pageEntity != null && pageEntity.data != null) {
            Iterator<InquiryRecordBean> iterator = pageEntity.data.iterator();

            while (iterator.hasNext()) {
                InquiryRecordBean bean = iterator.next();
                records.add(InquiryRecordBean.covertInquiryRecord(bean));
            }
        }

        // With a null patient, currentDiagList is left unset.
        if (patient != null) {
            recordList.currentDiagList = patient.getInquireList();
        }

        recordList.diagList = records;
        // For example, with totalPage 1 and page 1, load-more ends and lastPage is true, which the
        // subscriber uses to keep load-more off.
        if (pageEntity != null && pageEntity.totalPage <= this.fragment.page) {
            this.fragment.showLoadMoreEnd();
            this.fragment.adapter.setLoadMoreEnabled(false);
            recordList.lastPage = true;
        }

        return recordList;
    }
}
