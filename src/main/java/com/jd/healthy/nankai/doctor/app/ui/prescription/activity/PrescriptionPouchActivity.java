/*
 * Hosts the React Native prescription page loaded from the downloaded JDReactJDDoctorPrescription
 * plugin bundle. onCreate copies the prescription id, diagnosis id, diagnosis, remarks and launch
 * mode from the launching intent into fields. getReactEntity packs those fields, with the login
 * session values and the device id, into a JSON "params" string for the module. While the activity
 * exists it listens on the default EventBus: a StatusEvent closes it with RESULT_OK, and a
 * TimestampEvent opens the repost detail screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.facebook.react.ReactPackage;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.module.AppReactPackage;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo2;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.util.event.TimestampEvent;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeBasePureActivity;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jd.cdyjy.jimcore.core.http.HttpType;

public class PrescriptionPouchActivity extends JDReactNativeBasePureActivity {

    public static final String RX_ID_KEY = "rx_id";
    public static final String DIAG_ID_KEY = "diag_id";
    public static final String RX_DIAGNOSIS_KEY = "rx_diagnosis";
    public static final String RX_REMARKS_KEY = "rx_remarks";
    public static final String LAUNCH_TYPE_KEY = "launch_type";
    /**
     * Launch modes read through LAUNCH_TYPE_KEY and forwarded unchanged as launchType; TYPE_ADD is
     * used when the extra is missing.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_VIEW = 2;

    private long rxId, diagId;
    private String diagnosis, remarks;
    private int launchType = TYPE_ADD;

    @Override
    public Fragment createMFragement(String tag) {
        return null;
    }

    @Override
    public String getBundlePath() {
        // Gives the bundle file inside the plugin directory, or null when the plugin has no
        // directory yet.
        PluginVersion pluginDir = ReactNativeFileManager.getPluginDir(this,"JDReactJDDoctorPrescription");
        if(pluginDir!=null && pluginDir.pluginDir!=null){
            return pluginDir.pluginDir+File.separator+"JDReactJDDoctorPrescription.jsbundle";
        }
        return null;
    }

    @Override
    public String getRNTitle() {
        return "";
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isHiden() {
        return true;
    }

    @Override
    public void enablePV(boolean isEnable) {

    }

    @Override
    public boolean launchActivityWithOpenapp(String uri) {
        return false;
    }

    @Override
    public boolean launchMpage(String url) {
        return false;
    }

    @Override
    public void clearImageMemory() {

    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        // The fields read here are assigned before super.onCreate, so they already hold the intent
        // values whenever the base class asks for the entity.
        Bundle bundle = new Bundle();
        bundle.putString("ws_key", ClientUtils.getLoginHelper().getA2());
        bundle.putString("userPin", ClientUtils.getLoginHelper().getPin());
        bundle.putString("deviceId", DeviceInfo2.getDeviceId());
        bundle.putString("imgLatestDomain", HttpType.IMG_HOST_WEB);
        bundle.putString("baseUrl", "https://api.m.jd.com");
        Map<String, Object> map = new HashMap<>();
        map.put("diagId", diagId);
        map.put("rxId", rxId);
        // Null or empty diagnosis and remarks are sent as empty strings, so the JSON always
        // carries a string for both keys.
        map.put("diagnosis", TextUtils.isEmpty(diagnosis) ? "" : diagnosis);
        map.put("rxRemarks", TextUtils.isEmpty(remarks) ? "" : remarks);
        map.put("launchType", launchType);
        bundle.putString("params", new com.google.gson.Gson().toJson(map));
        return new JDReactModuleEntity("JDReactJDDoctorPrescription", "JDReactJDDoctorPrescription", bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new AppReactPackage();
    }

    @Override
    public boolean showLoading() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing ids default to -1 and a missing launch type to TYPE_ADD. These reads and the
        // extras added below all happen before super.onCreate, so they are in place when the base
        // class's onCreate runs.
        rxId = getIntent().getLongExtra(RX_ID_KEY, -1);
        diagId = getIntent().getLongExtra(DIAG_ID_KEY, -1);
        diagnosis = getIntent().getStringExtra(RX_DIAGNOSIS_KEY);
        remarks = getIntent().getStringExtra(RX_REMARKS_KEY);
        launchType = getIntent().getIntExtra(LAUNCH_TYPE_KEY, TYPE_ADD);
        getIntent().putExtra("type", 4);
        getIntent().putExtra("forceCheckUpdate", false);
        getIntent().putExtra("forceLoadAfterUpdateCheck", true);
        super.onCreate(savedInstanceState);
        // Registered after the base setup and unregistered in onDestroy, so the handlers below run
        // only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any StatusEvent: it shows a success toast, reports RESULT_OK to
     * the caller and closes the page.
     */
    public void onEventMainThread(StatusEvent statusEvent) {
        ToastUtils.show(this, "开方成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Opens the prescription detail screen in repost form with the event's timestamp; this page
     * stays open.
     */
    public void onEventMainThread(TimestampEvent timestampEvent) {
        PrescriptionDetailActivity.startRepost(this, timestampEvent.timestamp);
    }

}
