/*
 * Factory methods for the app's dialogs: progress spinners, CommonDialog and RadioDialog variants,
 * platform AlertDialogs and the privacy agreement dialog. Most static overloads fill in defaults
 * and converge on showCommonDialogWithTexts or showRadioDialogFull, which build, show and return
 * the dialog. The instance methods showTwoButtonDialog and showTwoButtonCancelable instead route
 * clicks and dismissal through small listener classes that read this helper's fields when the
 * event fires. The listeners set on one helper therefore apply to every dialog it shows.
 */
package com.jd.healthy.nankai.doctor.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.inquire.ui.BaseActivity;

public class DialogHelper {

    /**
     * The Prompt and Confirm listener classes read these fields at event time rather than copying
     * them, so setting or replacing a listener after a dialog is shown still takes effect; null
     * listeners are skipped.
     */
    AlertDialogOnDismissListener dismissListener;
    AlertDialogOnPositiveClick positiveListener;
    AlertDialogOnNegativeClick negativeListener;

    public void setDismissListener(AlertDialogOnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Shows at once as a cancelable indeterminate spinner; the caller keeps the returned dialog to
     * dismiss it.
     */
    public static ProgressDialog showProgress(Context context, String title, String message) {
        return showProgressCancelable(context, title, message, true);
    }

    public interface AlertDialogOnDismissListener {
        void onDismissed();
    }

    public interface AlertDialogOnPositiveClick {
        void onPositiveClick();
    }

    public interface AlertDialogOnNegativeClick {
        void onNegativeClick();
    }

    /**
     * The cancel button has no listener, so it only closes the dialog; cancel governs both the
     * back key and touches outside.
     */
    public void showConfirmDialog(Context context, String message, boolean cancel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), onClickListener)
                .setNegativeButton(context.getString(R.string.cancle), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(cancel);
        alertDialog.setCancelable(cancel);
        alertDialog.show();
    }

    public void showMessageDialog(Context context, String message, boolean cancel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setPositiveButton(context.getString(R.string.ok), onClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(cancel);
        alertDialog.setCancelable(cancel);
        alertDialog.show();
    }

    public static ProgressDialog showProgressCancelable(Context context, String title, String message, boolean cancelable) {
        return showProgressStyled(context, title, message, ProgressDialog.STYLE_SPINNER, cancelable);
    }

    public static ProgressDialog showProgressStyled(Context context, String title, String message, int style, boolean cancelable) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(style);
        // A null or empty title or message falls back to a default title and a loading text, so
        // the dialog never shows blank.
        if (TextUtils.isEmpty(title)) title = "提示";
        progressDialog.setTitle(title);
        if (TextUtils.isEmpty(message)) message = "加载中...";
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        return progressDialog;
    }

    public static CommonDialog showCommonDialogByRes(Context context, int captionRes, String message, int positiveRes) {
        return showCommonDialogSimple(context, context.getString(captionRes), message, positiveRes);
    }

    public static CommonDialog showCommonDialogByResIds(Context context, int captionRes, int messageRes, int positiveRes) {
        // A negative id of 0 gives a single-button dialog with no click listener, whose taps only
        // dismiss it.
        return showCommonDialogWithIdsAndFlag(context, captionRes, messageRes, positiveRes, 0, null);
    }

    public static CommonDialog showCommonDialogWithIds(Context context, int captionRes, int messageRes, int positiveRes, CommonDialog.OnClickListener listener) {
        return showCommonDialogWithResAndFlag(context, context.getString(captionRes), context.getString(messageRes), positiveRes, 0, listener);
    }

    public static CommonDialog showCommonDialogWithIdsAndFlag(Context context, int captionRes, int messageRes, int positiveRes, int negativeRes, CommonDialog.OnClickListener listener) {
        return showCommonDialogWithResAndFlag(context, context.getString(captionRes), context.getString(messageRes), positiveRes, negativeRes, listener);
    }

    public static CommonDialog showCommonDialogWithTexts(Context context, String caption, String message, String positive, String negative, CommonDialog.OnClickListener listener) {
        // Texts are set before show because CommonDialog copies them into its views during
        // onCreate.
        CommonDialog dialog = new CommonDialog(context, listener);
        dialog.setTexts(caption, message, positive, negative);
        dialog.show();
        return dialog;
    }

    /**
     * Resolves button ids to text; a negative id of 0 or less becomes an empty string, which
     * CommonDialog reads as hiding the negative button. Every overload above ends here or in
     * showCommonDialogWithTexts.
     */
    public static CommonDialog showCommonDialogWithResAndFlag(Context context, String caption, String message, int positiveRes, int negativeRes, CommonDialog.OnClickListener listener) {
        String positive = context.getString(positiveRes);
        String negative = negativeRes > 0 ? context.getString(negativeRes) : "";
        return showCommonDialogWithTexts(context, caption, message, positive, negative, listener);
    }

    public static CommonDialog showCommonDialogWithRes(Context context, String caption, String message, int positiveRes, CommonDialog.OnClickListener listener) {
        return showCommonDialogWithResAndFlag(context, caption, message, positiveRes, 0, listener);
    }

    public static CommonDialog showCommonDialogSimple(Context context, String caption, String message, int positiveRes) {
        return showCommonDialogWithResAndFlag(context, caption, message, positiveRes, 0, null);
    }

    /**
     * The empty negative text gives a single-button dialog with no listener.
     */
    public static CommonDialog showCommonDialogNoListener(Context context, String caption, String message, String positive) {
        return showCommonDialogWithTexts(context, caption, message, positive, "", null);
    }

    public static RadioDialog showRadioDialogCancelable(Context context, String[] items, RadioDialog.OnRadioSelectListener listener) {
        // A selected index of -1 matches no row position, so no item starts ticked.
        return showRadioDialogFull(context, null, items, -1, listener, true);
    }

    public static RadioDialog showRadioDialogSelected(Context context, String[] items, int selected, RadioDialog.OnRadioSelectListener listener) {
        return showRadioDialogFull(context, null, items, selected, listener, true);
    }

    public static RadioDialog showRadioDialogTitled(Context context, String title, String[] items, int selected, RadioDialog.OnRadioSelectListener listener) {
        return showRadioDialogFull(context, title, items, selected, listener, true);
    }

    public static RadioDialog showRadioDialog(Context context, String[] items, RadioDialog.OnRadioSelectListener listener, boolean cancelable) {
        return showRadioDialogFull(context, null, items, -1, listener, cancelable);
    }

    public static RadioDialog showRadioDialogFull(Context context, String title, String[] items, int selected, RadioDialog.OnRadioSelectListener listener, boolean cancelable) {
        // Returns null without showing anything when there is no context or no items, so callers
        // must handle a null result.
        if (context == null || items == null || items.length <= 0) return null;
        RadioDialog dialog = new RadioDialog(context, null, null);
        // Order matters: enabling cancel-on-outside-touch also makes a dialog cancelable, and the
        // setCancelable call that follows restores the caller's choice, so a non-cancelable dialog
        // also ignores outside touches.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(cancelable);
        dialog.setCaption(title);
        dialog.setRadioSelectListener(listener);
        // Items are stored before show so that the list bound in onCreate already holds them and
        // can scroll to the selection.
        dialog.setItemsArray(items, selected);
        dialog.show();
        return dialog;
    }

    public static RadioDialog showRadioAdapterDialog(Context context, String title, RadioDialog.RadioAdapter adapter, RadioDialog.OnRadioSelectListener listener) {
        if (context == null || adapter == null) return null;
        // The caller's adapter supplies both items and selection, and cancelability keeps the
        // dialog's default.
        RadioDialog dialog = new RadioDialog(context, null, adapter);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCaption(title);
        dialog.setRadioSelectListener(listener);
        dialog.show();
        return dialog;
    }

    public void showTwoButtonDialog(Context context, String title, String message,
                                    String positiveButtontext, String negativeButtontext) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                context);

        // Clicks are forwarded to positiveListener or negativeListener, and the AlertDialog closes
        // itself after a button tap.
        builder.setPositiveButton(positiveButtontext, new PositivePromptListener(this));
        // The negative button appears only for non-empty text, so passing null or "" produces a
        // one-button dialog.
        if (!TextUtils.isEmpty(negativeButtontext)) {
            builder.setNegativeButton(negativeButtontext, new NegativePromptListener(this));
        }

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setMessage(message);

        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert.show();
        }
        // Attached after show; it still fires when the dialog is later dismissed by a button or by
        // the back key.
        alert.setOnDismissListener(new PromptDismissListener(this));
    }

    public void showTwoButtonCancelable(Context context, String title, String message,
                                        String positiveButtontext, String negativeButtontext, boolean cancelable) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                context);
        // Unlike showTwoButtonDialog, the caller decides here whether the back key and outside
        // touches can close the dialog.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positiveButtontext, new PositiveConfirmListener(this));
        // The same rule as in showTwoButtonDialog: the negative button is added only for non-null,
        // non-empty text.
        if (!"".equals(negativeButtontext) && null != negativeButtontext) {
            builder.setNegativeButton(negativeButtontext, new NegativeConfirmListener(this));
        }

        androidx.appcompat.app.AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.setMessage(message);

        if (alert != null) {
            if (alert.isShowing()) {
                alert.dismiss();
            }
            alert.show();
        }
        alert.setOnDismissListener(new ConfirmDismissListener(this));
    }

    public void setPositiveClickListener(AlertDialogOnPositiveClick clickListener) {
        this.positiveListener = clickListener;
    }

    public void setNegativeClickListener(AlertDialogOnNegativeClick clickListener) {
        this.negativeListener = clickListener;
    }

    public void showConfirmDialogWithCancel(Context context, String message, boolean cancel, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), onClickListener)
                .setNegativeButton(context.getString(R.string.cancle), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(cancel);
        alertDialog.setCancelable(cancel);
        alertDialog.show();
    }


    /**
     * The click listener receives the tapped item's index in which; the cancel button only closes
     * the list.
     */
    public void showListDialog(Context context, String items[], DialogInterface.OnClickListener click) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.image_src);
        builder.setNegativeButton(R.string.cancle, null);
        builder.setItems(items, click);
        builder.create().show();
    }

    /**
     * Builds but does not show the dialog: the caller must call show on the result, and gets null
     * when the host BaseActivity is already finishing. The agreement text must contain at least
     * one 《》 pair. startSpan covers the first pair and endSpan the last, brackets included, and
     * with a single pair both spans cover the same range.
     */
    public static Dialog showPrivacyAgreement(Context context, @StringRes int agreementContent, ClickableSpan startSpan, ClickableSpan endSpan) {
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing())
            return null;
        final Dialog dialog = new Dialog(context, R.style.CustomAgreementDialog);
        // Outside touches cannot close it, so the user has to choose one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_privacy_agreement);
        final TextView not = dialog.findViewById(R.id.dialog_not_tv);
        final TextView yes = dialog.findViewById(R.id.dialog_yes_tv);
        final TextView content = dialog.findViewById(R.id.dialog_content_tv);
        not.setOnClickListener(new ExitClickListener(context, dialog));
        yes.setOnClickListener(new AgreeClickListener(context, dialog));
        String contentStr = context.getString(agreementContent);
        SpannableString spannableString = new SpannableString(contentStr);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // For a text with 《 at index 3 and 》 at index 8 the span is [3, 9); the end is exclusive,
        // so the +1 keeps the closing bracket inside the clickable range.
        spannableString.setSpan(startSpan, contentStr.indexOf("《"), contentStr.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置内容可点击
        spannableString.setSpan(endSpan, contentStr.lastIndexOf("《"), contentStr.lastIndexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置内容可点击,第二个点击链接
        stringBuilder.append(spannableString);
        content.setText(stringBuilder);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the spans would be
        // drawn but would not respond.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setHighlightColor(ContextCompat.getColor(context, R.color.transparent)); // 点击后的背景选中色
        return dialog;
    }
}
