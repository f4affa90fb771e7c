/*
 * Shows a dialog when the account has been forced offline, and clears the session. start launches
 * this activity in a new task and passes the message from a failure body. onCreate then calls
 * showForceLogoutDialog, which first logs out silently: it clears the client utilities, the stored
 * force_logout flag, the app config, the background service (by broadcast), the SDK login and the
 * WebView cookies. It then shows a two-button dialog. The dialog field keeps the current dialog so
 * that a later call can dismiss it. logoutAndRelogin and sendForceLogoutCommand are separate exit
 * paths: the first closes the task's activities and can reopen login, the second sends a service
 * command.
 */
package com.jd.healthy.nankai.doctor.app.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseFullScreenActivity;
import com.weltetia.jdreact.plugin.network.Config;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.tcp.protocol.down.failure;

public class ForceLogoutActivity extends BaseFullScreenActivity {

    public static final String TAG = "ForceLogoutActivity";

    Dialog dialog;
    public static final String EXTRA_MSG_KEY = "MSG_KEY";

    /**
     * Exits the login session, clears cookies, closes all activities and optionally reopens the login page.
     */
    final void logoutAndRelogin(boolean relogin) {
        // Ends the SDK login, then clears the WebView cookies so that web pages no longer carry
        // the old session.
        ClientUtils.getLoginHelper().exitLogin(new ExitLoginAltCallback(this));
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and later use removeAllCookies; older versions only have removeAllCookie. The
        // createInstance call above sets up the sync manager that those older versions need.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        // After the cookies are removed, the client utilities are told that any cookie they hold
        // is stale.
        ClientUtils.markCookieStale();

        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity. The login page is then started fresh, but only when relogin is true.
        finishAffinity();
        if (relogin) {
            // Launch login page
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses a login activity already on the stack
            // instead of adding a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Runs the full logout without any UI. It does not finish any activity, so the caller decides
     * what happens to the screens afterward.
     */
    private void logoutSilently() {
        ClientUtils.logout();

        LogUtils.d(TAG, "force.logout.forceLogoutMode # relogin=false");

        PreferencesUtils.remove(PreferencesUtils.checkKey("force_logout"));

        AppConfig.getInstance().logout();

        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        // Sends command 1169 to the background service. This is the same value
        // sendForceLogoutCommand uses when relogin is false.
        intent.putExtra("what", 1169);
        AppConfig.getInstance().sendBroadcast(intent);

        ClientUtils.getLoginHelper().exitLogin(new ExitLoginCallback(this));

        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        ClientUtils.markCookieStale();
    }

    /**
     * Unlike logoutSilently, this calls logoutAndExit on the app config and lets relogin pick the
     * service command.
     */
    public void sendForceLogoutCommand(boolean relogin) {
        LogUtils.d(TAG, "force.logout.forceLogoutMode # relogin=" + relogin);

        // Clearing the reference means a later showForceLogoutDialog finds nothing to dismiss.
        dialog = null;

        PreferencesUtils.remove(PreferencesUtils.checkKey("force_logout"));

        AppConfig.getInstance().logoutAndExit();
        Intent intent = new Intent(TcpConstant.BROADCAST_SERVICE_COMMAND);
        // relogin true sends 1170 and false sends 1169 in the "what" extra.
        intent.putExtra("what", relogin ? 1170 : 1169);
        AppConfig.getInstance().sendBroadcast(intent);
    }

    /**
     * 账号被挤下线弹窗
     *
     * @param msg 显示在提示语上面的一段文字，有可能为空
     */
    public void showForceLogoutDialog(String msg) {
        LogUtils.d(TAG, "force.logout.forceLogout");

        // Dismisses an earlier dialog so that repeated force-logout notices do not pile up.
        if (dialog != null) {
            dialog.dismiss();
        }
        // The session is cleared before the dialog appears, so the dialog is shown over a state
        // that is already logged out.
        logoutSilently();
        Config.setPIN("");
        // A null or empty msg falls back to the default notice that the account was signed in on
        // another device.
        msg = TextUtils.isEmpty(msg) ? "您的账号已在其他终端登录，此终端无法发送或接收消息。若并非您本人操作，建议修改密码后重新登录。" : msg;

        LogoutKeepListener keepLogin = new LogoutKeepListener(this);

        LogoutConfirmListener callback = new LogoutConfirmListener(this);

        // The foreground flag is stored only when a gesture password is set.
        if (!TextUtils.isEmpty(MyInfo.mConfig.gesture_password)) {
            PreferencesUtils.putBoolean("isCurrentRunningForeground", true);
        }
        // Each listener is passed just before its button label (keepLogin with "退出", callback with
        // "重新登录"). The returned dialog is stored so a later call can dismiss it.
        dialog = jd.cdyjy.inquire.util.DialogUtil.showFixDialogWithOkCancel(this,
                "提示", msg,
                keepLogin, "退出", callback, "重新登录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The message extra may be missing, and then the default text is used.
        showForceLogoutDialog(getIntent().getStringExtra(EXTRA_MSG_KEY));
    }

    /**
     * @param body {@link jd.cdyjy.jimcore.tcp.protocol.down.failure.Body}
     */
    public static void start(Context context, Object body) {

        Intent intent = new Intent(context, ForceLogoutActivity.class);
        // NEW_TASK is required when context is not an activity, since a non-activity context has
        // no task to start the activity in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a failure.Body gives a message. A null body or any other type leaves the extra
        // unset, so the dialog shows its default text.
        final String msg = (body != null && body instanceof failure.Body) ? ((failure.Body) body).msg : null;
        if (body != null && body instanceof failure.Body) {
            intent.putExtra(EXTRA_MSG_KEY, msg);
        }

        context.startActivity(intent);
    }

}
