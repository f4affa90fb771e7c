/*
 * Static builders for the chooser's behaviour: a plain option with optional texts, an all-null
 * plain option, or a transfer option that submits the chosen department for a treatment id.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.department;

import javax.annotation.Nullable;

public class DepartmentChooseOptionFactory {
    public static DepartmentChooseOption createEmpty() {
        return new DepartmentChooseOption(null, null);
    }

    public static DepartmentChooseOption create(@Nullable String primaryText, @Nullable String secondaryText) {
        return new DepartmentChooseOption(primaryText, secondaryText);
    }

    public static DepartmentChooseOption createTransfer(long treatmentId) {
        return new TransferTreatmentOption(treatmentId);
    }
}
