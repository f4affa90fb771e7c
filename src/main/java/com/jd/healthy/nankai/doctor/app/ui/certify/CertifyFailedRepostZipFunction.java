/*
 * Combines two Boolean results into a two-element list so that a single subscriber can check both
 * outcomes. Index 0 holds postStep1Success and index 1 holds postStep2Success, and null inputs are
 * stored as they are.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func2;

class CertifyFailedRepostZipFunction implements Func2<Boolean, Boolean, List<Boolean>> {
    final CertifyFailedRepostActivity activity;

    CertifyFailedRepostZipFunction(CertifyFailedRepostActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Boolean> call(Boolean postStep1Success, Boolean postStep2Success) {
        List<Boolean> results = new ArrayList<>();
        results.add(postStep1Success);
        results.add(postStep2Success);
        return results;
    }
}
