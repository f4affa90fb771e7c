/*
 * Binds the chatting fragment's layout views to its fields and attaches click listeners, then
 * releases both when the views are torn down. The constructor looks up each view by resource id in
 * the given root view and casts it where the field needs a specific widget type. It also keeps the
 * six clickable views in this object's own fields, next to the fragment's. unbind undoes this: it
 * nulls the fragment's view fields, then detaches the click listeners through those saved
 * references. The constructor runs once per view hierarchy, and unbind may run only once per
 * binding.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/**
 * Implements butterknife's Unbinder, so the fragment can release every bound view with a single
 * unbind call.
 */
public class FragmentChatting_ViewBinding implements Unbinder {
    /**
     * Holds the fragment being bound; unbind sets it to null, and a second unbind detects that and
     * fails.
     */
    private FragmentChatting target;
    /**
     * The clickable views are kept here, apart from the fragment's fields, so unbind can still
     * reach them to remove their listeners after the fragment's fields are nulled.
     */
    private View viewEndDiag;
    private View viewPrescription;
    private View viewSendRight;
    private View viewCallBack;
    private View viewInquireDetail;
    private View viewQuickReplyGuide;

    /**
     * Each lookup throws if the id is missing from the view or the view has the wrong type, and
     * the quoted description names the field, and any click handler, in that error. Lookups run in
     * order, so a missing view stops binding part way and leaves the earlier fields set.
     */
    @UiThread
    public FragmentChatting_ViewBinding(FragmentChatting fragmentChatting, View view) {
        this.target = fragmentChatting;
        fragmentChatting.toolbar = Utils.findRequiredViewAsType(view, R.id.panel_title, "field 'toolbar'", Toolbar.class);
        fragmentChatting.mInputText = Utils.findRequiredViewAsType(view, R.id.editTextMiddle, "field 'mInputText'", EditText.class);
        // Clickable views are fetched untyped first, so the same reference can be cast into the
        // fragment field and also saved here for the listener.
        View findRequiredView = Utils.findRequiredView(view, R.id.sendRight, "field 'mBtnSendMessage' and method 'onClick'");
        fragmentChatting.mBtnSendMessage = Utils.castView(findRequiredView, R.id.sendRight, "field 'mBtnSendMessage'", TextView.class);
        this.viewSendRight = findRequiredView;
        // Each listener is built with both this binding and the fragment.
        findRequiredView.setOnClickListener(new SendMessageClickListener(this, fragmentChatting));
        fragmentChatting.mTitleUserName = Utils.findRequiredViewAsType(view, R.id.title_bar_text_msg, "field 'mTitleUserName'", TextView.class);
        // Fields declared as plain View need no cast, so findRequiredView alone is enough.
        fragmentChatting.mChattingDiagToolView = Utils.findRequiredView(view, R.id.chatting_diag_tool, "field 'mChattingDiagToolView'");
        View findRequiredView2 = Utils.findRequiredView(view, R.id.chatting_prescription, "field 'mPrescription' and method 'onClick'");
        fragmentChatting.mPrescription = findRequiredView2;
        this.viewPrescription = findRequiredView2;
        findRequiredView2.setOnClickListener(new ChattingViewClickListener(this, fragmentChatting));
        View findRequiredView3 = Utils.findRequiredView(view, R.id.chatting_end_diag, "field 'mEndDiag' and method 'onClick'");
        fragmentChatting.mEndDiag = findRequiredView3;
        this.viewEndDiag = findRequiredView3;
        findRequiredView3.setOnClickListener(new ChattingTapListener(this, fragmentChatting));
        View findRequiredView4 = Utils.findRequiredView(view, R.id.call_back, "field 'mCallBack' and method 'onClick'");
        fragmentChatting.mCallBack = findRequiredView4;
        this.viewCallBack = findRequiredView4;
        findRequiredView4.setOnClickListener(new CallBackClickListener(this, fragmentChatting));
        fragmentChatting.mPrescriptionNot = Utils.findRequiredView(view, R.id.chatting_prescription_not, "field 'mPrescriptionNot'");
        fragmentChatting.mPrescriptionTxt = Utils.findRequiredViewAsType(view, R.id.chatting_prescription_txt, "field 'mPrescriptionTxt'", TextView.class);
        fragmentChatting.mPrescriptionSupport = Utils.findRequiredViewAsType(view, R.id.chatting_prescription_support, "field 'mPrescriptionSupport'", TextView.class);
        // The bottom panel lookup succeeds only if the view is a ChattingBottomPanel.
        fragmentChatting.mBottomExtensionPanelView = Utils.findRequiredViewAsType(view, R.id.activity_chatting_bottom_panal, "field 'mBottomExtensionPanelView'", ChattingBottomPanel.class);
        fragmentChatting.mBottomLine = Utils.findRequiredView(view, R.id.chatting_bottom_line2, "field 'mBottomLine'");
        fragmentChatting.mFreeReplyCountRemainingTipLayout = Utils.findRequiredView(view, R.id.free_reply_count_remaining_tip_layout, "field 'mFreeReplyCountRemainingTipLayout'");
        fragmentChatting.mFreeReplyCountRemainingTipTv = Utils.findRequiredViewAsType(view, R.id.free_reply_count_remaining_tip_tv, "field 'mFreeReplyCountRemainingTipTv'", TextView.class);
        fragmentChatting.mFreeReplyCountOutTipLayout = Utils.findRequiredView(view, R.id.free_reply_count_out_tip_layout, "field 'mFreeReplyCountOutTipLayout'");
        fragmentChatting.mFreeReplyCountOutTipTv = Utils.findRequiredViewAsType(view, R.id.free_reply_count_out_tip_tv, "field 'mFreeReplyCountOutTipTv'", TextView.class);
        fragmentChatting.mStateLayout = Utils.findRequiredView(view, R.id.stateLayout, "field 'mStateLayout'");
        fragmentChatting.mLeftTimeLayout = Utils.findRequiredView(view, R.id.leftTimeLayout, "field 'mLeftTimeLayout'");
        fragmentChatting.mLeftTimeNotice = Utils.findRequiredViewAsType(view, R.id.leftTimeNotice, "field 'mLeftTimeNotice'", TextView.class);
        fragmentChatting.mLeftTime = Utils.findRequiredViewAsType(view, R.id.leftTime, "field 'mLeftTime'", TextView.class);
        View findRequiredView5 = Utils.findRequiredView(view, R.id.inquireDetail, "field 'mInquireDetail' and method 'onClick'");
        fragmentChatting.mInquireDetail = Utils.castView(findRequiredView5, R.id.inquireDetail, "field 'mInquireDetail'", TextView.class);
        this.viewInquireDetail = findRequiredView5;
        findRequiredView5.setOnClickListener(new ChattingClickListener(this, fragmentChatting));
        fragmentChatting.mMaskImage = Utils.findRequiredViewAsType(view, R.id.maskImage, "field 'mMaskImage'", ImageView.class);
        fragmentChatting.topTipsView = Utils.findRequiredViewAsType(view, R.id.jdlt_top_tip, "field 'topTipsView'", JDLiteTipsView.class);
        // The quick reply guide view follows the same pattern as the other clickable views, with
        // its own listener type.
        View findRequiredView6 = Utils.findRequiredView(view, R.id.rl_quick_reply_guide, "field 'quickReplyGuideView' and method 'onQuickReplyGuideViewClicked'");
        fragmentChatting.quickReplyGuideView = findRequiredView6;
        this.viewQuickReplyGuide = findRequiredView6;
        findRequiredView6.setOnClickListener(new QuickReplyGuideClickListener(this, fragmentChatting));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read into a local first, so the fragment's fields can still be cleared
        // after target is reset to null.
        FragmentChatting fragmentChatting = this.target;
        if (fragmentChatting == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every bound field means the fragment no longer references views from the
        // torn-down hierarchy.
        fragmentChatting.toolbar = null;
        fragmentChatting.mInputText = null;
        fragmentChatting.mBtnSendMessage = null;
        fragmentChatting.mTitleUserName = null;
        fragmentChatting.mChattingDiagToolView = null;
        fragmentChatting.mPrescription = null;
        fragmentChatting.mEndDiag = null;
        fragmentChatting.mCallBack = null;
        fragmentChatting.mPrescriptionNot = null;
        fragmentChatting.mPrescriptionTxt = null;
        fragmentChatting.mPrescriptionSupport = null;
        fragmentChatting.mBottomExtensionPanelView = null;
        fragmentChatting.mBottomLine = null;
        fragmentChatting.mFreeReplyCountRemainingTipLayout = null;
        fragmentChatting.mFreeReplyCountRemainingTipTv = null;
        fragmentChatting.mFreeReplyCountOutTipLayout = null;
        fragmentChatting.mFreeReplyCountOutTipTv = null;
        fragmentChatting.mStateLayout = null;
        fragmentChatting.mLeftTimeLayout = null;
        fragmentChatting.mLeftTimeNotice = null;
        fragmentChatting.mLeftTime = null;
        fragmentChatting.mInquireDetail = null;
        fragmentChatting.mMaskImage = null;
        fragmentChatting.topTipsView = null;
        fragmentChatting.quickReplyGuideView = null;
        // Listeners are removed through the saved views because the fragment's fields are already
        // null at this point; each listener was built with this binding and the fragment.
        this.viewSendRight.setOnClickListener(null);
        this.viewSendRight = null;
        this.viewPrescription.setOnClickListener(null);
        this.viewPrescription = null;
        this.viewEndDiag.setOnClickListener(null);
        this.viewEndDiag = null;
        this.viewCallBack.setOnClickListener(null);
        this.viewCallBack = null;
        this.viewInquireDetail.setOnClickListener(null);
        this.viewInquireDetail = null;
        this.viewQuickReplyGuide.setOnClickListener(null);
        this.viewQuickReplyGuide = null;
    }
}
