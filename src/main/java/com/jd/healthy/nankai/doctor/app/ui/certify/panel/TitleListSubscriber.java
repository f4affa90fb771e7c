/*
 * Consumes the doctor-title list for the step-one panel. On the first result it builds
 * zhichengDialog, refills the static choiceItems with one ChoiceItem per title, and sets the
 * dialog up at index 0 with a TitleSelectListener. In the error path it shows a toast instead.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.common.DoctorTitleEntity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.picker.UniversalPickerDialog;

import java.util.List;

class TitleListSubscriber extends DefaultErrorHandlerSubscriber<List<DoctorTitleEntity>> {

    final CertifyStep1Panel panel;

    TitleListSubscriber(CertifyStep1Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onErrorCompleted() {
        // Shows a fixed toast message. The base DefaultErrorHandlerSubscriber decides when this is
        // called.
        ToastUtils.show(panel.context, "获取职称信息失败");
    }

    @Override
    public void onNext(List<DoctorTitleEntity> list) {

        // The dialog is built only while none exists, so later emissions do not rebuild or refresh
        // the title list.
        if (panel.zhichengDialog == null) {
            panel.zhichengDialog = new BottomSheetDialogFragment();
            // choiceItems is static and shared. Clearing it first stops a second build from adding
            // the titles again, so three titles give three items, not six.
            CertifyStep1Panel.choiceItems.clear();
            for (DoctorTitleEntity entity : list) {
                CertifyStep1Panel.choiceItems.add(new ChoiceItem(entity.id, entity.name));
            }

            panel.zhichengDialog.setup(new UniversalPickerDialog.Input(0, CertifyStep1Panel.choiceItems),
                    new TitleSelectListener(this));
        }

    }

}
