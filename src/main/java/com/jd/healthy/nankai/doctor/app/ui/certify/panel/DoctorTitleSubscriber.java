/*
 * Receives the doctor title list, hides the progress shown by AuditCheckSubscriber and rebuilds
 * the shared static choice list from it. It then creates and shows a picker bottom sheet whose
 * selection goes to DoctorTitleSelectListener. The sheet is stored on the panel, so later audit
 * checks reuse it instead of querying again.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.BaseForResultActivity;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.common.DoctorTitleEntity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.picker.UniversalPickerDialog;

import java.util.List;

/**
 * 职称列表查询结果的处理
 */
class DoctorTitleSubscriber extends DefaultErrorHandlerSubscriber<List<DoctorTitleEntity>> {
    final AuditCheckSubscriber checkSubscriber;

    DoctorTitleSubscriber(AuditCheckSubscriber checkSubscriber) {
        this.checkSubscriber = checkSubscriber;
    }

    @Override
    public void onNext(List<DoctorTitleEntity> titles) {
        ((BaseForResultActivity) checkSubscriber.panel.context).dismissProgress();
        checkSubscriber.panel.bottomSheet = new BottomSheetDialogFragment();
        // choices is static, so it is cleared first; without this, titles from an earlier load
        // would appear twice.
        EditDoctorInfoItemPanel.choices.clear();
        for (DoctorTitleEntity title : titles) {
            EditDoctorInfoItemPanel.choices.add(new ChoiceItem(title.id, title.name));
        }
        checkSubscriber.panel.bottomSheet.setInput(new UniversalPickerDialog.Input(0,
                        EditDoctorInfoItemPanel.choices),
                new DoctorTitleSelectListener(this));
        // Avoids showing the sheet a second time while it is already on screen.
        if (!checkSubscriber.panel.bottomSheet.isVisible()) {
            checkSubscriber.panel.bottomSheet.show(((BaseForResultActivity) checkSubscriber.panel.context).getFragmentManager(), "zhicheng");
        }
    }

    /**
     * On failure the progress is dismissed and a toast is shown; bottomSheet stays null, so the
     * next allowed edit queries the titles again.
     */
    @Override
    public void onErrorCompleted() {
        ToastUtils.show(checkSubscriber.panel.context, "获取职称信息失败");
        ((BaseForResultActivity) checkSubscriber.panel.context).dismissProgress();
    }
}
