/*
 * An edit text that shows in a separate TextView how many characters remain, which is maxCount
 * minus the current length. The counting watcher is attached only by setCounter, so nothing is
 * counted until setCounter is called, and the counter first updates on the next text change.
 */
package com.jd.healthy.nankai.doctor.app.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class CountedEditText extends AppCompatEditText {

    TextView counterView;
    int maxCount = 200;

    public CountedEditText(Context context) {
        super(context);
    }

    /**
     * Each call adds another watcher, and all of them write to the newest counterView and
     * maxCount.
     */
    public void setCounter(TextView view, int maxCount) {
        this.counterView = view;
        this.maxCount = maxCount;
        addCounterWatcher();
    }

    public CountedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void addCounterWatcher(){

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Example: maxCount 200 with 15 chars shows "185"; past the limit the value goes
                // negative, since the length is not capped here.
                counterView.setText(maxCount - text.length() + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
