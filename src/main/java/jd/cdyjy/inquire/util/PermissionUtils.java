/*
 * Checks and requests Android runtime permissions for single permissions, groups of permissions,
 * microphone access and overlay drawing. The single-permission checkers call the listener's
 * hasPermission at once when the permission is already held. Otherwise they issue a system request
 * under a fixed request code, and the answer arrives later in the activity's result callback.
 * There, processPermissionResult maps the code back to a permission through
 * getPermissionByRequestCode and classifies the outcome. Microphone access is judged by a real
 * recording probe, and a flag kept through PreferencesUtils tells a first request from a repeat.
 * The group requests go through RxPermissions and report once, after every answer, through
 * RequestPermissionsCallback.
 */
package jd.cdyjy.inquire.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action0;
import rx.functions.Action1;

import java.util.ArrayList;

/**
 * All members are static and no state is kept here apart from the record-audio flag stored in
 * preferences; a request made here is matched to its answer only through the request-code
 * constants below.
 */
public class PermissionUtils {

    /**
     * These three values are produced only by processPermissionResult, which always ends on one of
     * them.
     */
    public static final int PERMISSION_RESULT_OK = 1; //权限被允许
    public static final int PERMISSION_RESULT_FAILED = 2; //权限没被允许
    public static final int PERMISSION_RESULT_NO_REQUEST = 3; //权限没被允许，已被勾不再提示

    /**
     * Each code is handed to requestPermissions or startActivityForResult and comes back in the
     * activity's result callback, so the codes must stay distinct from any other request codes
     * that activity uses.
     */
    public static final int PERMISSION_REQUESTCODE_CALL_PHONE = 65; //允许打电话请求码
    public static final int PERMISSION_REQUESTCODE_CAMERA = 66;//允许照相请求码
    public static final int PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE = 67;//允许读外部存储请求码
    public static final int PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE = 68; //允许写外部存储请求码
    public static final int PERMISSION_REQUESTCODE_RECEIVE_SMS = 69; //允许收到短信请求码
    public static final int PERMISSION_REQUESTCODE_RECORD_AUDIO = 70; //允许录音请求码
    public static final int PERMISSION_REQUESTCODE_FRAGMENT_CAMERA = 71; //在fragment中允许照相请求码

    public static final int PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE_FRAGMENT = 72;//在fragment中允许读外部存储请求码
    public static final int PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT = 73; //在fragment中允许写外部存储请求码
    public static final int PERMISSION_REQUESTCODE_CONTACT_READ = 74; //允许读联系人请求码
    public static final int PERMISSION_REQUESTCODE_PHONE_STATE = 75; //允许读取手机状态请求码
    public static final int PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW = 76; //允许绘制浮窗的请求码

    /**
     * hasPermission is called synchronously, and only when the permission is already held;
     * permissionCancel is called only from the cancel button of the record-audio dialogs. When a
     * system request is issued instead, neither method runs, and the caller has to handle the
     * answer in its own permission result callback.
     */
    public interface PermissionCheckResult {
        void hasPermission();

        void permissionCancel();
    }

    /** 检查允许照相的权限 */
    public static void checkCameraPermission(final Activity activity, PermissionCheckResult listener) {
        String permisson = Manifest.permission.CAMERA;
        boolean hasPermission = checkPermission(activity, permisson);
        if (hasPermission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            // Uses the fragment camera code 71; getPermissionByRequestCode maps both 66 and 71
            // back to CAMERA, so either code classifies correctly in processPermissionResult.
            requestPermission(activity, permisson, PERMISSION_REQUESTCODE_FRAGMENT_CAMERA);
        }
    }

    /** 检查允许录音的权限 */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static boolean checkRecordAudioPermission(final Activity activity, final PermissionCheckResult listener) {
        // The probe actually opens the microphone, so this is true only when audio can really be
        // read, not merely when the permission flag is granted.
        boolean hasRecord = hasRecordPermission();
        if (hasRecord) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            final String permisson = Manifest.permission.RECORD_AUDIO;
            // Before the first request nothing can have been refused, so only the system prompt
            // shows then.
            boolean askedBefore = PreferencesUtils.getBoolean(permisson, false);
            // Set before requesting so that the next call sees askedBefore as true; the flag is
            // stored under the raw permission name without checkKey, so it is shared by every
            // account on the device.
            PreferencesUtils.putBoolean(permisson, true);
            // A true result means no request was made because the system wants an explanation
            // first; the dialog shows that explanation, and its OK button then requests directly
            // through requestPermissionOnly, skipping the rationale check.
            boolean hasRational = requestPermission(activity, permisson, PERMISSION_REQUESTCODE_RECORD_AUDIO);
            if (hasRational) {
                DialogUtil.showDialogWithOkCancel(activity, activity.getString(R.string.ddtl_permission_audio_failer),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissionOnly(activity, permisson, PERMISSION_REQUESTCODE_RECORD_AUDIO);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.permissionCancel();
                                }
                            }
                        });
            } else if (askedBefore) {
                // Here requestPermission has already issued the system request. Asked before with no
                // rationale due, the answer cannot change (refused for good, or held while the probe
                // still fails), so the dialog's OK opens the app settings screen instead.
                DialogUtil.showDialogWithOkCancel(activity, activity.getString(R.string.ddtl_permission_audio_failer),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goSystemSetting(activity);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.permissionCancel();
                                }
                            }
                        });
            }
        }
        // 只有在有权限且回调不为空时返回 true
        return hasRecord && listener != null;
    }

    /** 检查允许在SD卡写入的权限 */
    public static void checkSDCardPermission(Activity activity, PermissionCheckResult listener) {
        String permisson = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean hasPermission = checkPermission(activity, permisson);
        if (hasPermission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            // Code 73 maps back to WRITE_EXTERNAL_STORAGE, so processPermissionResult can classify
            // the answer.
            requestPermission(activity, permisson, PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT);
        }
    }

    /** 检查读联系人的权限 */
    public static void checkPhoneContactPermission(Activity activity, PermissionCheckResult listener) {
        final String permission = Manifest.permission.READ_CONTACTS;
        boolean hasReadContact = checkPermission(activity, permission);
        if (hasReadContact) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            requestPermission(activity, permission, PERMISSION_REQUESTCODE_CONTACT_READ);
        }
    }

    /** 检查读外部存储的权限 */
    public static void checkStorageReadPermission(Activity activity, PermissionCheckResult listener) {
        final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean hasPemission = checkPermission(activity, permission);
        if (hasPemission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            requestPermission(activity, permission, PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE);
        }
    }

    /** 检查打电话的权限 */
    public static void checkPhoneCallPermission(Activity activity, PermissionCheckResult listener) {
        final String permission = Manifest.permission.CALL_PHONE;
        boolean hasPemission = checkPermission(activity, permission);
        if (hasPemission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            requestPermission(activity, permission, PERMISSION_REQUESTCODE_CALL_PHONE);
        }
    }

    /** 检查读取手机状态的权限 */
    public static void checkPhoneStatePermission(Activity activity, PermissionCheckResult listener) {
        final String permission = Manifest.permission.READ_PHONE_STATE;
        boolean hasPemission = checkPermission(activity, permission);
        if (hasPemission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            requestPermission(activity, permission, PERMISSION_REQUESTCODE_PHONE_STATE);
        }
    }

    /** 检查绘制浮窗的权限 */
    public static void checkAlertWindowPermission(Activity activity, PermissionCheckResult listener) {
        final String permission = Manifest.permission.SYSTEM_ALERT_WINDOW;
        // From Android 6.0 (M) on, overlay drawing is a special setting rather than a runtime
        // permission, so Settings.canDrawOverlays decides it; older versions use the ordinary
        // granted check.
        boolean hasPemission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? Settings.canDrawOverlays(activity) : checkPermission(activity, permission);
        if (hasPemission) {
            if (listener != null) {
                listener.hasPermission();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later the user is sent to this package's overlay settings page, and
                // control returns through onActivityResult with code 76 rather than through the
                // permission result callback.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW);
            } else {
                requestPermission(activity, permission, PERMISSION_REQUESTCODE_SYS_ALERT_WINDOW);
            }
        }
    }

    /**
     * 检测权限是否给过
     *
     * @param context    context
     * @param permission 要检测的权限
     * @return true-已给，false-未给
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检测多项权限是否给过
     *
     * @param context     context
     * @param permissions 要检测的权限
     * @return null-都给了，not null-没给的
     */
    public static ArrayList<String> checkPermissions(Context context, String... permissions) {
        // Null is returned both when everything is granted and when no permissions are passed, so
        // callers test for null rather than for an empty list. Example: CAMERA granted and
        // CALL_PHONE not gives [CALL_PHONE], with the order following the arguments.
        if (permissions != null && permissions.length > 0) {
            ArrayList<String> notGrantedPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                    notGrantedPermissions.add(permission);
            }
            return notGrantedPermissions.isEmpty() ? null : notGrantedPermissions;
        }
        return null;
    }

    /**
     * toast提示权限
     *
     * @param permissions <permission, permissionName>
     * @return 是否所有权限都已给
     */
    @SuppressWarnings("unchecked")
    public static boolean checkPermissionsAndToast(Context context, Pair<String, String>... permissions) {
        // Stops at the first missing permission, so the toast names only that one even when
        // several are missing; info.second supplies the display name.
        if (permissions == null || permissions.length == 0)      //无权限要求
        {
            return true;
        }
        for (Pair<String, String> info : permissions) {
            if (!PermissionUtils.checkPermission(context, info.first)) {
                ToastUtils.showToast(context, "请打开 " + info.second + " 权限");
                return false;
            }
        }
        return true;
    }

    /**
     * toast提示权限，权限都已给时执行 action
     *
     * @param permissions <permission, permissionName>
     */
    @SuppressWarnings("unchecked")
    public static void checkPermissionsAndDo(Context context, Runnable action, Pair<String, String>... permissions) {
        // Nothing is requested here; the action runs synchronously only when every listed
        // permission is already held.
        if (checkPermissionsAndToast(context, permissions) && action != null) {
            action.run();
        }
    }

    /**
     * Requests unconditionally, without looking at the rationale state; it is used once the user
     * has accepted the explanation dialog.
     */
    public static void requestPermissionOnly(Activity activity, String permission, int requestCode) {
        String[] permissions = new String[]{permission};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 请求权限，需要展示权限说明时不请求
     *
     * @param permission  权限
     * @param requestCode 请求码
     * @return 是否需要展示权限说明
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        // Example: a permission refused once without "never ask again" makes the rationale check
        // true, so nothing is requested and true is returned. A permission never asked, or refused
        // for good, gives false and the request is issued; after a permanent refusal the system
        // answers denied without showing a prompt.
        boolean shouldShowPermissionRational = false;
        String[] permissions = new String[]{permission};
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } else {
            shouldShowPermissionRational = true;
        }

        return shouldShowPermissionRational;
    }

    /** 是否应展示权限说明（false 时可能已勾选不再提醒） */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * 判断是否允许了权限
     *
     * @return PERMISSION_RESULT_OK、PERMISSION_RESULT_FAILED 或 PERMISSION_RESULT_NO_REQUEST
     */
    public static int processPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResult) {
        // Only the first entries of permissions and grantResult are inspected, which fits the
        // single-permission requests made in this class. A permission that does not match the code
        // counts as FAILED. Example: code 70, permissions [RECORD_AUDIO] and grantResult [DENIED]
        // give NO_REQUEST when no rationale is due, and stay FAILED when one is.
        String permission = getPermissionByRequestCode(requestCode);
        int result = 0;
        if (permissions != null && permissions.length > 0 && permissions[0].equals(permission) && grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
            result = PERMISSION_RESULT_OK;
        } else {
            result = PERMISSION_RESULT_FAILED;
        }

        //权限被拒绝且不再提醒时返回 PERMISSION_RESULT_NO_REQUEST
        if (PERMISSION_RESULT_FAILED == result && !shouldShowRationale(activity, permission)) {
            result = PERMISSION_RESULT_NO_REQUEST;
        }
        return result;
    }

    /**
     * Reverses the request codes: each activity/fragment pair maps to the same permission, and any
     * code not listed, 76 included, yields null.
     */
    public static String getPermissionByRequestCode(int requestCode) {
        String permission = null;
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_CAMERA:
            case PERMISSION_REQUESTCODE_FRAGMENT_CAMERA:
                permission = Manifest.permission.CAMERA;
                break;
            case PERMISSION_REQUESTCODE_CALL_PHONE:
                permission = Manifest.permission.CALL_PHONE;
                break;
            case PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE:
            case PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE_FRAGMENT:
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE:
            case PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE_FRAGMENT:
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case PERMISSION_REQUESTCODE_RECEIVE_SMS:
                permission = Manifest.permission.RECEIVE_SMS;
                break;
            case PERMISSION_REQUESTCODE_RECORD_AUDIO:
                permission = Manifest.permission.RECORD_AUDIO;
                break;
            case PERMISSION_REQUESTCODE_CONTACT_READ:
                permission = Manifest.permission.READ_CONTACTS;
                break;
            case PERMISSION_REQUESTCODE_PHONE_STATE:
                permission = Manifest.permission.READ_PHONE_STATE;
                break;
        }
        return permission;
    }

    /** 根据权限获取请求码，未知权限返回 0 */
    public static int getRequestCodeByPermission(String permission) {
        // Where two codes share a permission, the activity code is returned, so CAMERA gives 66
        // and not 71; a null argument makes the string switch throw NullPointerException.
        switch (permission) {
            case Manifest.permission.CALL_PHONE:
                return PERMISSION_REQUESTCODE_CALL_PHONE;
            case Manifest.permission.CAMERA:
                return PERMISSION_REQUESTCODE_CAMERA;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return PERMISSION_REQUESTCODE_READ_EXTERNAL_STORAGE;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return PERMISSION_REQUESTCODE_WRITE_EXTERNAL_STORAGE;
            case Manifest.permission.RECORD_AUDIO:
                return PERMISSION_REQUESTCODE_RECORD_AUDIO;
            case Manifest.permission.RECEIVE_SMS:
                return PERMISSION_REQUESTCODE_RECEIVE_SMS;
            case Manifest.permission.READ_CONTACTS:
                return PERMISSION_REQUESTCODE_CONTACT_READ;
            case Manifest.permission.READ_PHONE_STATE:
                return PERMISSION_REQUESTCODE_PHONE_STATE;
            default:
                return 0;
        }
    }

    /** 获取权限的显示名称 */
    private static String getPermissionName(String permission) {
        switch (permission) {
            case Manifest.permission.READ_PHONE_STATE:
                return "获取手机信息";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "读写手机内存";
            default:
                return "未知权限";
        }
    }

    /**
     * 快速跳转系统执行权限设置
     */
    private static void goSystemSetting(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an activity; the
        // app details page of this package is where permissions refused for good can be switched
        // back on.
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception localException) {
            // 跳转失败时忽略
        }
    }

    /**
     * 通过实际开始录音并读取数据来判断是否有录音权限
     *
     * @return 是否能录音
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static boolean hasRecordPermission() {
        // 8000 Hz mono 16-bit PCM with the minimum buffer keeps the probe small; the 640-byte read
        // is 320 samples, which is 40 ms at 8000 Hz.
        boolean hasPermission = false;
        int sampleRateInHz = 8000;
        int channelConfig = AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        byte[] tmpBuf = new byte[640];
        AudioRecord audioRecord = null;
        try {
            // Construction or startRecording can throw when the recorder cannot be set up; the
            // recorder is released on every exit path so the microphone is not left held.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRateInHz, channelConfig, audioFormat, minBufferSize);
            audioRecord.startRecording();

        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }

        int audioStatus = audioRecord.getRecordingState();
        // startRecording can return without throwing while the recorder is not in the recording
        // state, so the state is checked before any read.
        if (audioStatus != AudioRecord.RECORDSTATE_RECORDING) {
            hasPermission = false;
            audioRecord.stop();
            audioRecord.release();
            return hasPermission;
        }

        // A read returning zero or a negative error code means no audio arrived, which also counts
        // as no access.
        if (audioRecord.read(tmpBuf, 0, 640) <= 0) {
            hasPermission = false;
            audioRecord.stop();
            audioRecord.release();
            return hasPermission;
        }

        hasPermission = true;
        audioRecord.stop();
        audioRecord.release();
        return hasPermission;
    }

    /**
     * 请求权限(用在activity)
     *
     * @param activity  activity
     * @param callback  回调函数
     * @param permisson  权限列表
     */
    public static void requestPermissionsWithoutAlert(final Activity activity, final RequestPermissionsCallback callback, String... permisson) {
        // Both flags start true, and the per-permission callback only ever clears them. The completion callback
        // therefore reports all granted only if no denial cleared the flag before it ran. callback
        // must be non-null, since it is invoked without a check.
        final PermissionResult result = new PermissionResult(true, true);
        // requestEach emits one Permission per requested name, and doOnCompleted runs after the
        // last emission, so the summary sees every answer. Example: CAMERA granted and CALL_PHONE
        // denied clear granted, so onSomePermissionDenied is called once.
        new RxPermissions(activity).requestEach(permisson)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (result.granted)
                            callback.onAllPermissionsGranted();
                        else
                            callback.onSomePermissionDenied();
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            // Denied permission without ask never again
                            if (permission.shouldShowRequestPermissionRationale) {
                                result.granted = false;
                            } else {
                                // Denied permission with ask never again
                                result.granted = false;
                                result.shouldShowRequestPermissionRationale = false;
                            }
                        }
                    }
                });

    }

    /**
     * 请求权限(用在activity)，未全部允许时toast提示
     *
     * @param activity  activity
     * @param callback  回调函数
     * @param permissions  权限列表 <permission, permissionName>
     */
    public static void requestPermissionsWithoutAlertAndToast(final Activity activity, final RequestPermissionsCallback callback, final Pair<String, String>... permissions) {
        // Same flow as requestPermissionsWithoutAlert; the Pair names are copied into the plain
        // array RxPermissions takes, while the pairs themselves are kept for the toast.
        final PermissionResult result = new PermissionResult(true, true);
        String[] permissionArray = new String[permissions.length];
        for(int i = 0; i < permissions.length; i++) {
            permissionArray[i] = permissions[i].first;
        }
        new RxPermissions(activity).requestEach(permissionArray)
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        if (result.granted)
                            callback.onAllPermissionsGranted();
                        else {
                            // Re-reads the current grant state once all answers are in and toasts
                            // the first permission still missing, before the callback runs.
                            PermissionUtils.checkPermissionsAndToast(activity, permissions);
                            callback.onSomePermissionDenied();
                        }
                    }
                })
                .subscribe(new Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (!permission.granted) {
                            // Denied permission without ask never again
                            if (permission.shouldShowRequestPermissionRationale) {
                                result.granted = false;
                            } else {
                                // Denied permission with ask never again
                                result.granted = false;
                                result.shouldShowRequestPermissionRationale = false;
                            }
                        }
                    }
                });

    }

    /**
     * One of the two methods is called once per request, when the RxPermissions stream completes.
     */
    public interface RequestPermissionsCallback {
        /** 允许所有权限 */
        void onAllPermissionsGranted();

        /** 某些权限没有通过 */
        void onSomePermissionDenied();
    }

    /**
     * A mutable holder lets the anonymous Rx callbacks, which can capture only final locals,
     * update a shared outcome.
     */
    private static class PermissionResult {
        boolean granted;
        boolean shouldShowRequestPermissionRationale;

        PermissionResult(boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }
}
