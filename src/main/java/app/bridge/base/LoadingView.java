package app.bridge.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 请求期间显示加载进度的View
 */
public interface LoadingView {

    /**
     * 创建加载进度View
     */
    View createView();

    /**
     * 创建加载进度对话框
     */
    Dialog createDialog(Context context, String title, String message, int state, View.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener);

    /**
     * 更新对话框的状态
     */
    void updateDialog(Dialog dialog, int state);

    /**
     * 绑定加载进度View
     */
    void bindView(View view);
}
