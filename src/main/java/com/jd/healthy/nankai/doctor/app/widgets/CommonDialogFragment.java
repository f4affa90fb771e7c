/*
 * A confirmation dialog fragment with a message and one or two buttons. Texts and click listeners
 * are set through setters and copied into the bound views only once, in onCreateView, so the
 * setters must be called before the dialog view is created; later calls change only the fields.
 * onStart sizes the window to the screen's shorter side minus 28dp, with a fixed height of 182dp,
 * on a transparent background.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;

public class CommonDialogFragment extends DialogFragment {

    @BindView(R.id.dialog_msg)
    TextView msgTv;

    @BindView(R.id.dialog_btn_ok)
    TextView okBtn;
    @BindView(R.id.dialog_btn_cancel)
    TextView cancelBtn;

    /**
     * Held until refreshViews runs. As the setters store them, cancelText holds the text for the
     * ok button and okText holds the text for the cancel button.
     */
    CharSequence messageText;
    CharSequence cancelText;
    CharSequence okText;

    private void refreshViews() {
        msgTv.setText(messageText);
        // The text passed to setOkButton ends up on okBtn.
        okBtn.setText(cancelText);

        // With no text passed to setCancelButton, the cancel button is hidden and the ok button
        // switches to the single-button background.
        if(TextUtils.isEmpty(okText)) {
            okBtn.setBackgroundResource(R.drawable.common_dialog_single_ok_btn_background);
            cancelBtn.setVisibility(View.GONE);
        }else {
            cancelBtn.setText(okText);
        }


    }

    private View.OnClickListener cancelListener, okListener;

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public View.OnClickListener getOkListener() {
        return okListener;
    }

    /**
     * The click handlers only forward to the listeners and do not dismiss the dialog, so a
     * listener has to do that itself if needed.
     */
    @OnClick(R.id.dialog_btn_cancel) void clickCancel() {
        if(cancelListener != null) {
            cancelListener.onClick(cancelBtn);
        }
    }

    @OnClick(R.id.dialog_btn_ok) void clickOk() {
        if(okListener != null) {
            okListener.onClick(okBtn);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog title and lets a tap outside the dialog dismiss it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        View fragmentView = inflater.inflate(R.layout.activity_login_common_dialog, container, false);
        ButterKnife.bind(this, fragmentView);
        refreshViews();
        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override public void onStart(){

        super.onStart();

        Dialog dialog = getDialog();

        if(dialog != null) {

            // Example: a shorter side of 1080px at density 3 gives 1080 - 84 = 996px wide and
            // 546px high.
            int dialogWidth = ScreenUtils.getShorterSide(getActivity()) - (int)ScreenUtils.dipToPx(getActivity(), 28.0F);

            dialog.getWindow().setLayout(dialogWidth,(int)ScreenUtils.dipToPx(getActivity(),182.0F));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }

    }

    /**
     * The text is stored in okText, which refreshViews shows on the cancel button.
     */
    public void setCancelButton(View.OnClickListener listener, CharSequence text) {
        this.cancelListener = listener;
        this.okText = text;
    }

    public void setOkButton(View.OnClickListener listener, CharSequence text) {
        this.okListener = listener;
        this.cancelText = text;
    }

    public void setMessage(CharSequence message) {
        this.messageText = message;
    }


}
