/*
 * Hosts a React Native patient-management module inside the chat screen. newInstance records the
 * inquiry detail and stores the patient id in the arguments. The framework then asks this fragment
 * for the bundle path, the create intent, the module entity built from login and device values,
 * and the React package, and finally passes the root view to initView. The root view is attached
 * to rootContainer either in initView or in onViewCreated, depending on which one finds both the
 * root view and the container present.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.module.AppReactPackage;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo2;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeFragment;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import java.io.File;

import jd.cdyjy.jimcore.core.http.HttpType;

public class ChattingPatientFileFragment extends JDReactNativeFragment {

    /**
     * This is a static handoff from newInstance to getReactEntity, shared by all instances, so the
     * last call wins. The patient id is also stored in fragment arguments.
     */
    private static InquiryDetailEntity pendingInquiryDetail;

    /**
     * Inflated in onCreateView and null before that, which is why initView checks it.
     */
    protected FrameLayout rootContainer;

    /**
     * Set by initView; onViewCreated attaches it only if it already exists.
     */
    ReactRootView reactRootView;
    private static final String MODULE_NAME = "JDReactPatientManagement";
    private InquiryDetailEntity inquiryDetail;

    public static ChattingPatientFileFragment newInstance(@NonNull InquiryDetailEntity inquiryDetail) {
        ChattingPatientFileFragment.pendingInquiryDetail = inquiryDetail;
        ChattingPatientFileFragment fragment = new ChattingPatientFileFragment();
        Bundle args = new Bundle();
        // A missing patient falls back to the string "0", the same default getReactEntity uses.
        args.putString("patientId", inquiryDetail.patient != null ? String.valueOf(inquiryDetail.patient.id) : "0");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getBundlePath() {
        // Returns null when no plugin info or plugin directory is found; otherwise a directory
        // "/data/p" gives "/data/p/JDReactPatientManagement.jsbundle".
        PluginVersion pv = ReactNativeFileManager.getPluginDir(DoctorHelperApplication.instance, MODULE_NAME);
        if (pv != null && pv.pluginDir != null) {
            return pv.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }

    @Override
    protected Intent getCreateIntent() {

        Intent intent = new Intent();
        // Creation extras: type 4, no forced update check, but loading proceeds after the update
        // check.
        intent.putExtra("type", 4);
        intent.putExtra("forceCheckUpdate", false);
        intent.putExtra("forceLoadAfterUpdateCheck", true);
        return intent;
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        // The handoff is read only here. The patient id comes from the fragment arguments when
        // they are present.
        this.inquiryDetail = pendingInquiryDetail;
        Bundle bundle = new Bundle();
        // Login session values and the device id go into the bundle handed to the module entity
        // alongside the patient id.
        bundle.putString("ws_key", ClientUtils.getLoginHelper().getA2());
        bundle.putString("userPin", ClientUtils.getLoginHelper().getPin());
        bundle.putString("deviceId", DeviceInfo2.getDeviceId());
        bundle.putInt("controllerType", 1);
        bundle.putString("baseUrl", "https://api.healthapp.example");
        bundle.putString("imgLatestDomain", HttpType.IMG_HOST_WEB);

        Bundle args = getArguments();
        // newInstance always sets patientId, so the handoff and "0" branches serve only instances
        // whose arguments lack that key.
        if (args != null && args.containsKey("patientId")) {
            bundle.putString("patientId", args.getString("patientId"));
        } else if (inquiryDetail != null && inquiryDetail.patient != null) {
            bundle.putString("patientId", String.valueOf(inquiryDetail.patient.id));
        } else {
            bundle.putString("patientId", "0");
        }

        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new AppReactPackage();
    }

    @Override
    public void initView(ReactRootView reactRootView, String moduleName, boolean force, String bundleEncodingMD5, String bundleMD5) {
        this.reactRootView = reactRootView;

        // Attached here only when both checksums are non-empty and the container already exists;
        // -1, -1 are MATCH_PARENT for width and height.
        if (!TextUtils.isEmpty(bundleEncodingMD5) && !TextUtils.isEmpty(bundleMD5)) {
            if (rootContainer != null) {
                rootContainer.addView(this.reactRootView, -1, -1);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with attachToRoot false returns the layout unattached, which the fragment then
        // hands back as its view.
        rootContainer = (FrameLayout) inflater.inflate(R.layout.chatting_patient_file_fragment, container, false);
        return rootContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (reactRootView != null) {
            // A view can have only one parent and addView throws otherwise, so any earlier parent,
            // such as from the attach in initView, is detached first.
            if (reactRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) reactRootView.getParent()).removeView(reactRootView);
            }
            rootContainer.addView(reactRootView);
        }
    }
}
