/*
 * Receives one page of the inquiry list for BaseInquireListFragment, and uses the fragment's
 * pageNo to decide whether that page replaces the list or extends it. Counts are updated from
 * every page, and set from null on error.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquirePageEntity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;

import java.util.ArrayList;

import jd.cdyjy.inquire.util.CommonUtil;

class InquirePageSubscriber extends DefaultErrorHandlerSubscriber<InquirePageEntity> {
    final BaseInquireListFragment fragment;

    InquirePageSubscriber(BaseInquireListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(InquirePageEntity entity) {
        this.fragment.updateCounts(entity);
        // A null page is shown as an empty list.
        if (null == entity) this.fragment.onListLoaded(new ArrayList<InquireBean>());
        else {
            CommonUtil.cleanPhoneInquiryUnReadMsgState(entity.data);
            //更新列表
            if (this.fragment.pageNo == 1) {
                this.fragment.onListLoaded(entity.data);
            } else {
                this.fragment.onListAppended(entity.data);
                // Reaching the last page calls loadContent; for example, totalPage 3 with pageNo
                // 3. Page 1 never takes this branch.
                if (entity.totalPage == this.fragment.pageNo) {
                    this.fragment.loadContent();
                }
            }
        }
    }

    @Override
    public void onCompleted() {
        this.fragment.onPageReset();
    }

    @Override
    public void onErrorCompleted() {
        this.fragment.onPageReset();
        this.fragment.updateCounts((InquirePageEntity) null);
        // A failed later page also calls onFirstLoad, while a failed first page only resets.
        if (this.fragment.pageNo != 1) {
            this.fragment.onFirstLoad();
        }
    }

    @Override
    public boolean onErrorHandler(String code, String msg) {
        switch (ErrrorCodeHelper.convertCodeEnum(code)) {
            case DIAG_ORDER_NOT_EXISTS:
                // A missing-order error counts as handled, and on the first page it shows an empty
                // list; every other code returns false.
                if (this.fragment.pageNo == 1) {
                    this.fragment.onListLoaded(new ArrayList<InquireBean>());
                }
                return true;
        }
        return false;
    }
}
