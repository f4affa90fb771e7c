/*
 * Receives the doctor title list and copies it into the shared static choices list. It then shows
 * those choices in a new bottom sheet whose selection goes to TitleSelectListener. The sheet is
 * stored on the activity, so TitlePickSubscriber reuses it on later taps instead of loading the
 * list again.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.api.common.DoctorTitleEntity;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.choice.ChoiceItem;
import com.jd.healthy.nankai.doctor.app.widgets.picker.BottomSheetDialogFragment;
import com.jd.healthy.nankai.doctor.app.widgets.picker.UniversalPickerDialog;

import java.util.List;

class TitleLoadSubscriber extends DefaultErrorHandlerSubscriber<List<DoctorTitleEntity>> {
    final TitlePickSubscriber parent;

    TitleLoadSubscriber(TitlePickSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorCompleted() {
        // On failure bottomSheet stays unset, so the next tap starts a fresh load.
        ToastUtils.show(parent.activity, "获取职称信息失败");
        parent.activity.dismissProgress();
    }

    @Override
    public void onNext(List<DoctorTitleEntity> titles) {
        parent.activity.dismissProgress();

        parent.activity.bottomSheet = new BottomSheetDialogFragment();

        // choices is static and shared, so it is cleared first. Without the clear, a second load
        // of three titles would leave six entries.
        NewDocInfoActivity.choices.clear();

        for (DoctorTitleEntity title : titles) {
            NewDocInfoActivity.choices.add(new ChoiceItem(title.id, title.name));
        }

        parent.activity.bottomSheet.setInput(new UniversalPickerDialog.Input(0, NewDocInfoActivity.choices),
                new TitleSelectListener(this));

        if (!parent.activity.bottomSheet.isVisible()) {
            parent.activity.bottomSheet.show(parent.activity.getFragmentManager(), "zhicheng");
        }
    }
}
