/*
 * Gives a screen one helper for its broadcast wiring, toasts, request dialogs, background work and
 * HTTP runners. Broadcasts from the TCP service and from the app's local channel come in through
 * two receivers and are routed to the ChattingViewCallback, some after being handled here first,
 * such as contact updates, unread counts, hidden messages, version control and forced logout.
 * Dialogs, toasts and the executor are created lazily and reused. After destroy() the destroyed
 * flag makes both notify paths ignore further broadcasts, and activity and callback are null from
 * then on.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.AppConfig;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.broadcast.NotifyReceiver;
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
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

public class UiBaseHelper {
  private static final String TAG = "BaseHelper";
  /**
   * Set only by destroy(); onServiceNotify and onLocalNotify check it so that a broadcast arriving
   * late never reaches the cleared callback.
   */
  boolean destroyed = false;
  ChattingViewCallback callback;
  Activity activity;
  private UIBCLocalLightweight localReceiver;
  private NotifyReceiver serviceReceiver;
  private Dialog requestDialog = null;
  private Dialog requestDialogNoBg = null;
  private ExecutorThreadPool executor;
  protected Toast toast;
  private ImageView promptIcon;
  private TextView promptText;
  protected Toast promptToast;
  /**
   * Runners registered with addRunner; destroy() cancels each one through cancelAllRunners.
   */
  protected ArrayList<HttpTaskRunner> runners = new ArrayList<>();
  /**
   * The runner tied to the request dialog now shown; either dismiss method resets it to null even
   * when no dialog exists.
   */
  HttpTaskRunner runner;
  private final UIPacketCollectorUtil collector;

  /**
   * When needReceiver is false, no receiver is registered, so onServiceNotify and onLocalNotify
   * are never reached through this helper.
   */
  public UiBaseHelper(Activity activity, ChattingViewCallback callback, boolean needReceiver) {

    this.activity = activity;
    this.callback = callback;
    collector = new UIPacketCollectorUtil();
    if (needReceiver) {
      registerLocalReceiver();
      registerServiceReceiver();
    }
  }


  public void stop() {
  }

  /**
   * Receivers are unregistered before activity is set to null because unregistering needs the
   * activity, both for the local broadcast manager and for the system registration.
   */
  public void destroy() {
    destroyed = true;
    cancelAllRunners();
    dismissRequestDialog();
    dismissRequestDialogNoBg();
    unregisterLocalReceiver();
    unregisterServiceReceiver();
    activity = null;
    callback = null;
    shutdownExecutor();
  }

  public void dismissRequestDialog() {
    if (requestDialog != null) {
      requestDialog.dismiss();
    }
    runner = null;
  }

  public void dismissRequestDialogNoBg() {
    if (requestDialogNoBg != null) {
      requestDialogNoBg.dismiss();
    }
    runner = null;
  }

  public UIPacketCollectorUtil getCollector() {
    return collector;
  }

  /**
   * True only when the top task's activity class name begins with this app's package name; a null
   * name from getTopActivityName gives false.
   */
  public boolean isTopActivity() {
    boolean isTopActivity = false;
    String packageName = getAppPackage(activity);
    String nowClassName = getTopActivityName(activity);
    if (packageName != null && nowClassName != null && nowClassName.startsWith(packageName)) {
      isTopActivity = true;
    }
    return isTopActivity;
  }


  /**
   * Unregistering first means repeated calls leave exactly one registration of the local receiver,
   * listening only for the "local.notify" action.
   */
  public void registerLocalReceiver() {
    try {
      unregisterLocalReceiver();
      if (localReceiver == null) {
        localReceiver = new UIBCLocalLightweight(this);
      }
      IntentFilter mFilter = new IntentFilter();
      LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
      mFilter.addAction("local.notify");
      localBroadcastManager.registerReceiver(localReceiver, mFilter);
    } catch (Exception e) {
      AppLog.error(TAG, e);
    }

  }

  /**
   * The receiver listens for the service command, packet received and packet sent actions. In
   * multi-process mode it must be a system registration, since local broadcasts do not cross
   * processes; from API 33 on such a registration needs an export flag, and RECEIVER_NOT_EXPORTED
   * is passed.
   */
  public void registerServiceReceiver() {
    try {
      unregisterServiceReceiver();
      if (serviceReceiver == null) {
        serviceReceiver = new NotifyReceiver(this);
      }
      IntentFilter serviceFilter = new IntentFilter();
      serviceFilter.addAction(TcpConstant.BROADCAST_SERVICE_COMMAND);
      serviceFilter.addAction(TcpConstant.BROADCAST_PACKET_RECEIVED);
      serviceFilter.addAction(TcpConstant.BROADCAST_PACKET_SEND);
      if (App.MULTI_PROCESS_MODEM) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          activity.registerReceiver(serviceReceiver, serviceFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
          activity.registerReceiver(serviceReceiver, serviceFilter);
        }
      } else {
        LocalBroadcastManager.getInstance(activity).registerReceiver(serviceReceiver, serviceFilter);
      }
    } catch (Exception e) {
      AppLog.error(TAG, e);
    }
  }

  public void shutdownExecutor() {
    if (executor != null) {
      executor.shutdown();
      executor = null;
    }
  }

  /**
   * Uses the same multi-process test as registration, so the receiver is removed from the same
   * place it was added; detach() then stops it forwarding anything still delivered.
   */
  public void unregisterServiceReceiver() {
    try {
      if (serviceReceiver != null) {
        if (App.MULTI_PROCESS_MODEM) {
          activity.unregisterReceiver(serviceReceiver);
        } else {
          LocalBroadcastManager.getInstance(activity).unregisterReceiver(serviceReceiver);
        }
        serviceReceiver.detach();
        serviceReceiver = null;
      }
    } catch (Exception e) {
      LogUtils.d(TAG, "onDestroy= # BaseHelper.unregistServiceNotifyBroadcast:Exception:=" + e.toString());
    }
  }

  public void unregisterLocalReceiver() {
    try {
      if (localReceiver != null) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(localReceiver);
        localReceiver.detach();
        localReceiver = null;
      }
    } catch (Exception e) {
      LogUtils.d(TAG, "onDestroy= # BaseHelper.unregisterLocalNotifyReceiver:Exception:=" + e.toString());
    }
  }

  /**
   * One Toast is reused for all calls, and its duration is fixed by whichever of showToast or
   * showLongToast creates it. A failure resets the field, so the next call builds a new toast.
   */
  public void showToast(String info) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    try {
      if (toast == null) {
        toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
      }
      toast.setText(info);
      toast.show();
    } catch (Exception e) {
      toast = null;
    }
  }

  public void showLongToast(String info) {
    try {
      if (toast == null) {
        toast = Toast.makeText(activity, null, Toast.LENGTH_LONG);
      }
      toast.setText(info);
      toast.show();
    } catch (Exception e) {
      toast = null;
    }
  }

  /**
   * The pool is made on first use and again after shutdownExecutor, so work can still be queued
   * after a shutdown.
   */
  public void execute(final Runnable task) {
    if (executor == null) {
      executor = new ExecutorThreadPool();
    }
    executor.execute(task);
  }

  public void showRunnerDialog(HttpTaskRunner runner, String message, boolean canCancel) {
    this.runner = runner;
    showRequestDialog(message, canCancel);
  }

  public void cancelPromptToast() {
    if (promptToast != null) {
      promptToast.cancel();
    }
  }

  public void cancelAllRunners() {
    for (HttpTaskRunner runner : runners) {
      runner.cancel();
    }
  }

  /**
   * An existing dialog is dismissed and shown again rather than rebuilt, so the message only takes
   * effect on the first creation; an empty message is passed as null. Cancelability is set after
   * show on every call.
   */
  public void showRequestDialog(String message, boolean canCancel) {
    if (requestDialog != null) {
      requestDialog.dismiss();
    } else {
      if (TextUtils.isEmpty(message)) {
        requestDialog = DialogUtil.createRequestDialog(activity, null);
      } else {
        requestDialog = DialogUtil.createRequestDialog(activity, message);
      }
      if (requestDialog != null) {
        requestDialog.setOnCancelListener(new DialogCancelListener(this));
      }
    }
    if (requestDialog != null) {
      requestDialog.show();
      requestDialog.setCancelable(canCancel);
    }
  }

  public boolean removeRunner(HttpTaskRunner task) {
    return runners.remove(task);
  }

  /**
   * Reads only the front task; returns null when the system gives no task list.
   */
  public String getTopActivityName(Context context) {
    String topActivityClassName = null;
    ActivityManager activityManager = (ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
    if (runningTaskInfos != null) {
      ComponentName topActivity = runningTaskInfos.get(0).topActivity;
      topActivityClassName = topActivity.getClassName();
    }
    return topActivityClassName;
  }

  /**
   * Packet actions forward the "obj1" message to the callback only when it is present. Service
   * commands go to handleServiceCommand first; codes it does not claim fall to forced logout for
   * 1040, or to callback.handleResult with both extras, and a missing "what" becomes -1.
   */
  public void onServiceNotify(Intent intent) {
    LogUtils.d(TAG, "onServiceNotifyBroadcast: entry: action is " + intent.getAction());
    if (destroyed) {
      LogUtils.d(TAG, "the helper is destroy.onServiceNotifyBroadcast");
      return;
    }
    String action = intent.getAction();
    if (TextUtils.isEmpty(action)) {
      return;
    }
    if (action.equals(TcpConstant.BROADCAST_PACKET_RECEIVED)) {
      BaseMessage message = (BaseMessage) intent.getSerializableExtra("obj1");
      if (message != null) {
        callback.sendMessage(message);
      }
    } else if (action.equals(TcpConstant.BROADCAST_PACKET_SEND)) {
      BaseMessage message = (BaseMessage) intent.getSerializableExtra("obj1");
      if (message != null) {
        callback.onMessageReceived(message);
      }
    } else if (action.equals(TcpConstant.BROADCAST_SERVICE_COMMAND)) {
      int what = intent.getIntExtra("what", -1);
      LogUtils.d(TAG, "onServiceNotifyBroadcast: what is " + what);
      //特殊序列化消息处理,若处理成功则直接跳过后续处理
      if (!handleServiceCommand(what, intent)) {
        if (1040 == what) {
          //被强制下线
          LogUtils.d(TAG, "force.logout.forceLogout");
          if (activity != null) {
            Navigator.openForceLogout(activity, intent.getSerializableExtra("obj1"));
          }
        } else {
          callback.handleResult(what, intent.getSerializableExtra("obj1"), intent.getSerializableExtra("obj2"));
        }
      }
    }

  }

  /**
   * Returns true for the five codes it consumes (1184, 1185, 1190, 1194, 1195) so that
   * onServiceNotify skips its own handling; any other code returns false.
   */
  private boolean handleServiceCommand(int what, Intent intent) {
    LogUtils.d(TAG, "onServiceNotifyBroadcastProxy: entry what is " + what);
    // A single contact's details: the info is cached, copied into the matching contact and
    // recent-contact entries, and a result intent is still sent to the callback when the info is
    // null.
    if (1184 == what) {
      Serializable resultPack = intent.getSerializableExtra("obj1");
      TbContactInfo contactInfo = (TbContactInfo) intent.getSerializableExtra("obj2");
      if (contactInfo != null) {
        AppConfig.getInstance().putContactInfo(contactInfo);
        TbContacts contact = AppConfig.getInstance().getContact(contactInfo.uid);
        if (contact != null) {
          contact.detailInfoObject = contactInfo;
          contact.fullPinyin = contactInfo.fullPinyin;
          contact.initialPinyin = contactInfo.initialPinyin;
        }
        TbContacts recentContact = AppConfig.getInstance().getRecentContact(contactInfo.uid, false);
        if (recentContact != null) {
          recentContact.realName = contactInfo.mShowName;
          recentContact.avatar = CommonUtil.formatAvatarUrl(contactInfo.avatar);
        }

        Intent msgIntent = InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, contactInfo);
        callback.handleIntent(msgIntent);
      } else {
        Intent msgIntent = InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, (TbContactInfo) null);
        callback.handleIntent(msgIntent);
      }
      return true;
    } else if (1185 == what) {
      Serializable resultPack = intent.getSerializableExtra("obj1");
      Serializable contactInfos = intent.getSerializableExtra("obj2");
      if (contactInfos != null) {
        execute(new ContactsLoadTask(this, contactInfos, resultPack));
      } else {
        Intent msgIntent = InquireBroadcasts.createErpGetIntent((ErpInfoGet.ResultPack) resultPack, (TbContactInfo) null);
        callback.handleIntent(msgIntent);
      }
      return true;
    } else if (1190 == what) {
      Serializable obtainedNum = intent.getSerializableExtra("obj1");
      InquireBroadcasts.sendCountForAllUnread(activity, ((Integer) obtainedNum).intValue());
      return true;
    } else if (1194 == what) {
      // A missing "obj1" gives system code 2.
      int systemCode = intent.getIntExtra("obj1", 2);
      String msgID = intent.getStringExtra("obj2");
      Intent msgIntent = InquireBroadcasts.createMessageHiddenIntent(systemCode, msgID);
      callback.handleIntent(msgIntent);
      return true;
    } else if (1195 == what) {
      int code = intent.getIntExtra("obj1", 2);
      // Defaults stay for the field a code does not use. For example, code 1 with "obj2" 7 gives
      // maxVersion 7 and url null; code 2 leaves maxVersion at -1.
      int maxVersion = -1;
      String url = null;
      // code 1 carries a version number in "obj2", code 2 carries a url
      if (1 == code) {
        maxVersion = intent.getIntExtra("obj2", -1);
      } else if (2 == code) {
        url = intent.getStringExtra("obj2");
      }
      Intent msgIntent = InquireBroadcasts.createVersionControlIntent(code, maxVersion, url);
      callback.handleIntent(msgIntent);
      return true;
    }
    return false;
  }


  public void cancelToast() {
    if (toast != null) {
      toast.cancel();
    }
  }

  /**
   * The custom prompt toast is inflated once and centred, then reused with an ok or delete icon
   * depending on success; an empty message hides the text. A failure clears promptToast, so the
   * next call inflates it again.
   */
  public void showPrompt(boolean success, String msg) {
    if (activity == null || activity.isFinishing()) {
      return;
    }
    try {
      if (promptToast == null) {
        View promptVieW = View.inflate(activity, R.layout.ddtl_toast_view, null);
        promptText = promptVieW.findViewById(R.id.toast_prompt);
        promptIcon = promptVieW.findViewById(R.id.toast_icon);
        promptToast = new Toast(activity);
        promptToast.setDuration(Toast.LENGTH_SHORT);
        promptToast.setGravity(Gravity.CENTER, 0, 0);
        promptToast.setView(promptVieW);
      }
      if (success) {
        promptIcon.setImageResource(R.drawable.ddtl_icon_ok);
      } else {
        promptIcon.setImageResource(R.drawable.ddtl_delete_white_light);
      }
      if (TextUtils.isEmpty(msg)) {
        promptText.setVisibility(View.GONE);
      } else {
        promptText.setVisibility(View.VISIBLE);
        promptText.setText(msg);
      }
      promptToast.show();
    } catch (Exception e) {
      promptToast = null;
    }
  }

  /**
   * Same reuse pattern as showRequestDialog, using the no-background dialog with its own cancel
   * listener, and storing the runner first.
   */
  public void showNoBgDialog(HttpTaskRunner runner, boolean canCancel) {
    this.runner = runner;
    if (requestDialogNoBg != null) {
      requestDialogNoBg.dismiss();
    } else {
      requestDialogNoBg = DialogUtil.createRequestDialogNoBackground(activity);
      if (requestDialogNoBg != null) {
        requestDialogNoBg.setOnCancelListener(new DialogDismissCancelListener(this));
      }
    }
    if (requestDialogNoBg != null) {
      requestDialogNoBg.show();
      requestDialogNoBg.setCancelable(canCancel);
    }
  }

  public void addRunner(HttpTaskRunner task) {
    runners.add(task);
  }

  public void openActivity(Class<?> cls) {
    openActivity(cls, null);
  }

  /**
   * Null extras start the activity with no extras attached.
   */
  public void openActivity(Class<?> cls, Bundle extras) {
    Intent intent = new Intent(activity, cls);
    if (extras != null) {
      intent.putExtras(extras);
    }
    activity.startActivity(intent);
  }

  public void openAction(String action) {
    openAction(action, null);
  }

  /**
   * Starts an implicit intent by action name; null extras are skipped.
   */
  public void openAction(String action, Bundle extars) {
    Intent intent = new Intent(action);
    if (extars != null) {
      intent.putExtras(extars);
    }
    activity.startActivity(intent);
  }

  public String getAppPackage(Context context) {
    return context.getPackageName();
  }

  public void setRunner(HttpTaskRunner runner) {
    this.runner = runner;
  }

  /**
   * Forwards the whole local broadcast to callback.handleIntent unless the helper has been
   * destroyed.
   */
  public void onLocalNotify(Intent intent) {
    if (destroyed) {
      LogUtils.d(TAG, "the helper is destroy.onLocalLightweightNotify");
      return;
    }
    LogUtils.d(TAG, "onLocalLightweightNotify():intent=[" + intent + "] # " + intent.getStringExtra("key"));
    callback.handleIntent(intent);
  }
  /**
   * Forwards "local.notify" broadcasts to its owner until detach() clears it;
   * unregisterLocalReceiver calls detach, so deliveries after that are dropped.
   */
  public final class UIBCLocalLightweight extends BroadcastReceiver {

    UiBaseHelper owner;

    public UIBCLocalLightweight(UiBaseHelper host) {
      owner = host;
    }

    public void detach() {
      owner = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (owner != null) {
        owner.onLocalNotify(intent);
      }
    }

  }
}
