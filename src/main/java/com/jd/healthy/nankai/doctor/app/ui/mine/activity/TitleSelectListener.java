/*
 * Turns the picked title into an UpdateDocTitRequest and submits it for review. It shows the
 * submitting dialog that TitleUpdateSubscriber later dismisses.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocTitRequest;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;

class TitleSelectListener implements BottomSheetDialogFragment.OnSelectListener {
    final TitleLoadSubscriber parent;

    TitleSelectListener(TitleLoadSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onSelect(Object data) {
        // The picker must pass a ChoiceItem, as built in TitleLoadSubscriber. Any other object
        // makes this cast throw ClassCastException.
        ChoiceItem item = (ChoiceItem) data;
        long id = item.id;
        String label = item.label;

        UpdateDocTitRequest request = new UpdateDocTitRequest();
        request.titleId = id;
        request.titleName = label;

        // The activity is reached through two parents: first TitleLoadSubscriber, then
        // TitlePickSubscriber.
        parent.parent.activity.showSubmittingDialog();
        parent.parent.activity.docRepository.updateWithAudit(request)
                .subscribe(new TitleUpdateSubscriber(this));
    }
}
