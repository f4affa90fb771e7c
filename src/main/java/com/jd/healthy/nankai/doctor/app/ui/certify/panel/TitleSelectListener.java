/*
 * Applies a chosen title. It shows the label in tvZhicheng, marks the title filled, refreshes the
 * submit state, and stores the id and label in the panel's entity.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;

class TitleSelectListener implements BottomSheetDialogFragment.OnSelectListener {

    final TitleListSubscriber subscriber;

    TitleSelectListener(TitleListSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSelect(Object result) {
        // The picker must pass a ChoiceItem; any other type throws ClassCastException before
        // anything is updated.
        ChoiceItem ci = (ChoiceItem) result;
        subscriber.panel.tvZhicheng.setText(ci.label);
        subscriber.panel.zhichengFilled = true;
        // The submit state is refreshed before titleId and titleName are written. Any check that
        // reads the entity rather than zhichengFilled would see the old values.
        subscriber.panel.refreshSubmitState();
        subscriber.panel.entity.titleId = ci.id;
        subscriber.panel.entity.titleName = ci.label;
    }

}
