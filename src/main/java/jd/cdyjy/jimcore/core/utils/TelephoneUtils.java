/*
 * Gathers device, SIM, hardware and app details for the rest of the app, and holds one
 * process-wide wake lock. Most methods are independent static lookups that read Build fields,
 * system services or files under /proc. Only the wake lock pair and the device ID keep state
 * between calls. acquireWakeLock and releaseWakeLock share the static wakeLock field, so a release
 * is needed before a later acquire can take a new lock. The device ID is generated once and
 * written through PropertyStore, so later calls read back the same string.
 */
package jd.cdyjy.jimcore.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import sdk.model.SdkConstants;
import sdk.util.PropertyStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

import jd.cdyjy.jimcore.App;

public class TelephoneUtils {

    private static final String TAG = TelephoneUtils.class.getSimpleName();

    /**
     * Shared by the acquire and release pair; null means this class currently holds no lock of its
     * own making.
     */
    private static PowerManager.WakeLock wakeLock = null;

    public static void acquireWakeLock(Context context) {
        // Repeat calls while a lock is stored do nothing, so acquisitions never stack and one
        // releaseWakeLock undoes them all.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                // A partial lock keeps the CPU running while the screen may turn off; it is
                // acquired with no timeout, so it lasts until releaseWakeLock runs.
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                        | PowerManager.ON_AFTER_RELEASE, TAG);
                if (null != wakeLock) {
                    wakeLock.acquire();
                }
            }
        }
    }

    public static void releaseWakeLock() {
        if (null != wakeLock) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // Clearing the field lets the next acquireWakeLock create a fresh lock, even if this
            // one was already released elsewhere.
            wakeLock = null;
        }
    }

    /**
     * Preference key under which the generated device ID is stored.
     */
    private static final String SP_KEY_DEVICE_ID = "jd_nk_im_uuid_device_id";

    /**
     * The context argument is not used; the ID comes from the no-argument overload.
     */
    public static String getDeviceId(Context context) {
        return getDeviceId();
    }

    /**
     * Get Local Number
     *
     * @param context Context
     * @return Phone Number
     */
    public static String getLocalNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getLine1Number();
    }

    /**
     * Get Carrier
     *
     * @param context Context
     * @return Carrier
     */
    public static String getPhoneCarrier(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Three SIM operator names are mapped to short English labels; any other name is returned
        // as the system reports it.
        if (telephonyManager.getSimOperatorName().equals("中国电信")) {
            return "ChinaNet";
        } else if (telephonyManager.getSimOperatorName().equals("中国联通")) {
            return "ChinaUnicom";
        } else if (telephonyManager.getSimOperatorName().equals("中国移动")) {
            return "CMCC";
        } else {
            return telephonyManager.getSimOperatorName();
        }
    }

    public static String getPhoneInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String BRAND = Build.BRAND;
        String MODEL = Build.MODEL;
        String IMEI = telephonyManager.getDeviceId();
        String IMSI = telephonyManager.getSubscriberId();
        String LocalNumber = telephonyManager.getLine1Number();
        String SimOperatorName = telephonyManager.getSimOperatorName();
        // One labelled field per line, each ending in a newline; any value the system returns as
        // null appears as the text null through string concatenation.
        String PhoneInfo = "品牌: " + BRAND + "\n"
                + "型号: " + MODEL + "\n"
                + "版本: " + "Android " + Build.VERSION.RELEASE + "\n"
                + "IMEI: " + IMEI + "\n"
                + "IMSI: " + IMSI + "\n"
                + "手机号码: " + LocalNumber + "\n"
                + "运营商: " + SimOperatorName + "\n";
        return PhoneInfo;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** 系统版本号，不包括预览版本 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** SDK版本号 */
    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static String getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""};
        String[] parts;
        try {
            FileReader fr = new FileReader(cpuInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fr, 8192);
            try {
            // Only the first two lines are read. Tokens of the first line from index 2 onward form
            // the model, skipping the label and the colon, so "Processor : ARMv7 rev 1" gives
            // "ARMv7 rev 1 " with a trailing space.
            line = bufferedReader.readLine();
            parts = line.split("\\s+");
            for (int i = 2; i < parts.length; i++) {
                cpuInfo[0] = cpuInfo[0] + parts[i] + " ";
            }
            line = bufferedReader.readLine();
            parts = line.split("\\s+");
            // From the second line only the third token is kept.
            cpuInfo[1] += parts[2];
            } finally {
                bufferedReader.close();
            }
        } catch (IOException e) {
            // On a read failure, whatever was gathered so far is still returned under both labels.
            LogUtils.e(TAG, "getCpuInfo(),操作异常: ", e);
        }
        return "CPU型号: " + cpuInfo[0] + "\n" + "CPU频率: " + cpuInfo[1] + "\n";
    }

    public static String getTotalMemory(Context mContext) {
        long initialMemory = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            try {
            String firstLine = bufferedReader.readLine();
            // The first meminfo line splits into tokens such as "MemTotal:", "3881232", "kB", so
            // parts[1] holds the size; 3881232 kB becomes 3974381568 bytes.
            String[] parts = firstLine.split("\\s+");
            // Each token is logged with the whole first line used as the log tag.
            for (String num : parts)
                LogUtils.i(firstLine, num + "\t");

            // meminfo reports kB; multiply as long to avoid int overflow
            initialMemory = Integer.valueOf(parts[1]).intValue() * 1024L;
            } finally {
                bufferedReader.close();
            }

        } catch (IOException e) {
            LogUtils.e(TAG, "getTotalMemory(),操作异常: ", e);
        }
        // If reading failed the size stays 0, so a formatted zero size is returned.
        return Formatter.formatFileSize(mContext, initialMemory);
    }

    public static String getAvailMemory(Context mContext) {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // The system fills availMem and the other fields of mi in place.
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(mContext, mi.availMem);
    }

    public static String getVersionName(Context context) {
        // Returned unchanged when the package lookup throws NameNotFoundException.
        String version = "1.0.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e.toString());
        }
        return version;
    }

    /**
     * Creates the ID on the first call that finds no stored value: two random UUIDs of 36
     * characters each, 72 characters in all. It is then written under SP_KEY_DEVICE_ID, so later
     * calls return the stored string.
     */
    public static String getDeviceId() {
        PropertyStore propertyStore = new PropertyStore(App.getAppContext(), SdkConstants.CONFIG_FILE_NAME);
        String uuid = propertyStore.get(SP_KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString() + UUID.randomUUID().toString();
            propertyStore.put(SP_KEY_DEVICE_ID, uuid);
        }
        return uuid;
    }
}
