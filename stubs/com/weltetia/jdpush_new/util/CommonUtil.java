/* Stand-in for the push SDK (com.weltetia.jdpush_new / com.jd.push, served by no registry): called members only. */
package com.weltetia.jdpush_new.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.jdpush_new.util.logs.LogImpl;

import java.util.List;
import java.util.UUID;

/**
 * The push client's requests. With no push server to talk to, bindings and tokens are kept on the
 * device: a bound client id is stored per channel, a maker's token likewise, the SDK's own device
 * token is made once at random; open records go to the log. The app's push id and secret come
 * from its manifest meta-data JDPUSH_APPID and JDPUSH_APPSECRET.
 */
public class CommonUtil {
    private static final String TAG = "JDPush";

    private static String meta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppID(Context context) {
        return meta(context, "JDPUSH_APPID");
    }

    public static String getAppSecret(Context context) {
        return meta(context, "JDPUSH_APPSECRET");
    }

    public static void registerDevTokenAssembledData(Context context, int channelId, String token, short command) {
        PushSPUtil.getInstance().put(context, "dev_token_" + channelId, token);
        LogImpl.getInstance().d(TAG, "cmd %s: device token of channel %s", command, channelId);
    }

    /** Binds (2108) or unbinds (2110) a client id on a channel. */
    public static void assembledData(Context context, int channelId, String clientId, String token, short command) {
        String key = "client_id_" + channelId;
        if (command == 2110) {
            if (TextUtils.equals(clientId, String.valueOf(PushSPUtil.getInstance().get(context, key, "")))) {
                PushSPUtil.getInstance().put(context, key, "");
            }
        } else {
            PushSPUtil.getInstance().put(context, key, clientId);
        }
        LogImpl.getInstance().d(TAG, "cmd %s: client %s on channel %s", command, clientId, channelId);
    }

    public static void removeDeviceToken(Context context, int channelId, String token, short command) {
        String key = "dev_token_" + channelId;
        if (TextUtils.equals(token, String.valueOf(PushSPUtil.getInstance().get(context, key, "")))) {
            PushSPUtil.getInstance().put(context, key, "");
        }
    }

    public static void recordOpenPushInfoAssembledData(Context context, int messageType, String id, String content,
            short command) {
        LogImpl.getInstance().i(TAG, "cmd %s: opened message %s (type %s)", command, id, messageType);
    }

    /** This device's token on the SDK's own channel, made once. */
    public static synchronized String getDeviceToken(Context context) {
        String token = String.valueOf(PushSPUtil.getInstance().get(context, "device_token", ""));
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            PushSPUtil.getInstance().put(context, "device_token", token);
        }
        return token;
    }

    public static void getDeviceToken(Context context, MakeDeviceTokenListener listener) {
        listener.getDeviceToken(getDeviceToken(context));
    }

    public static boolean isProessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> service) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (service.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
