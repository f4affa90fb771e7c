/*
 * Screen that displays a single message passed in its intent: start puts the text under
 * EXTRA_MESSAGE and launches the activity, and initContent reads it back into the layout's message
 * view under a toolbar with a back arrow and the quick inquiry title.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarActivity;

/**
 * Shown instead of the quick inquiry list when the server answers the list request with its
 * check code: it shows the server's message.
 */
public class QuickInquiryCheckActivity extends BaseToolbarActivity {
    /**
     * The key that start writes and initContent reads, so both sides must use it.
     */
    static final String EXTRA_MESSAGE = "extra_check_message";

    public static void start(Context context, String message) {
        Intent intent = new Intent(context, QuickInquiryCheckActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_inquiry_check;
    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.quick_inquiry_title;
    }

    @Override
    public void initContent(@Nullable Bundle savedInstanceState) {
        TextView messageView = findViewById(R.id.tv_check_message);
        // If the activity was launched without the extra, getStringExtra yields null here.
        messageView.setText(getIntent().getStringExtra(EXTRA_MESSAGE));
    }
}
