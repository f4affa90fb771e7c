/*
 * Dispatches clicks on the chat bottom panel's function items. Rapid repeat clicks are dropped.
 * Picture selection and photo taking first request permissions and continue in the gallery or
 * camera callback. Sending welfare clears the item's new marker once before opening the welfare
 * flow, and the appointment item asks the fragment to load doctors.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.Manifest;
import android.util.Pair;

import com.jd.healthy.nankai.doctor.app.data.UserPreferences;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;

import jd.cdyjy.inquire.ui.adapter.ChattingInputPanelFunctionAdapter;
import jd.cdyjy.inquire.ui.model.PanelFunctionItem;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;
import jd.cdyjy.inquire.util.PermissionUtils;

class PanelFunctionListener implements ChattingBottomPanel.OnPanelFunctionClickListener {

    final ChattingDialogueFragment fragment;

    PanelFunctionListener(ChattingDialogueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFunctionClick(ChattingInputPanelFunctionAdapter adapter, PanelFunctionItem item) {
        // When the click check reports a fast double click the event is dropped, so one tap
        // sequence cannot start two requests.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }

        ChattingBottomPanel.PanelFunctionId functionId = item.functionId;
        if (functionId == ChattingBottomPanel.PanelFunctionId.FunctionSelectPicture) {
            // Each permission travels with a display label; the photo path also asks for the
            // camera, so both must be granted before takePhoto runs.
            PermissionUtils.requestPermissionsWithoutAlertAndToast(fragment.getActivity(), new GalleryPermissionCallback(this), new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"));
        } else if (functionId == ChattingBottomPanel.PanelFunctionId.FunctionTakePhoto) {
            PermissionUtils.requestPermissionsWithoutAlertAndToast(fragment.getActivity(), new CameraPermissionCallback(this), new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储"), new Pair<>(Manifest.permission.CAMERA, "相机"));
        } else if (functionId == ChattingBottomPanel.PanelFunctionId.FunctionSendWelfare) {
            // On the first click the marker is cleared on the item and saved under the
            // sending_welfare preference, and the adapter is refreshed to redraw it; later clicks
            // skip this and go straight to openWelfareSending.
            if (item.isNew) {
                item.isNew = false;
                UserPreferences.getInstance().putBoolean("sending_welfare", true);
                adapter.notifyDataSetChanged();
            }
            fragment.openWelfareSending();
        } else if (functionId == ChattingBottomPanel.PanelFunctionId.FunctionGuaHao) {
            // Function ids not matched above fall through and do nothing.
            fragment.loadAppointmentDoctors();
        }
    }
}
