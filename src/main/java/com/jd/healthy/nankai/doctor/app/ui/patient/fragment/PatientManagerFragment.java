/*
 * Hosts the React Native module named below inside a fragment and bridges native events into it.
 * The base class asks for the bundle path, launch intent, start properties and package, then
 * returns a ReactRootView through initView. onViewCreated binds views, registers with EventBus and
 * opens an IMCoreClient whose listener reports chat messages. emitEvent is the path native code
 * uses to reach JavaScript.
 */
package com.jd.healthy.nankai.doctor.app.ui.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.data.IMCoreClient;
import com.jd.healthy.nankai.doctor.app.module.AppReactPackage;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.util.DeviceInfo2;
import com.jd.healthy.nankai.doctor.app.util.event.StringHolder;
import com.weltetia.common.jdreactFramework.activities.JDReactNativeFragment;
import com.weltetia.common.jdreactFramework.download.PluginVersion;
import com.weltetia.common.jdreactFramework.download.ReactNativeFileManager;
import com.weltetia.common.jdreactFramework.preload.JDReactModuleEntity;

import de.greenrobot.event.EventBus;

import java.io.File;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class PatientManagerFragment extends JDReactNativeFragment {

    /**
     * Used as the plugin directory key, as the bundle file stem, and twice in the module entity.
     */
    private static final String MODULE_NAME = "JDReactPatientManagement";

    @BindView(R.id.fl_react_frame)
    protected FrameLayout frameRootView;

    ReactRootView reactRootView;

    private IMCoreClient imCoreClient;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_patient_manager_fragment, container, false);
    }

    @Override
    public String getBundlePath() {
        // Gives, for example, "<pluginDir>/JDReactPatientManagement.jsbundle"; with no plugin or
        // no directory, the result is null.
        PluginVersion pluginVersion = ReactNativeFileManager.getPluginDir(DoctorHelperApplication.instance, MODULE_NAME);
        if (pluginVersion != null && pluginVersion.pluginDir != null) {
            return pluginVersion.pluginDir + File.separator + MODULE_NAME + ".jsbundle";
        }
        return null;
    }

    @Override
    protected Intent getCreateIntent() {
        Intent intent = new Intent();
        intent.putExtra("type", 4);
        intent.putExtra("forceCheckUpdate", false);
        intent.putExtra("forceLoadAfterUpdateCheck", true);
        return intent;
    }

    @Override
    protected JDReactModuleEntity getReactEntity() {
        Bundle bundle = new Bundle();

        // Login values are read from the login helper each time the entity is built.
        bundle.putString("ws_key", ClientUtils.getLoginHelper().getA2());
        bundle.putString("userPin", ClientUtils.getLoginHelper().getPin());
        bundle.putString("deviceId", DeviceInfo2.getDeviceId());
        bundle.putString("controllerType", "0");
        bundle.putString("imgLatestDomain", HttpType.IMG_HOST_WEB);
        bundle.putString("baseUrl", "https://api.example");

        return new JDReactModuleEntity(MODULE_NAME, MODULE_NAME, bundle);
    }

    @Override
    public ReactPackage getReactPackage() {
        return new AppReactPackage();
    }


    @Override
    public void initView(ReactRootView rootView, String bundlePath, boolean isDebug, String moduleName, String param) {

        reactRootView = rootView;
        // The root view is kept in every case, but it is added here only with a module name, a
        // parameter and a bound frame; otherwise onViewCreated adds it.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(param)) {
            if (frameRootView != null) {
                frameRootView.addView(reactRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        imCoreClient.release();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The check avoids a second registration on a repeated call, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A client left from an earlier view is released first, so only one listener reports
        // messages.
        if (imCoreClient != null) {
            imCoreClient.release();
        }
        imCoreClient = new IMCoreClient(getActivity());
        imCoreClient.setChatSession("all_chat_session", new ChatMessageListener(this));
        // The view is first detached from any old parent, since Android throws when a view that
        // already has a parent is added elsewhere.
        if (null != reactRootView) {
            if (reactRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) reactRootView.getParent()).removeView(reactRootView);
            }
            frameRootView.addView(reactRootView);
        }
    }

    /**
     * 通知 RN 清除患者的未读消息状态
     */
    public void onEventMainThread(StringHolder holder) {
        // EventBus calls this by name on the main thread for each posted StringHolder; its value
        // becomes the JavaScript payload.
        if (holder != null) {
            emitEvent("clearPatientUnreadMessageStatus", holder.value);
        }
    }

    /**
     * The checks run in order: text gives 0, image 2, voice 1, free-inquiry template 3, and
     * anything else 4. A message matching two tests gets the first.
     */
    final int getMessageType(@NonNull TbChatMessages message) {
        if (CoreCommonUtils.isTextChatMsg(message)) {
            return 0;
        } else if (CoreCommonUtils.isImageChatMsg(message)) {
            return 2;
        } else if (CoreCommonUtils.isVoiceMsg(message)) {
            return 1;
        } else if (CoreCommonUtils.isFreeInquiryTemplateMsg(message)) {
            return 3;
        } else {
            return 4;
        }
    }

    final void emitEvent(@NonNull String event, @Nullable Object data) {
        // Without the root view, the manager or a current React context, the event is dropped, not
        // queued.
        if (reactRootView != null && mReactInstanceManager != null) {
            ReactContext reactContext = mReactInstanceManager.getCurrentReactContext();
            if (null != reactContext) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(event, data);
            }
        }
    }

    final String getMessageText(@NonNull TbChatMessages message) {
        // Text messages give their content. The isImageChatMsg, isDiagMsg, isRxMsg and isVoiceMsg
        // kinds give fixed bracketed labels, and any other kind gives null, which makes both
        // senders drop the message.
        if (CoreCommonUtils.isTextChatMsg(message)) {
            return message.content;
        } else if (CoreCommonUtils.isImageChatMsg(message)) {
            return "[图片]";
        } else if (CoreCommonUtils.isDiagMsg(message)) {
            return "[患者详情]";
        } else if (CoreCommonUtils.isRxMsg(message)) {
            return "[开具处方]";
        } else if (CoreCommonUtils.isVoiceMsg(message)) {
            return "[语音消息]";
        }
        return null;
    }
}
