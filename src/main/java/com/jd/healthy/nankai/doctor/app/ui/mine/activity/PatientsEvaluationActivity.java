/*
 * Hosts a React Native module for the doctor's patient evaluations. Before the base onCreate runs,
 * it puts loading options into the launching intent. getReactEntity passes login, device and
 * doctor-name values to the module, and getBundlePath finds the module's downloaded bundle file.
 * The other overrides turn off debug, loading UI, page views and external launches.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactPackage;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.module.AppReactPackage;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo2;

import java.io.File;

public class PatientsEvaluationActivity extends JDReactNativeBasePureActivity {

    private static final String MODULE_NAME = "JDReactJDDoctorMine";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go into the intent before super.onCreate, because the base activity reads its
        // options from that intent as it starts.
        Intent i = getIntent();
        i.putExtra("type", 4);
        i.putExtra("forceCheckUpdate", false);
        i.putExtra("forceLoadAfterUpdateCheck", true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        // Initial props for the JS module: login credentials from the login helper, device id,
        // display name and a fixed base URL.
        Bundle bundle = new Bundle();
        bundle.putString("ws_key", ClientUtils.getLoginHelper().getA2());
        bundle.putString("userPin", ClientUtils.getLoginHelper().getPin());
        bundle.putString("deviceId", DeviceInfo2.getDeviceId());
        // An empty doctor name is sent as "-" so the module always gets a non-empty name.
        bundle.putString("doctorName", TextUtils.isEmpty(AppConfig.docInfo.name) ? "-" : AppConfig.docInfo.name);
        bundle.putString("baseUrl", "https://api.example");
        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
    }

    @Override
    public String getBundlePath() {
        // The path is the plugin directory plus "JDReactJDDoctorMine.jsbundle"; it returns null
        // when no plugin directory has been downloaded.
        PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(this, MODULE_NAME);
        if (pluginVersion != null && pluginVersion.pluginDir != null)
            return pluginVersion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        else
            return null;
    }

    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    public Fragment createMFragement(String s) {
        return null;
    }

    @Override
    public void enablePV(boolean b) {

    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public ReactPackage getReactPackage() {
        return new AppReactPackage();
    }

    @Override
    public boolean showLoading() {
        return false;
    }

    @Override
    public boolean launchActivityWithOpenapp(String s) {
        return false;
    }

    @Override
    public boolean launchMpage(String s) {
        return false;
    }

    /**
     * Returns true, and the other hooks here return false, null or an empty title, so the base
     * activity uses its defaults.
     */
    @Override
    public boolean isHiden() {
        return true;
    }
}
