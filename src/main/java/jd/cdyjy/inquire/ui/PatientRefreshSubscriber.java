/*
 * Subscriber for the refreshed patient on the history screen. onNext stores the patient on the
 * fragment, resets the adapter with it and stops the spinner, then shows the error state for null
 * or sets up the empty or filled list with load-more enabled. onCompleted and onErrorCompleted
 * both end the fragment's refresh, the latter also clearing data and showing the error state.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Bean.Patient;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

import com.network.api.exception.ApiException;

/**
 * 刷新操作后返回患者逻辑处理
 */
class PatientRefreshSubscriber extends DefaultErrorHandlerSubscriber<Patient> {
    final FragmentInquiryHistoryDetail detail;

    PatientRefreshSubscriber(FragmentInquiryHistoryDetail fragmentInquiryHistoryDetail) {
        super();
        this.detail = fragmentInquiryHistoryDetail;
    }

    @Override
    public void onNext(Patient patient) {
        detail.patient = patient;
        // 清空数据
        detail.historyAdapter.clearData();
        // 添加患者数据
        detail.historyAdapter.setPatient(detail.patient);
        // 停止刷新
        if (null != detail.mSwipeRefreshLayout && detail.mSwipeRefreshLayout.isRefreshing()) {
            detail.mSwipeRefreshLayout.setRefreshing(false);
        }
        if (null == detail.patient) {
            detail.showErrorState();
        } else {
            // An empty inquiry list marks loading as ended so the blank record view shows;
            // otherwise the empty view is removed.
            if (detail.patient.getInquireList().size() == 0) {
                // 显示空白问诊记录
                detail.historyAdapter.loadMoreEnd();
            } else {
                detail.historyAdapter.removeEmptyView();
            }

            // 默认可以拉取加载新数据
            detail.historyAdapter.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCompleted() {
        // The superclass runs first, then the fragment's refresh state ends.
        super.onCompleted();

        detail.finishRefresh();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // Only ApiException errors show their message as a toast; other errors are left to the
        // superclass handling.
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            ToastUtils.showText(detail.getContext(), e.getMessage());
        }
    }

    @Override
    public void onErrorCompleted() {
        detail.finishRefresh();

        detail.historyAdapter.clearData();
        detail.showErrorState();
    }
}
