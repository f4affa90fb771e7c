/*
 * Binds SetInquriyPriceActivity's price EditText from a root view, the window's decor view for the
 * one-argument constructor, and clears that field on unbind.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;

public class SetInquriyPriceActivity_ViewBinding implements Unbinder {
    private SetInquriyPriceActivity target;

    @UiThread
    public SetInquriyPriceActivity_ViewBinding(SetInquriyPriceActivity setInquriyPriceActivity) {
        this(setInquriyPriceActivity, setInquriyPriceActivity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        SetInquriyPriceActivity setInquriyPriceActivity = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (setInquriyPriceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        setInquriyPriceActivity.priceEt = null;
    }

    @UiThread
    public SetInquriyPriceActivity_ViewBinding(SetInquriyPriceActivity setInquriyPriceActivity, View view) {
        this.target = setInquriyPriceActivity;
        // Throws at bind time if the layout has no mine_set_price view, or if that view is not an
        // EditText.
        setInquriyPriceActivity.priceEt = Utils.findRequiredViewAsType(view, R.id.mine_set_price, "field 'priceEt'", EditText.class);
    }
}
