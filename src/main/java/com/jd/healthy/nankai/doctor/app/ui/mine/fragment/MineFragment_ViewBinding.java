/*
 * Binds MineFragment's inflated layout to the fragment. The constructor looks up each required
 * view in source, stores typed views on the fragment, and gives each tappable view a debounced
 * listener that calls the matching fragment method. Views that only take clicks are kept in this
 * object's own fields so that unbind can detach their listeners. unbind must run exactly once;
 * afterwards the fragment's view fields are null, and a second call throws.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null while the binding is active; unbind clears it and uses null to mark the
     * binding as already released.
     */
    private MineFragment target;

    /**
     * Kept only so that unbind can remove the listener set on this view; the same holds for each
     * view field below.
     */
    private View avatarView;

    private View nameView;

    private View docInfoItemView;

    private View priceItemView;

    private View goodAtItemView;

    private View settingsItemView;

    private View qrcodeItemView;

    private View reinquiryItemView;

    private View incomeItemView;

    private View prescriptionItemView;

    private View jdLearnItemView;

    private View commentItemView;

    private View bankCardItemView;

    private View gotoCertifyView;

    /**
     * Runs on the main thread. Each findRequired call throws when its id is missing from source
     * and names the field or method in the message, so a layout change fails here instead of
     * later.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found once, cast into a fragment field where
        // needed, then remembered and given its listener.
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", CenterTitleToolbar.class);
        target.scrollContainer = Utils.findRequiredViewAsType(source, R.id.mine_scroll_container, "field 'scrollContainer'", LinearLayout.class);
        target.docStateTips = Utils.findRequiredViewAsType(source, R.id.mine_doc_state_tips, "field 'docStateTips'", DocStateCustomRelativeLayout.class);
        target.notDocView = Utils.findRequiredView(source, R.id.mine_not_doc_view, "field 'notDocView'");
        target.isDocView = Utils.findRequiredView(source, R.id.mine_is_doc_view, "field 'isDocView'");
        // The description names both the field and the handler, so an error for a missing view
        // reports every place that uses it.
        view = Utils.findRequiredView(source, R.id.mine_doc_avatar, "field 'avatar' and method 'onAvatar'");
        // castView fails with an error if the found view is not an ImageView.
        target.avatar = Utils.castView(view, R.id.mine_doc_avatar, "field 'avatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new AvatarClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_doc_name, "field 'nameWithTitle' and method 'onName'");
        target.nameWithTitle = Utils.castView(view, R.id.mine_doc_name, "field 'nameWithTitle'", TextView.class);
        nameView = view;
        view.setOnClickListener(new NameClickListener(this, target));
        // These two views are stored as plain Views, with no cast and no listener.
        target.cerity1View = Utils.findRequiredView(source, R.id.mine_doc_cerity1_ic, "field 'cerity1View'");
        target.cerity2View = Utils.findRequiredView(source, R.id.mine_doc_cerity2_ic, "field 'cerity2View'");
        // docinfoView is a plain View, so the same found view is stored on the fragment without a
        // cast and also serves as a click target.
        view = Utils.findRequiredView(source, R.id.mine_item_docinfo, "field 'docinfoView' and method 'onDocInfoClick'");
        target.docinfoView = view;
        docInfoItemView = view;
        view.setOnClickListener(new DocInfoClickListener(this, target));
        target.goodatTv = Utils.findRequiredViewAsType(source, R.id.mine_doc_goodat, "field 'goodatTv'", TextView.class);
        // From here on the views are click targets only; each is kept in this binding and nothing
        // is stored on the fragment.
        view = Utils.findRequiredView(source, R.id.mine_item_inquiry_price, "method 'onPriceClick'");
        priceItemView = view;
        view.setOnClickListener(new PriceClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_goodat, "method 'onGoodAtClick'");
        goodAtItemView = view;
        view.setOnClickListener(new GoodAtClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_settings, "method 'onSettings'");
        settingsItemView = view;
        view.setOnClickListener(new SettingsClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_invite_qrcode, "method 'onMyQrcodeClick'");
        qrcodeItemView = view;
        view.setOnClickListener(new MyQrcodeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_reinquiry, "method 'onPatientReinquiry'");
        reinquiryItemView = view;
        view.setOnClickListener(new PatientReinquiryClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_myincome, "method 'onMyIncomeClick'");
        incomeItemView = view;
        view.setOnClickListener(new MyIncomeClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_prescription_manage, "method 'onMyPrescriptionManage'");
        prescriptionItemView = view;
        view.setOnClickListener(new PrescriptionManageClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_jdlearn, "method 'onJdLearn'");
        jdLearnItemView = view;
        view.setOnClickListener(new JdLearnClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_pingjia, "method 'onComment'");
        commentItemView = view;
        view.setOnClickListener(new CommentClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.mine_item_bankcard, "method 'onBankCard'");
        bankCardItemView = view;
        view.setOnClickListener(new BankCardClickListener(this, target));
        // The last view is bound the same way, and it also throws if its id is absent from source.
        view = Utils.findRequiredView(source, R.id.mine_not_ceri_goto, "method 'onGotoCertify'");
        gotoCertifyView = view;
        view.setOnClickListener(new GotoCertifyClickListener(this, target));
    }

    /**
     * Clears in two passes: first the fragment's view fields, then each stored click view loses
     * its listener, so those views no longer hold this binding or the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws instead of repeating the work on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the binding as released before any other step runs.
        this.target = null;

        target.toolbar = null;
        target.scrollContainer = null;
        target.docStateTips = null;
        target.notDocView = null;
        target.isDocView = null;
        target.avatar = null;
        target.nameWithTitle = null;
        target.cerity1View = null;
        target.cerity2View = null;
        target.docinfoView = null;
        target.goodatTv = null;

        // A null listener drops the view's reference to the old listener, which holds both this
        // binding and the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        docInfoItemView.setOnClickListener(null);
        docInfoItemView = null;
        priceItemView.setOnClickListener(null);
        priceItemView = null;
        goodAtItemView.setOnClickListener(null);
        goodAtItemView = null;
        settingsItemView.setOnClickListener(null);
        settingsItemView = null;
        qrcodeItemView.setOnClickListener(null);
        qrcodeItemView = null;
        reinquiryItemView.setOnClickListener(null);
        reinquiryItemView = null;
        incomeItemView.setOnClickListener(null);
        incomeItemView = null;
        prescriptionItemView.setOnClickListener(null);
        prescriptionItemView = null;
        jdLearnItemView.setOnClickListener(null);
        jdLearnItemView = null;
        commentItemView.setOnClickListener(null);
        commentItemView = null;
        bankCardItemView.setOnClickListener(null);
        bankCardItemView = null;
        gotoCertifyView.setOnClickListener(null);
        gotoCertifyView = null;
    }
}
