/*
 * Serves as the base for the app's fragments: loading indicators, subscriptions and a local
 * broadcast receiver. Most loading and request helpers hand off to the scheduler of the UI handler
 * held by AppConfig, and each does nothing when that handler is null. A separate request dialog is
 * handled locally. Rx subscriptions collect in a CompositeSubscription that is released when the
 * view is destroyed. A LocalBroadcastManager receiver, registered in onCreate and removed in
 * onDestroy, passes packet, send and service-command broadcasts to empty hooks that subclasses
 * override, and passes every other matched action to onLocalNotify.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.PermissionHelper;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

public class  BaseFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; each onCreate overwrites it with the simple name
     * of the fragment class created most recently.
     */
    public static String SIMPLE_NAME;
    private Dialog loadingDialog;
    /**
     * Holds the subscriptions added through subscribe or addSubscription until onDestroyView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    //标识数据接受器是否注册
    public boolean receiverRegistered = false;

    /**
     * The single receiver instance; it is set back to null once it has been unregistered.
     */
    private LocalLightweight localReceiver;

    //是否展示
    public boolean visible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SIMPLE_NAME = getClass().getSimpleName();
        // The receiver is registered for the fragment's whole life, from onCreate to onDestroy,
        // not only while its view exists.
        registerLocalNotifyReceiver();
    }

    public void showLoading(String msg, boolean cancelable) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(msg, cancelable);
        }
    }

    public void showLoading(String msg) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(msg, true);
        }
    }

    public void showLoading(int resId) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoadingText(getString(resId));
        }
    }

    public void showLoading() {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading();
        }
    }

    protected void hideLoading() {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().hideLoading();
        }
    }

    public void closeRequestDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void clearAllHttpRequest() {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().clearAllHttpRequest();
        }
    }

    protected UIPacketCollectorUtil getPacketCollector() {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            return uiHandler.getScheduler().getPacketCollector();
        }
        // Returns null when there is no UI handler, so callers have to check for it.
        return null;
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        // An RxJava 1 CompositeSubscription that has been unsubscribed immediately unsubscribes
        // anything added to it later, so a fresh one is needed for the next view.
        subscriptions = new CompositeSubscription();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalNotifyReceiver();
    }

    public boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public void registerLocalNotifyReceiver() {
        // Unregistering first stops repeated calls from registering twice; receiverRegistered
        // becomes true even if the registration below then throws.
        unregisterLocalNotifyReceiver();
        receiverRegistered = true;
        try {
            if (localReceiver == null) {
                localReceiver = new LocalLightweight();
            }

            IntentFilter intentFilter = new IntentFilter();
            LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(getContext());
            // Listens for "local.notify" and the three TCP actions; LocalLightweight decides which
            // hook each one reaches.
            intentFilter.addAction("local.notify");
            // The IM core's packets and service commands reach onMessageReceive, onMessageSend and
            // onUpdateInitStatus through the same receiver.
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
            intentFilter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
            lbc.registerReceiver(localReceiver, intentFilter);

        } catch (Exception e) {
        }
    }

    /**
     * Hook for "local.notify" and for any other received action that is not one of the three TCP
     * actions.
     */
    public void onLocalNotify(Intent intent) {

    }

    public void unregisterLocalNotifyReceiver() {
        receiverRegistered = false;
        try {
            if (localReceiver != null) {
                LocalBroadcastManager lbc = LocalBroadcastManager.getInstance(getContext());
                lbc.unregisterReceiver(localReceiver);
                localReceiver = null;
            }
        } catch (Exception e) {
            LogUtils.d(BaseFragment.class.getSimpleName(), "onDestroy= # BaseHelper.unregisterLocalNotifyReceiver:Exception:=" + e.toString());
        }
    }

    public void onUpdateInitStatus(int state, Object object, Object object2) {

    }

    public void onRefreshData() {

    }

    protected void showLoading(HttpTaskRunner runner) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(runner);
        }
    }

    public void onMessageReceive(BaseMessage Id) {

    }

    public void onMessageSend(BaseMessage Id) {

    }

    public final class LocalLightweight extends BroadcastReceiver {

        /**
         * Packet broadcasts carry the message in "obj1"; a service command carries its code in
         * "what" (-1 if absent) and two payloads in "obj1" and "obj2".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TcpConstant.BROADCAST_PACKET_RECEIVED.equals(action)) {
                BaseFragment.this.onMessageReceive((BaseMessage) intent.getSerializableExtra("obj1"));
            } else if (TcpConstant.BROADCAST_PACKET_SEND.equals(action)) {
                BaseFragment.this.onMessageSend((BaseMessage) intent.getSerializableExtra("obj1"));
            } else if (TcpConstant.BROADCAST_SERVICE_COMMAND.equals(action)) {
                BaseFragment.this.onUpdateInitStatus(intent.getIntExtra("what", -1), intent.getSerializableExtra("obj1"), intent.getSerializableExtra("obj2"));
            } else {
                BaseFragment.this.onLocalNotify(intent);
            }
        }
    }

    /**
     * Always returns false, whether or not a UI handler exists.
     */
    protected boolean beforeSendMessage(HttpTaskRunner Id) {

        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().beforeSendMessage(Id);
        }
        return false;
    }

    public void showLoading(HttpTaskRunner requestId, String msg, boolean cancelable) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(requestId, msg, cancelable);
        }
    }

    public void showLoading(HttpTaskRunner requestId, String msg) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(requestId, msg, true);
        }
    }

    public void showRequestDialog() {
        // Replaces the loadingDialog reference, so isLoading and closeRequestDialog only see the
        // dialog created most recently.
        loadingDialog = DialogUtil.createRequestDialogNoBackground(getActivity());
        if (loadingDialog != null) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    public void onBecomeVisible() {
        // Only flips the visible flag, which starts out true.
        visible = true;
    }

    public void onBecomeInvisible() {
        visible = false;
    }

    public void showLoadingText(String msg) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoadingText(msg);
        }
    }

    public void showLoading(boolean cancelable, String msg) {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            uiHandler.getScheduler().showLoading(cancelable, msg);
        }
    }

    public void showLoadingWithoutMessage() {
        TaskExecutor uiHandler = AppConfig.getInstance().getUiHandler();
        if (uiHandler != null) {
            // The cast to String selects the (String, boolean) overload of showLoading.
            uiHandler.getScheduler().showLoading((String) null, true);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // The runnable is dropped when the fragment is detached or its activity is finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    protected void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    protected void addSubscription(Subscription subscription) {
        subscribe(subscription);
    }

    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void dismissRequestDialog() {
        closeRequestDialog();
    }

    public void unregisterLocalReceiver() {
        unregisterLocalNotifyReceiver();
    }

    public void showMessage(String msg) {
        // getContext is null while the fragment is detached, so the toast is skipped.
        if (getContext() != null) Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastRes(int resId) {
        if (getContext() != null) showMessage(getString(resId));
    }

    public void showStatusMessage(boolean success, String msg) {
        // The success flag does not affect the output; only the message is shown.
        showMessage(msg);
    }
}
