/*
 * Wires a CertifyAdeptPanel's five view fields from a root view by resource id, and unbind clears
 * them again. Every field uses findRequiredViewAsType, so construction throws if any view is
 * missing or has the wrong type.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.CountedEditText;

public class CertifyAdeptPanel_ViewBinding implements Unbinder {
    private CertifyAdeptPanel target;

    @UiThread
    public CertifyAdeptPanel_ViewBinding(CertifyAdeptPanel certifyAdeptPanel, View view) {
        this.target = certifyAdeptPanel;
        certifyAdeptPanel.goodAtEd = Utils.findRequiredViewAsType(view, R.id.mine_edit_goodat_goodat, "field 'goodAtEd'", CountedEditText.class);
        certifyAdeptPanel.des = Utils.findRequiredViewAsType(view, R.id.mine_edit_goodat_des, "field 'des'", CountedEditText.class);
        certifyAdeptPanel.goodAtCounter = Utils.findRequiredViewAsType(view, R.id.mine_edit_goodat_goodat_counter, "field 'goodAtCounter'", TextView.class);
        certifyAdeptPanel.desCounter = Utils.findRequiredViewAsType(view, R.id.mine_edit_goodat_des_counter, "field 'desCounter'", TextView.class);
        certifyAdeptPanel.getGoodAtTipTv = Utils.findRequiredViewAsType(view, R.id.goodat_tip_tv, "field 'getGoodAtTipTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertifyAdeptPanel target = this.target;
        // A second unbind finds the target already null and throws IllegalStateException, so each
        // binding can be cleared only once.
        if (target != null) {
            this.target = null;
            target.goodAtEd = null;
            target.des = null;
            target.goodAtCounter = null;
            target.desCounter = null;
            target.getGoodAtTipTv = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
