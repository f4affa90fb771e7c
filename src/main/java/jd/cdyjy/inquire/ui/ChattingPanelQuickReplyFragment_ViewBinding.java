/*
 * Binds ChattingPanelQuickReplyFragment's view fields and its manage-button click to a view
 * hierarchy, and clears them again on unbind. The constructor looks up each id as a required view.
 * The quoted names only label the error raised when a view is missing or has the wrong type.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.widget.ChattingQuickReplyEmptyView;

public class ChattingPanelQuickReplyFragment_ViewBinding implements Unbinder {
  private ChattingPanelQuickReplyFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View manageButton;

  @UiThread
  public ChattingPanelQuickReplyFragment_ViewBinding(final ChattingPanelQuickReplyFragment target,
                                               View source) {
    this.target = target;

    target.groupRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.rv_common_statement_groups, "field 'groupRecyclerView'", RecyclerView.class);
    target.commonStatementsRecycler = Utils.findRequiredViewAsType(source,
        R.id.rv_common_statements, "field 'commonStatementsRecycler'", RecyclerView.class);
    target.groupFrameView = Utils.findRequiredView(source, R.id.ll_group_frame, "field 'groupFrameView'");
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.qre_empty_view, "field 'emptyView'", ChattingQuickReplyEmptyView.class);

    View view = Utils.findRequiredView(source, R.id.tv_manage_common_statements,
        "method 'onManageButtonClicked'");
    manageButton = view;
    view.setOnClickListener(new ManageButtonClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChattingPanelQuickReplyFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupRecyclerView = null;
    target.commonStatementsRecycler = null;
    target.groupFrameView = null;
    target.emptyView = null;

    // The listener is detached before the view reference is dropped, so the view no longer reaches
    // the fragment through it.
    manageButton.setOnClickListener(null);
    manageButton = null;
  }
}
