/*
 * Static entry points that build intents for the inquiry screens and launch them, plus small
 * helpers that return listeners or show dialogs. Extras travel under fixed string keys. The two
 * launchers that want a result, openFilePicker and openImagePreview, cast the given Context to
 * Activity and call startActivityForResult, so the result returns to that activity. Camera
 * launches go through CameraLauncher after a path check, and the cache-clear toast travels from a
 * worker thread to a handler.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.util.CameraLauncher;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

public class InquireNavigator {

    public final static int REQUEST_CODE_1004 = 1004;
    public final static int REQUEST_CODE_1006 = 1006;
    public final static int REQUEST_CODE_1007 = 1007;
    public final static int REQUEST_CODE_1008 = 1008;

    public final static int REQUEST_CODE_1011 = 1011;

    public final static int REQUEST_CODE_1013 = 1013;

    public final static int REQUEST_CODE_1014 = 1014;

    public final static int REQUEST_CODE_1015 = 1015;

    public static void b(Context context) {
    }

    /**
     * Posts a result to a handler that shows the cache clearing toast
     *
     * @param activity
     */
    public static void showCacheClearResult(Activity activity) {
        // The handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the main thread; the worker thread only posts a message to it.
        Handler handler = new CacheClearResultHandler(activity);
        new MessageSenderThread(handler).start();
    }

    /**
     * 首页 导航
     */
    public static void openInquirePages(Context context) {
        Intent intent = new Intent(context, ActivityInquirePages.class);
        // REORDER_TO_FRONT brings an ActivityInquirePages that is already running to the front
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * 首页 导航（带pin、token参数）
     *
     * @param context
     */
    public static void openInquirePages(Context context, String pin, String token) {
        Intent intent = new Intent(context, ActivityInquirePages.class);
        // This is the same launch as the no-argument overload, with pin and token added as extras.
        intent.putExtra("pin", pin);
        intent.putExtra("token", token);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static View.OnClickListener finishOnClick(final Activity finisher) {
        // Returns a new listener on each call; a click on the view finishes the given activity.
        return new FinishActivityClickListener(finisher);
    }

    /**
     * 聊天 导航
     */
    public static void openChatting(Context context, String uid, String uidType) {
        Intent intent = new Intent(context, ActivityChatting.class);
        // The uidType argument is stored under both value2 and inquireId, and type is fixed at 1.
        intent.putExtra("uid", uid);
        intent.putExtra("value2", uidType);
        intent.putExtra("inquireId", uidType);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void openCamera(Context context, String photoPath, int callbackCode) {
        // A null or empty photoPath returns without launching the camera.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        CameraLauncher.launchCamera(context, photoPath, callbackCode);
    }

    public static void openCamera(Fragment fragment, String photoPath, int callbackCode) {
        // This is the same path check as the Context overload, but CameraLauncher receives the
        // fragment instead.
        if (TextUtils.isEmpty(photoPath)) {
            return;
        }

        CameraLauncher.launchCamera(fragment, photoPath, callbackCode);
    }

    /**
     * 上传文件 导航
     */
    public static void openFilePicker(final Context context, int callbackCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//任意类型，任意后缀
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // context must be an Activity: the cast sits inside the try, but only
        // ActivityNotFoundException is caught, printed and swallowed, so a ClassCastException
        // still propagates.
        try {
            ((Activity) context).startActivityForResult(Intent.createChooser(intent, "选择发送的文件"), callbackCode);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 图片预览 导航
     */
    public final static int REQUEST_IMAGE_PREVIEW = 1018;
    public static void openImagePreview(Context context, TbChatMessages message, String uid, String uidType) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        // The message goes in as a Serializable under image and uidType goes under gid. context
        // must be an Activity, the result comes back with REQUEST_IMAGE_PREVIEW, and
        // overridePendingTransition(0, 0) turns off the opening animation.
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", message);
        bundle.putString("uid", uid);
        bundle.putString("gid", uidType);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_PREVIEW);
        ((Activity)context).overridePendingTransition(0, 0);
    }

    public static void requestChattingShow(Context context, String uid, String uidType) {
        // Sends a broadcast through InquireBroadcasts rather than starting an activity here.
        InquireBroadcasts.sendChattingShow(context, uid, uidType);
    }

    /**
     * gif 预览 导航
     */
    public static void openGifPreview(Context context, TbChatMessages message) {
        Intent intent = new Intent(context, ActivityGifImagePreview.class);
        // The message is passed as one extra, and the activity starts without a result request.
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    static public void showLogoutDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(R.string.ddtl_dialog_menu_surelogout);
        // Each button's listener only dismisses the dialog.
        builder.setPositiveButton(android.R.string.yes, new PositiveDismissListener());
        builder.setNegativeButton(android.R.string.no, new NegativeDismissListener());
        builder.show();
    }
}
