/*
 * Subscriber for one page of inquiry records on the history screen. onNext converts each record
 * and either replaces the list on page 1 or appends it on later pages, then calls clearList once
 * the last page is reached. onCompleted re-enables refresh on the UI thread and stops the spinner
 * a second later; onErrorCompleted shows a full error on page 1 and a load-more error otherwise.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquiryRecordPageEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊记录分页结果处理
 */
class InquiryRecordSubscriber extends DefaultErrorHandlerSubscriber<InquiryRecordPageEntity> {
    final FragmentInquiryHistoryDetail detail;

    InquiryRecordSubscriber(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail) {
        super();
        this.detail = fragmentInquiryHistoryDetail;
    }

    @Override
    public void onNext(InquiryRecordPageEntity page) {
        // A null page shows an empty list and skips the last-page check.
        if (null == page) {
            detail.showList(new ArrayList<>());
        } else {
            List orderInquire = new ArrayList<>();
            if (null != page.data) {
                for (InquiryRecordBean item : page.data) {
                    orderInquire.add(InquiryRecordBean.covertInquiryRecord(item));
                }
            }
            // 分页加载
            if (detail.page == 1) {
                // 重新显示列表
                detail.showList(orderInquire);
            } else {
                // 分页追加
                detail.showDiagList(orderInquire);
            }
            // 已到最后一页
            if (page.totalPage <= detail.page) {
                // Reached when totalPage is at most the current page, e.g. totalPage 3 with page
                // 3, or totalPage 0 for an empty result on page 1.
                detail.clearList();
            }
        }
    }


    @Override
    public void onCompleted() {
        detail.runOnUi(new DetailRefreshEnabler(this));
        detail.mView.postDelayed(new InquiryRecordStopRefreshRunnable(this), 1000);
    }

    @Override
    public void onErrorCompleted() {
        if (detail.page == 1) {
            detail.showErrorState();
        } else {
            detail.showLoadMoreError();
        }
    }
}
