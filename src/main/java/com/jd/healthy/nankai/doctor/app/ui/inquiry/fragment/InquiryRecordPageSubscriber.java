/*
 * Receives one page of inquiry records for ChattingCureRecordFragment, converts each bean with
 * covertInquiryRecord, and replaces or appends the fragment's list according to the page counter
 * that ChattingCureLoadMoreListener increments. On completion both pull-to-refresh and load-more
 * are re-enabled. On failure refresh is re-enabled, and the full error view appears on page 1 or
 * the load-more error on later pages.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class InquiryRecordPageSubscriber extends DefaultErrorHandlerSubscriber<InquiryRecordPageEntity> {
    final ChattingCureRecordFragment fragment;

    InquiryRecordPageSubscriber(ChattingCureRecordFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        this.fragment.refreshLayout.setEnabled(true);
        this.fragment.adapter.setLoadMoreEnabled(true);
    }

    @Override
    public void onErrorCompleted() {
        this.fragment.refreshLayout.setEnabled(true);
        if (this.fragment.page == 1) {
            this.fragment.showErrorView();
        } else {
            this.fragment.onLoadError();
        }

    }

    @Override
    public void onNext(InquiryRecordPageEntity pageEntity) {
        // A null page is treated as having no more data, and the list is left unchanged.
        if (pageEntity == null) {
            this.fragment.showLoadMoreEnd();
        } else {
            List records = new ArrayList();
            if (pageEntity.data != null) {
                Iterator<InquiryRecordBean> iterator = pageEntity.data.iterator();

                while (iterator.hasNext()) {
                    InquiryRecordBean bean = iterator.next();
                    records.add(InquiryRecordBean.covertInquiryRecord(bean));
                }
            }

            // The first page replaces the list; later pages are appended.
            if (this.fragment.page == 1) {
                this.fragment.replaceList(records);
            } else {
                this.fragment.appendList(records);
            }

            // For example, with totalPage 3 the footer switches to its end state once page 3 or
            // later has loaded, but not after page 2.
            if (pageEntity.totalPage <= this.fragment.page) {
                this.fragment.showLoadMoreEnd();
            }
        }

    }
}
