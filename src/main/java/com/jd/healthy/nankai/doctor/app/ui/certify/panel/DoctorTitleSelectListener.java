/*
 * Runs when a title is chosen in the picker. It shows the chosen label on the panel item and
 * replaces the panel's update request with a new title request that carries the chosen id and
 * name. It reaches the panel through the title subscriber and then the audit check subscriber.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocInfoRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocTitRequest;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;

/**
 * 选择了"修改职称"选项中的某个职称
 */
class DoctorTitleSelectListener implements BottomSheetDialogFragment.OnSelectListener {
    final DoctorTitleSubscriber subscriber;

    DoctorTitleSelectListener(DoctorTitleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSelect(Object data) {
        ChoiceItem s = (ChoiceItem) data;
        long id = s.id;
        String name = s.label;
        subscriber.checkSubscriber.panel.onItemTextChanged(name);
        // A new request is built on each pick, so an earlier choice is replaced, not merged.
        subscriber.checkSubscriber.panel.updateRequest = new UpdateDocTitRequest();
        UpdateDocInfoRequest request = subscriber.checkSubscriber.panel.updateRequest;
        ((UpdateDocTitRequest) request).titleId = id;
        ((UpdateDocTitRequest) request).titleName = name;
    }
}
