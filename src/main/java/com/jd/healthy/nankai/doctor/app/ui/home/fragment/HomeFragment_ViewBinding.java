/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view in the
 * source view and stores typed references in the fragment's fields. It also sets a debounced click
 * listener on nine views, and each listener forwards to one fragment method. The binding keeps
 * those clickable views in its own fields so unbind can later remove their listeners and null
 * every reference it set. After unbind, the binding can't be used again.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.widgets.Banner;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Views that carry a click listener, kept so unbind can detach them. Some of these, such as
     * the income and prescription areas, are never stored on the fragment.
     */
    private View closeView;
    private View adView;
    private View incomeView;
    private View prescriptionView;
    private View qrCodeView;
    private View quickInquiryView;
    private View needInquiryView;
    private View needReplyView;
    private View priceView;
    /**
     * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
     */
    private HomeFragment target;

    /**
     * Each findRequired call throws if the id is missing from source, and typed lookups also throw
     * if the view has another class. The quoted text names the field or method for that error
     * message, so the layout must contain every id below.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", CenterTitleToolbar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
        target.docStateView = Utils.findRequiredViewAsType(source, R.id.home_doc_state_tips, "field 'docStateView'", DocStateCustomRelativeLayout.class);
        target.doctorNameView = Utils.findRequiredViewAsType(source, R.id.home_doc_name, "field 'doctorNameView'", TextView.class);
        target.todayDiagNumView = Utils.findRequiredViewAsType(source, R.id.home_doc_tod_inquiry_num, "field 'todayDiagNumView'", TextView.class);
        target.totalDiagNumView = Utils.findRequiredViewAsType(source, R.id.home_doc_sum_inquiry_num, "field 'totalDiagNumView'", TextView.class);
        target.needInquiryNumView = Utils.findRequiredViewAsType(source, R.id.home_doc_need_inquiry_tv, "field 'needInquiryNumView'", TextView.class);
        target.needReplyNumView = Utils.findRequiredViewAsType(source, R.id.home_doc_need_reply_tv, "field 'needReplyNumView'", TextView.class);
        target.mQuickInquiryOrderCountView = Utils.findRequiredViewAsType(source, R.id.home_quick_inquiry_order_count, "field 'mQuickInquiryOrderCountView'", TextView.class);
        target.mQuickInquiryOrderTextView = Utils.findRequiredViewAsType(source, R.id.home_quick_inquiry_order_text, "field 'mQuickInquiryOrderTextView'", TextView.class);
        target.mQuickInquiryOrderCountArrow = Utils.findRequiredViewAsType(source, R.id.home_quick_inquiry_order_count_arrow, "field 'mQuickInquiryOrderCountArrow'", ImageView.class);
        target.mQuickInquiryNewFragView = Utils.findRequiredViewAsType(source, R.id.home_quick_inquiry_new_flag, "field 'mQuickInquiryNewFragView'", ImageView.class);
        // Looked up as a plain View, so any view class in the layout is accepted for this
        // container.
        target.floatAdView = Utils.findRequiredView(source, R.id.ad_float_view, "field 'floatAdView'");
        // The close icon is both a field and a click target: one lookup, then castView for the
        // field, with the same view reused for the listener.
        View view = Utils.findRequiredView(source, R.id.close_iv, "field 'closeIv' and method 'closeAd'");
        target.closeIv = Utils.castView(view, R.id.close_iv, "field 'closeIv'", ImageView.class);
        this.closeView = view;
        view.setOnClickListener(new CloseAdClickListener(this, target));
        View view2 = Utils.findRequiredView(source, R.id.ad_iv, "field 'adIv' and method 'toAdDetail'");
        target.adIv = Utils.castView(view2, R.id.ad_iv, "field 'adIv'", ImageView.class);
        this.adView = view2;
        view2.setOnClickListener(new AdDetailClickListener(this, target));
        // From here on, the views are only click targets, and the fragment gets no field for them.
        View source2 = Utils.findRequiredView(source, R.id.home_doc_income_view, "method 'onMyIncome'");
        this.incomeView = source2;
        source2.setOnClickListener(new MyIncomeClickListener(this, target));
        View source3 = Utils.findRequiredView(source, R.id.home_doc_prescription_view, "method 'onPrescription'");
        this.prescriptionView = source3;
        source3.setOnClickListener(new PrescriptionClickListener(this, target));
        View source4 = Utils.findRequiredView(source, R.id.home_doc_card_view, "method 'onMyQRCode'");
        this.qrCodeView = source4;
        source4.setOnClickListener(new QrCodeClickListener(this, target));
        View source5 = Utils.findRequiredView(source, R.id.home_doc_quick_inquiry_view, "method 'gotoQuickInquiry'");
        this.quickInquiryView = source5;
        source5.setOnClickListener(new QuickInquiryClickListener(this, target));
        View source6 = Utils.findRequiredView(source, R.id.home_doc_need_inquiry_view, "method 'gotoNeedInquiry'");
        this.needInquiryView = source6;
        source6.setOnClickListener(new NeedInquiryClickListener(this, target));
        View source7 = Utils.findRequiredView(source, R.id.home_doc_need_reply_view, "method 'gotoNeedReply'");
        this.needReplyView = source7;
        source7.setOnClickListener(new NeedReplyClickListener(this, target));
        View source8 = Utils.findRequiredView(source, R.id.home_mine_item_pingjia, "method 'onPriceClick'");
        this.priceView = source8;
        source8.setOnClickListener(new PriceClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field nulled before anything else. A repeated
        // call therefore hits the check and throws instead of clearing views twice.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears all fifteen view fields the constructor assigned on the fragment, so it keeps no
        // stale views.
        target.toolbar = null;
        target.banner = null;
        target.docStateView = null;
        target.doctorNameView = null;
        target.todayDiagNumView = null;
        target.totalDiagNumView = null;
        target.needInquiryNumView = null;
        target.needReplyNumView = null;
        target.mQuickInquiryOrderCountView = null;
        target.mQuickInquiryOrderTextView = null;
        target.mQuickInquiryOrderCountArrow = null;
        target.mQuickInquiryNewFragView = null;
        target.floatAdView = null;
        target.closeIv = null;
        target.adIv = null;
        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding stops calling into the fragment.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
        this.adView.setOnClickListener(null);
        this.adView = null;
        this.incomeView.setOnClickListener(null);
        this.incomeView = null;
        this.prescriptionView.setOnClickListener(null);
        this.prescriptionView = null;
        this.qrCodeView.setOnClickListener(null);
        this.qrCodeView = null;
        this.quickInquiryView.setOnClickListener(null);
        this.quickInquiryView = null;
        this.needInquiryView.setOnClickListener(null);
        this.needInquiryView = null;
        this.needReplyView.setOnClickListener(null);
        this.needReplyView = null;
        this.priceView.setOnClickListener(null);
        this.priceView = null;
    }
}
