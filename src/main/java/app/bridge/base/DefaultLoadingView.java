/*
 * Fallback LoadingView that only produces a plain indeterminate ProgressBar. createDialog returns
 * null, so its callers must cope with a null Dialog, and the update and bind methods do nothing.
 */
package app.bridge.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.bridge.AppContext;

final class DefaultLoadingView implements LoadingView {

    /**
     * 创建加载进度View
     */
    @Override
    public View createView() {
        // 居中显示的 ProgressBar
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT only takes effect when the bar is added to a RelativeLayout, because
        // these layout params belong to that parent type.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The bar is built with the context held by AppContext, so creating it needs no Activity.
        ProgressBar progressBar = new ProgressBar(AppContext.getInstance().getContext());
        progressBar.setLayoutParams(layoutParams);
        return progressBar;
    }

    /**
     * 创建加载进度对话框
     */
    @Override
    public Dialog createDialog(Context context, String title, String message, int state, View.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener) {
        return null;
    }

    /**
     * 更新对话框的状态
     */
    @Override
    public void updateDialog(Dialog dialog, int state) {

    }

    /**
     * 绑定加载进度View
     */
    @Override
    public void bindView(View view) {

    }
}
