/*
 * Starts push delivery for this device. It first hands JDIntentService to JDPushManager, then
 * picks at most one vendor channel by checking the ROM in the order EMUI, MIUI, Flyme. MiPush
 * registration happens only in the app's main process, which shouldInit confirms from the list of
 * running processes. A null context returns before any of this runs.
 */
package com.jd.push.lib.Initialization;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.jd.push.lib.broadcastreceiver.JDIntentService;
import com.jd.push.lib.constants.Const;
import com.weltetia.jdpush_new.JDPushManager;
import com.weltetia.jdpush_new.util.RomUtil;
import com.weltetia.jdpush_new.util.logs.LogImpl;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class StartPush {
    private static final String TAG = StartPush.class.getSimpleName();
    public static void registerPush(Context context){
        if (context == null) {
            return;
        }
        JDPushManager.registerPush(context, JDIntentService.class);
        LogImpl.getInstance().e(TAG,"开始推送，推送设备："+RomUtil.getDevice());
        // Each vendor branch returns, so a device that matches more than one ROM check registers
        // only with the first match in this order.
        if (RomUtil.isEMUI()){
            com.huawei.android.pushagent.api.PushManager.requestToken(context);
            return;
        }
        if (RomUtil.isMIUI()){
            // In any process other than the main one this branch does nothing, so calling
            // registerPush from a second process does not register MiPush again.
            if (shouldInit(context)){
                Log.e(TAG,"小米推送register2,id:"+ Const.getMiui_app_id());
                MiPushClient.registerPush(context, Const.getMiui_app_id(), Const.getMiui_app_key());
            }
            return;
        }
        if (RomUtil.isFlyme()){
            com.meizu.cloud.pushsdk.PushManager.register(context,Const.getFlyme_app_id(),Const.getFlyme_app_key());
        }
    }

    /**
     * Returns true only when some running-process entry has this pid and is named exactly the
     * package name. A process named like "package:jdpush" fails the equals check and returns
     * false.
     */
    private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
