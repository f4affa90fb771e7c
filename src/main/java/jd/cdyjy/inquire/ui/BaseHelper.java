/*
 * Bundles per-Activity UI support: request dialogs tied to a cancellable HttpTaskRunner, reusable
 * toasts, a list of HTTP tasks, a thread pool created on demand, and two broadcast receivers whose
 * events end up in HelperCallback. Local "local.notify" intents pass through UIBCLocalLightweight
 * to onLocalNotify. TCP service intents pass through BCServiceNotify to onServiceNotify, which
 * lets dispatchServiceCommand handle contact and result codes first, then force-logs-out on 1040
 * and hands anything else to onServiceCommand. destroy must be called when the Activity ends: it
 * sets the destroyed flag that event paths check, cancels tasks, unregisters receivers, drops
 * activity and callback, and shuts the pool.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ForceLogoutHelper;
import com.jd.push.ExceptionLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ContactManager;
import jd.cdyjy.inquire.broadcast.BCServiceNotify;
import jd.cdyjy.inquire.broadcast.BroadcastSender;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DialogUtil;
import jd.cdyjy.inquire.util.ExecutorThreadPool;
import jd.cdyjy.inquire.util.UIPacketCollectorUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpTaskRunner;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tools.ErpInfoGet;

public class BaseHelper
{
    private static final String TAG = "BaseHelper";

    /**
     * Set once by destroy and never reset; the broadcast entry points and the UI-thread post for
     * code 1185 check it because callback is null after destroy.
     */
    boolean destroyed = false;
    /**
     * One Toast shared by showLongToast and showShortToast; later calls only change its text, and
     * any exception resets it to null so the next call builds a new one.
     */
    protected Toast toast;
    protected Toast customToast;

    /** 请求中弹出的Dialog **/
    private Dialog requestDialog = null;

    /** 请求中弹出的透明Dialog **/
    private Dialog noBackgroundDialog = null;
    /**
     * The task bound to whichever request dialog is open; both dialogs share this one field,
     * cancelling either dialog cancels it, and dismissing either clears it.
     */
    private HttpTaskRunner httpTask;
    /** 网络请求的任务列表 **/
    protected ArrayList<HttpTaskRunner> httpTasks = new ArrayList<HttpTaskRunner>();

    /**
     * Created lazily by executeTask and set back to null by shutdownThreadPool, so a task
     * submitted after shutdown gets a fresh pool.
     */
    private ExecutorThreadPool threadPool;

    /** 远程数据接收器 */
    private BCServiceNotify serviceReceiver;
    /** 本地数据接收器 */
    private UIBCLocalLightweight localReceiver;

    /**
     * Set to null by destroy; the toast and prompt methods check for null, but the starter,
     * foreground and receiver methods need it to be set.
     */
    Activity activity;
    HelperCallback callback;

    /**
     * 消息包收集器
     */
    private final UIPacketCollectorUtil packetCollector;

    private TextView promptText;
    private ImageView promptIcon;

    /**
     * With reg false nothing is registered and no broadcast reaches callback until
     * registerLocalReceiver or registerServiceReceiver is called; the packet collector is created
     * in both cases.
     */
    public BaseHelper(Activity a, HelperCallback cb, boolean reg)
    {
        activity = a;
        callback = cb;

        packetCollector = new UIPacketCollectorUtil();

        if(reg)
        {
            registerLocalReceiver();
            registerServiceReceiver();
        }
    }

    public UIPacketCollectorUtil getPacketCollector()
    {
        return packetCollector;
    }

    public void onRelease(){};

    /**
     * Holds the helper only until detach, so a broadcast that arrives after unregistering is
     * dropped and the receiver no longer keeps the helper reachable.
     */
    public final class UIBCLocalLightweight extends BroadcastReceiver
    {

        BaseHelper owner;

        public UIBCLocalLightweight(BaseHelper helper)
        {
            owner = helper;
        }

        public void detach()
        {
            owner = null;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ( owner != null )
            {
                owner.onLocalNotify(intent);
            }
        }

    }

    /**
     * The flag is set first so broadcasts arriving during teardown are dropped; receivers are
     * unregistered before activity is nulled because unregistering needs the activity as context.
     */
    public void destroy()
    {
        destroyed = true;
        cancelAllHttpTasks();
        dismissRequestDialog();

        unregisterLocalReceiver();
        unregisterServiceReceiver();

        activity = null;
        callback = null;

        shutdownThreadPool();
    }

    public void shutdownThreadPool()
    {
        if ( threadPool != null )
        {
            threadPool.shutdown();
            threadPool = null;
        }
    }

    /**
     * Creates the pool on first use, so work can be submitted again even after shutdownThreadPool.
     */
    public void executeTask(final Runnable command)
    {
        if ( threadPool == null )
        {
            threadPool = new ExecutorThreadPool();
        }
        threadPool.execute(command);
    }

    // ---------------------------------------------------------------- request dialog

    public void setHttpTask(HttpTaskRunner httpTask)
    {
        this.httpTask = httpTask;
    }

    /**
     * The dialog object is kept for reuse; clearing httpTask means a later cancel of a re-shown
     * dialog does not cancel the old task.
     */
    public void dismissRequestDialog()
    {
        if ( requestDialog != null )
            requestDialog.dismiss();

        httpTask = null;
    }

    /**
     * Binds the task so a user cancel stops it, then shows the dialog through the overload with a
     * null message.
     */
    public void showRequestDialog(HttpTaskRunner task, String message, boolean cancel)
    {
        this.httpTask = task;
        showRequestDialog((String)null,cancel);
    }

    /**
     * The dialog is built once with the listener; later calls dismiss and re-show the same
     * instance, so message only matters on the first call.
     */
    public void showRequestDialog(String message, boolean cancel)
    {
        if ( requestDialog != null )
        {
            requestDialog.dismiss();
        }
        else
        {
            if ( TextUtils.isEmpty(message) )
                requestDialog = DialogUtil.createRequestDialog(activity, null);
            else
                requestDialog = DialogUtil.createRequestDialog(activity, message);

            if ( requestDialog != null )
            {
                requestDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    public void onCancel(DialogInterface dialog)
                    {
                        // httpTask is read when the cancel happens, so the task cancelled is
                        // whichever one is current then, not the one present when the listener was
                        // set.
                        if ( httpTask != null )
                        {
                            httpTask.cancel();
                            httpTask = null;
                        }
                        // onRequestCancel runs even when there is no task to cancel.
                        callback.onRequestCancel();
                    }
                });
            }
        }

        if ( requestDialog != null )
        {
            requestDialog.show();
            // Cancelable is set on every call, so the latest cancel argument wins for the reused
            // dialog.
            requestDialog.setCancelable(cancel);
        }
    }

    // ---------------------------------------------------------------- no background request dialog

    public void dismissNoBackgroundDialog()
    {
        if (noBackgroundDialog != null)
            noBackgroundDialog.dismiss();

        httpTask = null;
    }

    /**
     * Same create-once and re-show pattern as showRequestDialog, for the transparent dialog;
     * because httpTask is shared, this replaces the task the other dialog would cancel.
     */
    public void showNoBackgroundRequestDialog(HttpTaskRunner task, boolean cancel)
    {
        this.httpTask = task;

        if (noBackgroundDialog != null)
        {
            noBackgroundDialog.dismiss();
        }
        else
        {
            noBackgroundDialog = DialogUtil.createRequestDialogNoBackground(activity);

            if (noBackgroundDialog != null)
            {
                noBackgroundDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    public void onCancel(DialogInterface dialog)
                    {
                        if (httpTask != null)
                        {
                            httpTask.cancel();
                            httpTask = null;
                        }
                        callback.onRequestCancel();
                    }
                });
            }
        }

        if (noBackgroundDialog != null)
        {
            noBackgroundDialog.show();
            noBackgroundDialog.setCancelable(cancel);
        }
    }

    // ---------------------------------------------------------------- toast

    public void showLongToast(String message)
    {
        // Skips showing when the Activity is gone or finishing; any exception from the toast only
        // resets it.
        if(activity==null||activity.isFinishing())
        {
            return;
        }
        try{
            if (toast == null)
            {
                toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
            }
            toast.setText(message);
            toast.show();
        }catch(Exception e){
            toast=null;
        }
    }

    public void cancelToast()
    {
        if(toast != null)
        {
            toast.cancel();
        }
    }

    /**
     * Unlike showLongToast there is no activity check; an exception from making or showing the
     * toast just resets it to null.
     */
    public void showShortToast(String message)
    {
        try
        {
            if (toast == null)
            {
                toast = Toast.makeText(activity, null, Toast.LENGTH_LONG);
            }
            toast.setText(message);
            toast.show();
        }
        catch (Exception e)
        {
            toast = null;
        }
    }

    /**
     * The custom view is inflated once and its icon and text views are kept for reuse; success
     * picks the icon, and an empty p hides the text so only the icon shows.
     */
    public void showPrompt(boolean success, String p)
    {
        if(activity==null||activity.isFinishing())
        {
            return;
        }
        try{
            if(customToast==null){
                final View toastRoot = View.inflate(activity, R.layout.ddtl_toast_view, null);
                promptText = (TextView) toastRoot.findViewById(R.id.toast_prompt);
                promptIcon = (ImageView) toastRoot.findViewById(R.id.toast_icon);
                customToast = new Toast(activity);
                customToast.setDuration(Toast.LENGTH_SHORT);
                customToast.setGravity(Gravity.CENTER, 0, 0);
                customToast.setView(toastRoot);
            }

            if(success){
                promptIcon.setImageResource(R.drawable.ddtl_icon_ok);
            }else{
                promptIcon.setImageResource(R.drawable.ddtl_delete_white_light);
            }

            if(TextUtils.isEmpty(p)){
                promptText.setVisibility(View.GONE);
            }else{
                promptText.setVisibility(View.VISIBLE);
                promptText.setText(p);
            }
            customToast.show();
        }catch(Exception e){
            // Resetting forces the next call to inflate the view again.
            customToast=null;
        }
    }

    public void cancelPrompt(){
        if(customToast != null)
        {
            customToast.cancel();
        }
    }

    // ---------------------------------------------------------------- http task

    public void addHttpTask(HttpTaskRunner task)
    {
        httpTasks.add(task);
    }

    /**
     * Returns true only when the task was in the list.
     */
    public boolean removeHttpTask(HttpTaskRunner task)
    {

        return httpTasks.remove(task);
    }

    /**
     * Each tracked task is cancelled but left in the list.
     */
    public void cancelAllHttpTasks()
    {
        for(HttpTaskRunner task : httpTasks)
        {
            task.cancel();
        }
    }

    // ---------------------------------------------------------------- starter

    public void startActivity(Class<?> clazz)
    {
        startActivity(clazz,null);
    }

    /**
     * Needs activity to be set; extras are copied only when bundle is non-null.
     */
    public void startActivity(Class<?> clazz,Bundle bundle)
    {
        Intent intent = new Intent(activity,clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public void startActivityByAction(String action)
    {
        startActivityByAction(action,null);
    }

    /**
     * Builds an implicit intent from the action alone, so the system resolves which Activity to
     * open.
     */
    public void startActivityByAction(String action,Bundle bundle)
    {
        Intent intent = new Intent(action);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Treats the app as foreground when the top task's activity class name begins with this
     * package name, for example package a.b and top class a.b.ui.Main gives true; a null on either
     * side gives false.
     */
    public boolean isAppInForeground(){
        String packageName = getAppPackageName(activity);
        String activityName = getTopActivityClassName(activity);
        if (packageName != null && activityName != null){
            return activityName.startsWith(packageName);
        }else{
            return false;
        }
    }

    public String getTopActivityClassName(Context context) {
        String topActivityClassName = null;
        ActivityManager activityManager =
                (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        // Asks for at most one task, the topmost.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            topActivityClassName = topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public String  getAppPackageName(Context context){
        return context.getPackageName();
    }

    // ---------------------------------------------------------------- local notify receiver

    public void registerLocalReceiver()
    {
        // Unregistering first removes and nulls any earlier receiver, so a fresh receiver is
        // always created and calling this twice leaves one registration.
        unregisterLocalReceiver();

        try
        {
            if ( localReceiver == null )
                localReceiver = new UIBCLocalLightweight(this);

            IntentFilter intentFilter = new IntentFilter();
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
            intentFilter.addAction("local.notify");
            localBroadcastManager.registerReceiver(localReceiver, intentFilter);
        }
        catch (Exception e)
        {
            // Failures are logged and swallowed; the helper then just receives no local events.
            ExceptionLogger.log(TAG, e);
        }
    }

    public void unregisterLocalReceiver()
    {
        try
        {
            if ( localReceiver != null )
            {
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                localBroadcastManager.unregisterReceiver(localReceiver);
                // Detached after unregistering so a broadcast already in flight reaches no helper.
                localReceiver.detach();
                localReceiver = null;
            }
        }
        catch (Exception e)
        {
            LogUtils.d(TAG, "onDestroy= # BaseHelper.unregisterLocalNotifyReceiver:Exception:=" + e.toString());
        }
    }

    /**
     * Forwards the intent unchanged to callback.onBroadcast unless the helper is destroyed.
     */
    public void onLocalNotify(Intent intent)
    {
        if ( destroyed )
        {
            LogUtils.d(TAG, "the helper is destroy.onLocalLightweightNotify");
            return;
        }

        LogUtils.d(TAG, "onLocalLightweightNotify():intent=[" + intent + "] # " + intent.getStringExtra("key"));

        callback.onBroadcast(intent);
    }

    // ---------------------------------------------------------------- service receiver

    public void registerServiceReceiver()
    {
        // Same unregister-first pattern as registerLocalReceiver.
        unregisterServiceReceiver();

        try
        {
            if ( serviceReceiver == null )
                serviceReceiver = new BCServiceNotify(this);

            // filter
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
            // In multi-process mode a system receiver is registered on the Activity, marked not
            // exported from TIRAMISU on so other apps cannot deliver to it; otherwise
            // LocalBroadcastManager is used.
            intentFilter.addAction(TcpConstant.BROADCAST_PACKET_SEND);

            // register
            if ( App.MULTI_PROCESS_MODEM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU )
                activity.registerReceiver(serviceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else if ( App.MULTI_PROCESS_MODEM )
                activity.registerReceiver(serviceReceiver, intentFilter);
            else
                LocalBroadcastManager.getInstance(activity).registerReceiver(serviceReceiver, intentFilter);
        }
        catch (Exception e)
        {
            ExceptionLogger.log(TAG, e);
        }
    }

    public void unregisterServiceReceiver()
    {
        try
        {
            if ( serviceReceiver != null )
            {
                // Must pick the same mechanism that registration used, which follows from the same
                // MULTI_PROCESS_MODEM flag.
                if ( App.MULTI_PROCESS_MODEM )
                    activity.unregisterReceiver(serviceReceiver);
                else
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(serviceReceiver);

                serviceReceiver.detach();
                serviceReceiver = null;
            }
        }
        catch (Exception e)
        {
            LogUtils.d(TAG, "onDestroy= # BaseHelper.unregistServiceNotifyBroadcast:Exception:=" + e.toString());
        }
    }

    /**
     * Packet actions forward the BaseMessage in "obj1" only when it is non-null; the command
     * action reads the "what" code, which is -1 when absent.
     */
    public void onServiceNotify(Intent intent)
    {
        LogUtils.d(TAG, "onServiceNotifyBroadcast: entry: action is " + intent.getAction());
        if ( destroyed )
        {
            LogUtils.d(TAG, "the helper is destroy.onServiceNotifyBroadcast");
            return;
        }

        String action = intent.getAction();

        // A broadcast with no action is ignored.
        if ( TextUtils.isEmpty(action) )
        {

        }
        else if ( action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED) )
        {
            BaseMessage msg = (BaseMessage) intent.getSerializableExtra("obj1");
            if ( msg != null )
                callback.onPacketReceived(msg);
        }
        else if ( action.equals(TcpConstant.BROADCAST_PACKET_SEND) )
        {
            BaseMessage msg = (BaseMessage) intent.getSerializableExtra("obj1");
            if ( msg != null )
                callback.onPacketSent(msg);
        }
        else if ( action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND) )
        {
            final int what = intent.getIntExtra("what", -1);
            LogUtils.d(TAG, "onServiceNotifyBroadcast: what is " + what);

            // A code that dispatchServiceCommand handles never reaches the callback's
            // onServiceCommand.
            if ( !dispatchServiceCommand(what, intent) )
            {
                if ( 1040 == what )
                {
                    LogUtils.d(TAG, "force.logout.forceLogout");
                    // Force logout only runs while an Activity is still attached.
                    if ( activity != null )
                        ForceLogoutHelper.forceLogout(activity, intent.getSerializableExtra("obj1"));
                }
                else
                {
                    // Every other code lands here, for example what -1 from a broadcast without a
                    // "what" extra, passed along with whatever "obj1" and "obj2" hold.
                    callback.onServiceCommand(what, intent.getSerializableExtra("obj1"), intent.getSerializableExtra("obj2"));
                }
            }
        }
    }

    /**
     * 先于回调处理特殊的广播消息
     *
     * @param what 命令码
     * @param intent 当前接收的广播消息
     * @return 判断该命令是否处理
     */
    private boolean dispatchServiceCommand(final int what, Intent intent)
    {
        // Returns true for 1184, 1185, 1190, 1194 and 1195, and false for any other code.
        LogUtils.d(TAG, "onServiceNotifyBroadcastProxy: entry what is " + what);

        // 单个联系人信息的返回结果：更新联系人数据后通知回调
        if (1184 == what)
        {
            Serializable obj1 = intent.getSerializableExtra("obj1");
            TbContactInfo contactInfo = (TbContactInfo) intent.getSerializableExtra("obj2");

            Intent broadcast;

            // The stored contact info is updated, then two cached contact objects are patched: the
            // getContact one gets the detail object and pinyin, and the findContact one gets the
            // display name and a formatted avatar url.
            if (contactInfo != null)
            {
                ContactManager.getInstance().updateContactInfo(contactInfo);

                TbContacts tbContacts = ContactManager.getInstance().getContact(contactInfo.uid);
                if (tbContacts != null)
                {
                    tbContacts.detailInfoObject = contactInfo;
                    tbContacts.fullPinyin = contactInfo.fullPinyin;
                    tbContacts.initialPinyin = contactInfo.initialPinyin;
                }

                TbContacts tbContacts1 = ContactManager.getInstance().findContact(contactInfo.uid, false);
                if (tbContacts1 != null)
                {
                    tbContacts1.realName = contactInfo.mShowName;
                    tbContacts1.avatar = CommonUtil.formatAvatarUrl(contactInfo.avatar);
                }

                broadcast = BroadcastSender.createContactInfoIntent((ErpInfoGet.ResultPack) obj1, contactInfo);
            }
            else
            {
                // With no contact info the callback still gets a result intent, carrying null
                // info.
                broadcast = BroadcastSender.createContactInfoIntent((ErpInfoGet.ResultPack) obj1, (TbContactInfo) null);
            }

            // Runs on the receiving thread, unlike the list case below.
            callback.onBroadcast(broadcast);

            return true;
        }
        // 多个联系人信息的返回结果：在后台线程更新联系人数据后通知回调
        else if (1185 == what)
        {
            // The list case does its contact updates on the thread pool and posts the result back
            // to the UI thread.
            final Object obj1 = intent.getSerializableExtra("obj1");
            final Object obj2 = intent.getSerializableExtra("obj2");

            if ( obj2 != null )
            {
                executeTask(new Runnable()
                {
                    public void run()
                    {
                        // obj2 is cast to a list of TbContactInfo without a check.
                        ArrayList<TbContactInfo> usernameList = (ArrayList<TbContactInfo>)obj2;
                        for(TbContactInfo tbContactInfo : usernameList)
                        {
                            ContactManager.getInstance().updateContactInfo(tbContactInfo);
                            TbContacts tbContacts = ContactManager.getInstance().getContact(tbContactInfo.uid);
                            if (tbContacts != null)
                            {
                                tbContacts.detailInfoObject = tbContactInfo;
                                tbContacts.fullPinyin = tbContactInfo.fullPinyin;
                                tbContacts.initialPinyin = tbContactInfo.initialPinyin;
                            }
                        }

                        // An empty list updates nothing and sends no result to the callback.
                        if ( usernameList == null || usernameList.isEmpty() )
                            return;

                        final Intent intent = BroadcastSender.createContactInfoListIntent((ErpInfoGet.ResultPack) obj1, usernameList);

                        // 助手可能已在后台处理期间被销毁
                        final Activity current = activity;
                        // activity is read once into a local because destroy may null it from the
                        // UI thread while this runs on a pool thread.
                        if (current != null)
                        {
                            current.runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // Checked again on the UI thread because destroy can run after
                                    // the post but before this runnable executes.
                                    if ( destroyed )
                                        return;

                                    callback.onBroadcast(intent);
                                }
                            });
                        }
                    }
                });
            }
            else
            {
                // With no list the callback at once gets a result intent carrying null info,
                // without using the pool.
                final Intent broadcast = BroadcastSender.createContactInfoIntent((ErpInfoGet.ResultPack) obj1, (TbContactInfo) null);
                callback.onBroadcast(broadcast);
            }

            return true;
        }

        // 转发整型状态值
        else if (1190 == what)
        {
            Serializable obj1 = intent.getSerializableExtra("obj1");

            // The Integer in "obj1" is rebroadcast with activity as context, not handed to the
            // callback.
            BroadcastSender.sendCommandResult(activity, (Integer) obj1);

            return true;
        }
        // 转发状态与附加信息
        else if (1194 == what)
        {
            // The status falls back to 2 when "obj1" is missing.
            int status = intent.getIntExtra("obj1", 2);

            String extra = intent.getStringExtra("obj2");

            final Intent broadcast = BroadcastSender.createResultIntent(status, extra);

            callback.onBroadcast(broadcast);

            return true;
        }
        else if (1195 == what)
        {
            // The status decides how "obj2" is read: 1 reads it as an int order status with
            // default -1, 2 reads it as the vid string, and any other value leaves -1 and null. A
            // missing "obj1" gives status 2, so "obj2" is read as vid.
            final int status = intent.getIntExtra("obj1", 2);

            int orderStatus = -1;
            String vid = null;

            if (1 == status)
            {
                orderStatus = intent.getIntExtra("obj2", -1);
            }
            else if (2 == status)
            {
                vid = intent.getStringExtra("obj2");
            }

            final Intent broadcast = BroadcastSender.createStatusIntent(status, orderStatus, vid);

            callback.onBroadcast(broadcast);

            return true;
        }

        // Unhandled codes return false so onServiceNotify goes on to the force-logout check and
        // onServiceCommand.
        return false;
    }
}
