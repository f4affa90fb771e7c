/*
 * Static helpers that build and show dialogs with a plain AlertDialog, the app's CustomDialog
 * builder, or a fixed loading layout. Several showDialog overloads funnel into two nine-argument
 * versions: one takes string resource ids and one takes strings. Each adds a message and a
 * negative button only when the caller supplies them. showDialogCustomView works the same way but
 * renders the content as HTML. The CustomDialog helpers return the dialog that the builder's
 * show() gives back, so callers can dismiss it later. The request-dialog builders return a dialog
 * that is not yet shown, buildDialog shows its dialog before installing the caller's view, and the
 * Service variants switch the window to an overlay type so a dialog can appear with no activity
 * behind it.
 */
package jd.cdyjy.inquire.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.util.ScreenUtil;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import jd.cdyjy.inquire.ui.BaseActivity;
import jd.cdyjy.inquire.ui.CustomDialog;

/**
 * Holds no state: every member is static, so all configuration comes through the arguments of each
 * call.
 */
public class DialogUtil {

    /**
     * 弹出toast对话框
     *
     * @param context
     * @param title
     * @param message
     */
    public static void ToastDialog(Context context, String title, String message) {

        // Only a BaseActivity context is checked for finishing, and a finishing one makes the call
        // return silently; any other context goes straight to the builder. Showing on a finishing
        // activity would target a window that is going away.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The positive button has a null listener, so tapping it only closes the dialog, which is
        // AlertDialog's default behaviour.
        dialog.setTitle(title).setMessage(message).setPositiveButton("确定", null).create().show();
    }


    /**
     * 根据定义好的layout构建一个独立的Dialog. <br/>
     * {@code 注意}: Dialog对象的构建需要Activity的上下文, 不能传Application.
     *
     */
    public static Dialog buildDialog(Activity activity, View dialogView, int gravity, int windowAnimation, boolean bCancelFlag) {
        try {
            // create() returns an AlertDialog whose window already exists before show(), so the
            // background, gravity and animation below can be set up front.
            Dialog dialog = new AlertDialog.Builder(activity).create();

            // 将Dialog的背景设成透明
            Window window = dialog.getWindow();
            // A transparent window background means only the caller's dialogView is visible, with
            // no default dialog frame around it.
            window.setBackgroundDrawableResource(R.color.transparent);

            // 设置弹出Dialog的位置
            if (gravity >= 0) {
                // A negative gravity, such as -1, leaves the window's default placement. A gravity
                // of 0 is still applied.
                window.setGravity(gravity);
            }

            // 设置弹出动画
            if (windowAnimation > 0) {
                // Zero or a negative value keeps the default window animation, so 0 means no
                // animation style was chosen.
                window.setWindowAnimations(windowAnimation);
            }


            // 显示Dialog
            if (!activity.isFinishing()) {
                // show() must come before setContentView. AlertDialog installs its own layout the
                // first time it is shown, and the setContentView below then replaces that layout
                // with dialogView. If the activity is finishing, the dialog is not shown, yet it
                // is still configured and returned.
                dialog.show();
            }

            // 设置Dialog布局
            window.setContentView(dialogView);

            // 将Dialog铺满屏幕宽度
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is taken from the application context's screen width, so the dialog spans
            // the full screen whatever activity was passed in.
            lp.width = ScreenUtil.getScreenWidth(DoctorHelperApplication.application);
            window.setAttributes(lp);

            // 设置点击Dialog外部是否可隐藏
            dialog.setCanceledOnTouchOutside(bCancelFlag);

            // The caller receives the configured dialog and controls its dismissal from here on.
            return dialog;
        } catch (Throwable e) {
            // Any Throwable raised during setup, such as a null window, turns into a null result,
            // so callers must null-check what they get back.
            return null;
        }
    }


    /**
     * 创建网络请求对话框
     *
     * @param context, Context实例
     * @param text,    提示文本信息
     */
    public static Dialog createRequestDialog(Context context, String text) {
        // As in ToastDialog, only a finishing BaseActivity yields null. The context must not be
        // null, because it is handed directly to the Dialog constructor.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        // Touches outside the dialog do not dismiss it, so the loading state stays until the
        // caller dismisses it. Cancelability by the back key is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ddtl_dialog_custom_load);

        final TextView tvInfo = dialog.findViewById(R.id.dialog_loading_tv);
        // Null or empty text hides the label, leaving the loading layout without its text line.
        if (!TextUtils.isEmpty(text))
            tvInfo.setText(text);
        else
            tvInfo.setVisibility(View.GONE);

        // The dialog is returned without being shown; the caller decides when to show and dismiss
        // it.
        return dialog;
    }


    /**
     * 创建背景透明的网络请求对话框
     *
     * @param context, Context实例
     */
    public static Dialog createRequestDialogNoBackground(Context context) {
        // A null context returns null here instead of failing later in the Dialog constructor.
        if (context == null) {
            return null;
        }
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.ddtl_dialog_custom_load);

        final TextView tvInfo = dialog.findViewById(R.id.dialog_loading_tv);
        tvInfo.setVisibility(View.GONE);
        // Setting a fully transparent colour on the root view removes the layout's own backdrop,
        // and the label is hidden above, so the dialog shows neither.
        dialog.findViewById(R.id.dialog_custom_main).setBackgroundColor(Color.parseColor("#00000000"));

        return dialog;
    }


    /**
     * 显示dialog
     */
    public static void showDialog(Context context, String title, String content, String okTitle, final DialogInterface.OnClickListener okListener) {
        // Passes a null cancel title, so the nine-argument String overload adds no negative
        // button. The dialog stays cancelable and has no cancel listener.
        showDialog(context, true, title, content, okTitle, null, okListener, null, null);
    }

    /**
     * 显示dialog
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param okTitle 确定button title
     */
    public static void showDialogCustomView(Context context, boolean cancelable, String title, String content, String okTitle, String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener, DialogInterface.OnCancelListener cancelListener2) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        // The OnCancelListener runs only when the dialog is cancelled, for example by the back
        // key, and not when a button is tapped. With cancelable false, the back key cannot trigger
        // it.
        dialog.setTitle(title).setPositiveButton(okTitle, okListener).setCancelable(cancelable).setOnCancelListener(cancelListener2);

        if (!TextUtils.isEmpty(content)) {
            // The content is parsed as HTML, so tags such as <b> render as styled text, while a
            // literal '<' has to be escaped. The raw content is also written to the verbose log.
            dialog.setMessage(Html.fromHtml(content));
            AppLog.verbose("message====", content);
        }

        // An empty or null cancelTitle produces a single-button dialog and drops cancelListener.
        if (!TextUtils.isEmpty(cancelTitle))
            dialog.setNegativeButton(cancelTitle, cancelListener);

        dialog.create().show();
    }

    /**
     * 显示dialog
     *
     * @param context       上下文
     * @param content       内容
     * @param okListener 确定button监听
     */
    public static Dialog showDialogOnlyOk(Context context, boolean cancelable, String content, final
    DialogInterface.OnClickListener okListener) {
        // The OK label comes from android.R.string.ok, so it follows the system language. The
        // title is fixed, and the dialog that the builder's show() returns is handed back to the
        // caller.
        Dialog dialog = new CustomDialog.Builder(context).setTitle("提示").setMessage(content).setCancelable
                (cancelable).setPositiveButton(context.getString(android.R.string.ok), okListener).show();
        return dialog;

    }

    /**
     * 显示dialog
     *
     * @param context       上下文
     * @param content       内容
     * @param positiveListener 确定button监听
     */
    public static Dialog showDialogWithOkCancel(Context context, String content,
                                                final DialogInterface.OnClickListener positiveListener) {
        // No listener is given for Cancel, so only the OK button reports a click back to the
        // caller.
        Dialog dialog = new CustomDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setPositiveButton(context.getString(android.R.string.ok),
                        positiveListener)
                .setNegativeButton(context.getString(android.R.string.cancel),
                        null).show();
        return dialog;
    }

    public static void showDialog(Context context, boolean cancelable, String title, String content, String okTitle, String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        // Unlike the other String overloads, this one routes through showDialogCustomView, so the
        // content is rendered as HTML rather than shown as plain text.
        showDialogCustomView(context, cancelable, title, content, okTitle, cancelTitle, okListener, cancelListener, null);
    }

    /**
     * 显示dialog
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param okTitle 确定button title
     */
    public static void showDialog(Context context, String title, String content, String okTitle, String cancelTitle, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {

        // Forwards cancelTitle and cancelListener to the nine-argument String overload, which adds
        // the negative button only when cancelTitle is non-empty. No OnCancelListener is set.
        showDialog(context, true, title, content, okTitle, cancelTitle, okListener, cancelListener, null);
    }

    /**
     * 显示列表dialog
     *
     * @param context 上下文
     * @param title   标题资源
     * @param values  列表项
     */
    public static void showListDialog(Context context, @StringRes int title, @NonNull String[] values, @NonNull final DialogInterface.OnClickListener listener) {
        // setItems lists the values, and tapping one closes the dialog. The listener's which
        // argument is the tapped index, for example 0 for values[0].
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(values, listener)
                .create()
                .show();
    }

    /**
     * 显示列表dialog
     *
     * @param context 上下文
     * @param title   标题
     * @param values  列表项
     */
    public static void showListDialog(Context context, String title, @NonNull String[] values, @NonNull final DialogInterface.OnClickListener listener) {
        // Identical to the resource-id version except that the title is passed as a string.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(values, listener)
                .create()
                .show();
    }

    /**
     * show dialog
     *
     * @param context
     * @param title
     * @param ok_btn  right btn text
     * @param listener
     */
    public static void showDialog(Context context, @StringRes int title, @StringRes int message, @StringRes int ok_btn, final DialogInterface.OnClickListener listener) {

        // Passes 0 as the cancel button id, which the resource overload treats as "no negative
        // button".
        showDialog(context, true, title, message, ok_btn, 0, listener, null, null);
    }


    /**
     * show dialog
     *
     * @param context
     * @param title
     * @param ok_btn  right btn text
     * @param listener
     */
    public static void showDialog(Context context, @StringRes int title, @StringRes int message, @StringRes int ok_btn, @StringRes int cancel_btn, final DialogInterface.OnClickListener listener_ok, final DialogInterface.OnClickListener listener_cancel) {

        // Both button ids are forwarded, so a negative button appears only if cancel_btn is
        // greater than 0.
        showDialog(context, true, title, message, ok_btn, cancel_btn, listener_ok, listener_cancel, null);
    }


    /**
     * show dialog
     *
     * @param context
     * @param title
     * @param message
     * @param ok_btn  right btn text
     * @param listener
     */
    public static void showDialog(Context context, String title, String message, String ok_btn, final DialogInterface.OnClickListener listener, final DialogInterface.OnCancelListener cancelListener) {

        // The cancel listener is passed as the OnCancelListener, not as a button listener, so it
        // runs only on a real cancel such as the back key.
        showDialog(context, true, title, message, ok_btn, null, listener, null, cancelListener);
    }


    /**
     * show dialog
     *
     * @param title
     * @param ok_btn  right btn text
     * @param listener_ok
     * @param listener_cancel
     */
    @SuppressLint("ResourceType")
    public static void showDialog(Context context, boolean cancelable, @StringRes int title, @StringRes int message, @StringRes int ok_btn, @StringRes int cancel_btn, final DialogInterface.OnClickListener listener_ok, final DialogInterface.OnClickListener listener_cancel, DialogInterface.OnCancelListener cancelListener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setTitle(title).setPositiveButton(ok_btn, listener_ok).setCancelable(cancelable).setOnCancelListener(cancelListener);

        // Valid resource ids are positive, so 0 or any negative value means no message is set.
        if (message > 0)
            dialog.setMessage(message);

        // A non-positive cancel_btn leaves out the negative button, and listener_cancel goes
        // unused.
        if (cancel_btn > 0)
            dialog.setNegativeButton(cancel_btn, listener_cancel);

        dialog.create().show();
    }


    /**
     * show dialog
     *
     * @param title
     * @param okBtn  right btn text
     * @param listener_ok
     * @param listener_cancel
     */
    public static void showDialog(Context context, boolean cancelable, String title, String message, String okBtn, String cancelBtn, final DialogInterface.OnClickListener listener_ok, final DialogInterface.OnClickListener listener_cancel, DialogInterface.OnCancelListener cancelListener) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setTitle(title).setPositiveButton(okBtn, listener_ok).setCancelable(cancelable).setOnCancelListener(cancelListener);

        // A null or empty message leaves the dialog with only a title and buttons.
        if (!TextUtils.isEmpty(message))
            dialog.setMessage(message);

        // A null or empty cancelBtn drops the negative button along with listener_cancel.
        if (!TextUtils.isEmpty(cancelBtn))
            dialog.setNegativeButton(cancelBtn, listener_cancel);

        dialog.create().show();
    }


    /**
     * show dialog
     *
     * @param message
     * @param okBtn  right btn text
     * @param listener_ok
     * @param listener_cancel
     */
    public static Dialog showNoTitleDialogWithOkCancel(Context context, boolean cancelable, String message, final DialogInterface.OnClickListener listener_ok, String okBtn, final DialogInterface.OnClickListener listener_cancel, String cancelBtn) {

        // A default title is set and setTitleVisible(false) is passed. Both button labels come
        // from the caller rather than from system strings.
        Dialog builder = new CustomDialog.Builder(context)
                .setTitle("提示").setTitleVisible(false)
                .setMessage(message).setPositiveButton(okBtn, listener_ok)
                .setNegativeButton(cancelBtn, listener_cancel).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(Context context, String title, String message, final DialogInterface.OnClickListener okListener) {

        // The OK and Cancel labels come from android.R.string, and no listener is given for
        // Cancel.
        Dialog builder = new CustomDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), okListener)
                .setNegativeButton(context.getString(android.R.string.cancel), null).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(Context context, String title, int minLines, String message, final DialogInterface.OnClickListener okListener) {

        // The minLines argument is passed to setLines after the message. The other settings match
        // the overload without minLines.
        Dialog builder = new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message).setLines(minLines)
                .setPositiveButton(context.getString(android.R.string.ok), okListener)
                .setNegativeButton(context.getString(android.R.string.cancel), null).show();

        return builder;
    }

    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(Context context, String title, int minLines, String message, final DialogInterface.OnClickListener okListener,
                                                final DialogInterface.OnClickListener cancleListener) {

        // Same as the minLines overload above, but with a caller-supplied cancel listener.
        Dialog builder = new CustomDialog.Builder(context)
                .setTitle(title)
                .setMessage(message).setLines(minLines)
                .setPositiveButton(context.getString(android.R.string.ok), okListener)
                .setNegativeButton(context.getString(android.R.string.cancel), cancleListener).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(Context context, String title, String message, final DialogInterface.OnClickListener okListener,
                                                final DialogInterface.OnClickListener cancleListener) {

        // Uses the caller's title and system OK and Cancel labels, with a listener on each button.
        Dialog builder = new CustomDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(context.getString(android.R.string.ok), okListener).setNegativeButton(context.getString(android.R.string.cancel), cancleListener).show();
        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(final Context context, final String message, final DialogInterface.OnClickListener okListener,
                                                final DialogInterface.OnClickListener cancleListener) {

        // Like the overload above, but the title is fixed instead of supplied by the caller.
        Dialog builder = new CustomDialog.Builder(context).setTitle("提示").setMessage(message).
                setPositiveButton(context.getString(android.R.string.ok),
                        okListener).setNegativeButton(context.getString(android.R.string.cancel),
                cancleListener).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(final Context context, final String message,
                                                final DialogInterface.OnClickListener listener,
                                                final String okTitle, final String cancelTile) {

        // A single listener serves both buttons, so the caller has to tell them apart inside that
        // listener.
        Dialog builder = new CustomDialog.Builder(context).setTitle("提示").setMessage(message).
                setPositiveButton(okTitle,
                        listener).setNegativeButton(cancelTile,
                listener).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(final Context context, final String message,
                                                final DialogInterface.OnClickListener okListener, final String okTitle,
                                                final DialogInterface.OnClickListener cancleListener, final String cancelTitle) {

        // Each button gets its own caller-supplied label and listener, and the title is fixed.
        Dialog builder = new CustomDialog.Builder(context).setTitle("提示").setMessage(message).
                setPositiveButton(okTitle,
                        okListener).setNegativeButton(cancelTitle,
                cancleListener).show();

        return builder;
    }


    /**
     * show dialog
     */
    public static Dialog showFixDialogWithOkCancel(final Context context, String title, final String message,
                                                   final DialogInterface.OnClickListener okListener, final String
                                                           okBtnStr,

                                                   final DialogInterface.OnClickListener cancleListener, final String
                                                           cancelBtnstr) {

        // setTitle is called twice, with the caller's title last. setCancelable(false) is the only
        // difference from the showDialogWithOkCancel overload that takes the same parameters.
        Dialog builder = new CustomDialog.Builder(context).setTitle("提示").setTitle(title)
                .setMessage(message).
                        setPositiveButton(okBtnStr, okListener).setCancelable(false).setNegativeButton(cancelBtnstr,
                cancleListener).show();

        return builder;
    }

    /**
     * show dialog
     */
    public static Dialog showDialogWithOkCancel(final Context context, String title, final String message,
                                                final DialogInterface.OnClickListener okListener, final String
                                                        okBtnStr,

                                                final DialogInterface.OnClickListener cancleListener, final String
                                                        cancelBtnstr) {

        // Same chain as showFixDialogWithOkCancel, but without setCancelable(false).
        Dialog builder = new CustomDialog.Builder(context).setTitle("提示").setTitle(title)
                .setMessage(message).
                        setPositiveButton(okBtnStr, okListener).setNegativeButton(cancelBtnstr,
                cancleListener).show();

        return builder;
    }



    /*-----Service有关的对话框-------*/

    /**
     * service 对话框
     */
    public static void showDialogWithOkCancelInService(Service service, String title, String message,
                                                       final DialogInterface.OnClickListener okListener, final String
                                                               okBtnStr,

                                                       final DialogInterface.OnClickListener cancleListener, final String
                                                               cancelBtnstr) {

        // The builder is given the Service as its context, so no activity window backs this
        // dialog.
        Dialog dialog = new CustomDialog.Builder(service).setTitle(title).setMessage(message).
                setPositiveButton(okBtnStr,
                        okListener).setNegativeButton(cancelBtnstr
                , cancleListener).create();
        // A Service has no activity window token, so the window type is changed to an overlay type.
        // This needs the overlay permission and must happen after create() and before show().
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Being non-cancelable means the back key and outside taps cannot dismiss the overlay.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * service 对话框
     */
    public static void showNotitleDialogWithOkCancelInService(Service service, String message,
                                                              final DialogInterface.OnClickListener okListener, final String
                                                                      okBtnStr,

                                                              final DialogInterface.OnClickListener cancleListener, final String
                                                                      cancelBtnstr) {

        Dialog dialog = new CustomDialog.Builder(service).setTitle("提示").setTitleVisible(false).setMessage
                (message).
                setPositiveButton(okBtnStr,
                        okListener).setNegativeButton(cancelBtnstr
                , cancleListener).create();
        // Uses the same window-type choice as the titled Service variant: TYPE_APPLICATION_OVERLAY
        // from API 26 (O) onward, and TYPE_SYSTEM_ALERT below that.
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // Non-cancelable for the same reason as the titled Service variant.
        dialog.setCancelable(false);
        dialog.show();
    }



    /*======Service有关的对话框====*/





}
