/*
 * Builds and shows a modal dialog from a fixed layout, with an optional title, an optional message
 * and up to two buttons. The Builder setters only record values. create inflates the layout, sizes
 * the window to four fifths of the screen width, and fills, hides or wires each part from those
 * values. show runs create and then displays the dialog on the Activity's UI thread, so it needs
 * an Activity as its context.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;

public class CustomDialog extends Dialog {

    protected CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder for chaining. Values take effect only when create runs, so
     * setting them after create does not change a dialog that is already built.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        /**
         * 0 means the message gets no fixed line count.
         */
        private int lines = 0;
        private boolean titleVisible = true;
        private View contentView;
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // The resource text is cast to String, so the id must name a plain string resource and
            // not styled text; the same holds for the other int overloads.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(int negativeText, OnClickListener listener) {
            this.negativeText = (String) context.getText(negativeText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveText, OnClickListener listener) {
            this.positiveText = (String) context.getText(positiveText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveText, OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         *
         * @param cancelable 是否可以点击返回
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * @param titleVisible  标题是否显示
         */

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public CustomDialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog uses the CustomProgressDialog style and takes the builder's cancelable
            // flag before any content is added.
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomProgressDialog);
            dialog.setCancelable(cancelable);
            contentView = inflater.inflate(R.layout.ddtl_layout_dialog, null);

            DisplayMetrics metric = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            int height = metric.heightPixels;  // 屏幕高度（像素）
            // Only the width is applied to the window. For example, a screen 1080 pixels wide
            // gives 1080 * 4 / 5 = 864 pixels, and integer division rounds down.
            int popSize = width * 4 / 5;
            int popHeight = height * 3 / 11;
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = popSize;
            dialog.getWindow().setAttributes(p);

            // Hiding takes the title out of the layout; if a title text was given it is still set
            // below, but it stays hidden.
            if (!titleVisible) {
                contentView.findViewById(R.id.layout_dialog_titleTxt).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                ((TextView) contentView.findViewById(R.id.layout_dialog_titleTxt))
                        .setText(title);
            }

            // A null or empty message leaves the layout's own content text untouched.
            if (!TextUtils.isEmpty(message)) {
                TextView contentTv = contentView.findViewById(R.id.layout_dialog_content);
                // A nonzero count fixes the message box to that many lines, and longer text ends
                // in an ellipsis; for example, setLines(2) shows two lines.
                if (lines != 0) {
                    contentTv.setLines(lines);
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                contentTv.setText(message);

            }

            // With no positive text the button is hidden; with text but no listener the button
            // shows, but no click handler is set on it here.
            if (TextUtils.isEmpty(positiveText)) {
                contentView.findViewById(R.id.layout_dialog_ok).setVisibility(View.GONE);
            } else {
                ((TextView) contentView.findViewById(R.id.layout_dialog_ok))
                        .setText(positiveText);
                if (positiveListener != null) {
                    contentView.findViewById(R.id.layout_dialog_ok).setOnClickListener(
                            new DialogPositiveClickListener(this, dialog));
                }
            }
            if (TextUtils.isEmpty(negativeText)) {
                contentView.findViewById(R.id.layout_dialog_cancle).setVisibility(View.GONE);
            } else {
                ((TextView) contentView.findViewById(R.id.layout_dialog_cancle))
                        .setText(negativeText);
                // The negative button always gets a click handler: the caller's listener when one
                // was given, otherwise one built only from the builder and the dialog.
                if (negativeListener != null) {
                    contentView.findViewById(R.id.layout_dialog_cancle).setOnClickListener(
                            new NegativeButtonClickListener(this, dialog));
                } else {
                    contentView.findViewById(R.id.layout_dialog_cancle).setOnClickListener(
                            new DismissButtonClickListener(this, dialog));
                }
            }

            dialog.setContentView(contentView);
            return dialog;
        }

        public CustomDialog show() {
            final CustomDialog dialog = create();
            ((Activity) context).runOnUiThread(new ShowDialogRunnable(this, dialog));
            return dialog;
        }

    }

}
