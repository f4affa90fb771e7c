/*
 * Looks up the views a prescription detail screen needs under one root, stores them in the
 * activity's fields, and attaches click listeners to the post, repost, accept and refuse views.
 * unbind reverses this by clearing those fields and detaching the listeners. The activity's fields
 * are null until the constructor runs and are null again after unbind, which may run only once.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.JDLiteTipsView;
import com.jd.healthy.nankai.doctor.app.widgets.JdDraweeView;

/**
 * 处方详情
 */
public class PrescriptionDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set by the constructor and nulled by unbind, which treats null
   * as its already-unbound marker.
   */
  private PrescriptionDetailActivity target;

  /**
   * Kept apart from the activity's postBtn so unbind can still reach the view after it has cleared
   * the activity fields.
   */
  private View postButton;

  /**
   * Same role for the repost view.
   */
  private View repostButton;

  private View acceptButton;

  /**
   * The only reference to the refuse view: the activity gets no field for it, only its click
   * listener.
   */
  private View refuseButton;


  /**
   * Uses the window's decor view as the search root, so IDs are looked up across the whole window;
   * if the content is not yet set, the required lookups throw.
   */
  @UiThread
  public PrescriptionDetailActivity_ViewBinding(PrescriptionDetailActivity prescriptionDetailActivity) {
    this(prescriptionDetailActivity, prescriptionDetailActivity.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Dropping each reference lets the views be collected even if something keeps the activity
    // object alive; activity code that reads these fields afterwards gets null.
    target.postHeader = null;
    target.previewHeader = null;
    target.auditHeader = null;
    target.qianziBottom = null;
    target.bottomOperation = null;
    target.postBtn = null;
    target.bottomRepost = null;
    target.repostTv = null;
    target.bottomPreview = null;
    target.auditHeaderTitle = null;
    target.auditHeaderTips = null;
    target.rpContainer = null;
    target.topTipView = null;
    target.topName = null;
    target.topSexAge = null;
    target.topDepartment = null;
    target.diagEt = null;
    target.remarkEt = null;
    target.remarkTv = null;
    target.remarkLine = null;
    target.previewDiagCode = null;
    target.previewSex = null;
    target.previewName = null;
    target.previewAge = null;
    target.previewDepartment = null;
    target.previewTime = null;
    target.bottomDocName = null;
    target.bottomCheckerName = null;
    target.bottomJdName = null;
    target.bottomAccept = null;
    // Listeners are detached through the binding's own view references because the activity fields
    // above are already null. Each listener was built with the activity, so leaving it attached
    // would keep the activity reachable from the view.
    this.postButton.setOnClickListener((View.OnClickListener) null);
    this.postButton = null;
    this.repostButton.setOnClickListener((View.OnClickListener) null);
    this.repostButton = null;
    this.acceptButton.setOnClickListener((View.OnClickListener) null);
    this.acceptButton = null;
    this.refuseButton.setOnClickListener((View.OnClickListener) null);
    this.refuseButton = null;
  }

  /**
   * Each required lookup throws IllegalStateException naming the quoted field when the ID is
   * missing under view or has the wrong type. A layout change that drops or retypes one of these
   * views therefore fails here, at bind time.
   */
  @UiThread
  public PrescriptionDetailActivity_ViewBinding(
      PrescriptionDetailActivity prescriptionDetailActivity, View view) {

    this.target = prescriptionDetailActivity;
    prescriptionDetailActivity.postHeader = Utils
        .findRequiredView(view, R.id.presciption_detail_post_header, "field 'postHeader'");
    prescriptionDetailActivity.previewHeader = Utils
        .findRequiredView(view, R.id.presciption_detail_top_preview_header,
            "field 'previewHeader'");
    prescriptionDetailActivity.auditHeader = Utils
        .findRequiredView(view, R.id.presciption_detail_top_state_audit_header,
            "field 'auditHeader'");
    prescriptionDetailActivity.qianziBottom = Utils
        .findRequiredView(view, R.id.prescription_detail_bottom_qianzi_view, "field 'qianziBottom'");
    prescriptionDetailActivity.bottomOperation = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom, "field 'bottomOperation'");
    // The post button is fetched once as a plain View, then cast to Button for postBtn; castView
    // throws if the layout gives that ID another type. The untyped view is also kept in postButton
    // for unbind.
    View findRequiredView = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom_post_btn, "field 'postBtn' and method 'onPostClick'");
    prescriptionDetailActivity.postBtn = (Button) Utils
        .castView(findRequiredView, R.id.presciption_detail_bottom_post_btn, "field 'postBtn'",
            Button.class);
    this.postButton = findRequiredView;
    findRequiredView.setOnClickListener(new PrescriptionDetailPostClickListener(this, prescriptionDetailActivity));
    // The repost container is stored untyped on both the activity and the binding and gets its own
    // listener; its label is looked up separately as repostTv.
    View findRequiredView2 = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom_repost, "field 'bottomRepost' and method 'onRepostClick'");
    prescriptionDetailActivity.bottomRepost = findRequiredView2;
    this.repostButton = findRequiredView2;
    findRequiredView2
        .setOnClickListener(new RepostClickListener(this, prescriptionDetailActivity));
    prescriptionDetailActivity.repostTv = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_bottom_repost_tv, "field 'repostTv'",
            TextView.class);
    prescriptionDetailActivity.bottomPreview = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom_preview, "field 'bottomPreview'");
    prescriptionDetailActivity.auditHeaderTitle = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_top_state_title,
            "field 'auditHeaderTitle'", TextView.class);
    prescriptionDetailActivity.auditHeaderTips = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_top_state_tips,
            "field 'auditHeaderTips'", TextView.class);
    prescriptionDetailActivity.rpContainer = (LinearLayout) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_rp_container, "field 'rpContainer'",
            LinearLayout.class);
    prescriptionDetailActivity.topTipView = (JDLiteTipsView) Utils
        .findRequiredViewAsType(view, R.id.jdlt_top_tip, "field 'topTipView'",
            JDLiteTipsView.class);
    prescriptionDetailActivity.topName = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_top_name, "field 'topName'",
            TextView.class);
    prescriptionDetailActivity.topSexAge = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_top_name_sex_age, "field 'topSexAge'",
            TextView.class);
    prescriptionDetailActivity.topDepartment = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_top_type, "field 'topDepartment'",
            TextView.class);
    prescriptionDetailActivity.diagEt = (EditText) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_diag, "field 'diagEt'",
            EditText.class);
    prescriptionDetailActivity.remarkEt = (EditText) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_remark_et, "field 'remarkEt'",
            EditText.class);
    prescriptionDetailActivity.remarkTv = (TextView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_shuoming_tips, "field 'remarkTv'",
            TextView.class);
    prescriptionDetailActivity.remarkLine = Utils
        .findRequiredView(view, R.id.prescription_detail_shuoming_line, "field 'remarkLine'");
    prescriptionDetailActivity.previewDiagCode = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_diag_code,
            "field 'previewDiagCode'", TextView.class);
    prescriptionDetailActivity.previewSex = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_sex, "field 'previewSex'",
            TextView.class);
    prescriptionDetailActivity.previewName = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_name, "field 'previewName'",
            TextView.class);
    prescriptionDetailActivity.previewAge = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_age, "field 'previewAge'",
            TextView.class);
    prescriptionDetailActivity.previewDepartment = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_department,
            "field 'previewDepartment'", TextView.class);
    prescriptionDetailActivity.previewTime = (TextView) Utils
        .findRequiredViewAsType(view, R.id.presciption_detail_preview_time, "field 'previewTime'",
            TextView.class);
    // bottomDocName and bottomCheckerName are bound as ImageView despite their names, so the
    // layout must hold images under these IDs or the typed lookup throws.
    prescriptionDetailActivity.bottomDocName = (ImageView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_bottom_yishi_tv, "field 'bottomDocName'",
            ImageView.class);
    prescriptionDetailActivity.bottomCheckerName = (ImageView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_bottom_yaoshi_tv, "field 'bottomCheckerName'",
            ImageView.class);
    // bottomJdName requires the project's JdDraweeView type rather than a plain ImageView.
    prescriptionDetailActivity.bottomJdName = (JdDraweeView) Utils
        .findRequiredViewAsType(view, R.id.prescription_detail_bottom_jd, "field 'bottomJdName'",
            JdDraweeView.class);
    // Accept follows the repost pattern: one untyped view shared by the activity field, the
    // binding field and a new listener.
    View findRequiredView4 = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom_accept, "field 'bottomAccept' and method 'onPreviewAcceptClick'");
    prescriptionDetailActivity.bottomAccept = findRequiredView4;
    this.acceptButton = findRequiredView4;
    findRequiredView4
        .setOnClickListener(new PreviewAcceptClickListener(this, prescriptionDetailActivity));
    // The description names only a method, because this view is wired to a listener and never
    // handed to the activity.
    View findRequiredView5 = Utils
        .findRequiredView(view, R.id.presciption_detail_bottom_refuse, "method 'onPreviewBackClick'");
    refuseButton = findRequiredView5;
    findRequiredView5
        .setOnClickListener(new PreviewBackClickListener(this, prescriptionDetailActivity));

  }
}
