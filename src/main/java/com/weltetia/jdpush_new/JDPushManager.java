/*
 * Static entry points that the app calls for push. Most of them forward to CommonUtil with a fixed
 * short code for each kind of request. registerPush checks the app id and secret, stores the
 * service class name in PushSPUtil, and starts StartPushThread on a new thread. onResume restarts
 * push through registerPush when the ":jdpush" process is not running. Otherwise, if the
 * notification permission changed since the stored value, it runs a registration retry and stores
 * the new state.
 */
package com.weltetia.jdpush_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.jdpush_new.datahandle.RegisterRetryHandler;
import com.weltetia.jdpush_new.util.BusinessBridge;
import com.weltetia.jdpush_new.util.CommonUtil;
import com.weltetia.jdpush_new.util.MakeDeviceTokenListener;
import com.weltetia.jdpush_new.util.NotificationUtil;
import com.weltetia.jdpush_new.util.PushSPUtil;
import com.weltetia.jdpush_new.util.StartPushThread;
import com.weltetia.jdpush_new.util.logs.LogImpl;

public class JDPushManager {
    private static final String TAG = JDPushManager.class.getSimpleName();

    /**
     * 上传设备Token（第三方通道获取到的token，如小米后台返回的token）
     *
     * @param context   上下文，例如context
     * @param channelId 通道id
     * @param token     第三方通道获取到的token
     */
    public static void registDevToken(Context context, int channelId, String token) {
        // The codes 2104, 2108, 2110 and 2124 each go with one operation here; they are passed
        // through unchanged as shorts.
        CommonUtil.registerDevTokenAssembledData(context, channelId, token, (short) 2104);
    }

    /**
     * 用于和app的用户id绑定在一起，不意味着接收通知。
     *
     * @param context   上下文，例如context
     * @param channelId 通道id
     * @param clientId  定义多终端用户id，与app的用户id绑定在一起
     * @param token     第三方通道获取到的token
     */
    public static void bindClientId(Context context, int channelId,
                                    String clientId, String token) {
        // channelId is an int but is printed through a %s placeholder.
        LogImpl.getInstance().i(TAG, "bind client, device:%s,clientId:%s,deviceToken:%s", channelId, clientId, token);
        CommonUtil.assembledData(context, channelId, clientId, token, (short) 2108);
    }

    /**
     * 解除clientId和app用户id的绑定关系
     *
     * @param context   上下文，例如context
     * @param channelId 通道id
     * @param clientId  定义多终端用户id，与app的用户id绑定在一起
     * @param token     第三方通道获取到的token
     */
    public static void unBindClientId(Context context, int channelId,
                                      String clientId, String token) {
        CommonUtil.assembledData(context, channelId, clientId, token, (short) 2110);
    }

    /**
     * 解除此token和app用户id的绑定关系
     *
     * @param context   上下文，例如context
     * @param channelId 通道id
     * @param token     第三方通道获取到的token
     */
    public static void unBindDeviceToken(Context context, int channelId,
                                         String token) {
        CommonUtil.removeDeviceToken(context, channelId, token, (short) 2124);
    }

    /**
     * push消息打开记录
     * 非 0 消息类型且 id 为空时，以 hw + "_" + mi 作为记录值
     *
     * @param context     上下文，例如context
     * @param messageType 消息类型
     * @param id          标识消息的id
     * @param content     下发给app的json
     * @param position    点击位置
     */
    public static void recordOpenPushInfo(Context context, int messageType,
                                          String id, String content,
                                          int position, String mi, String hw) {
        String payValue;
        // A messageType of 0 always uses id, even an empty one. For example, messageType 3, id "",
        // hw "a" and mi "b" give "a_b". A null hw becomes the text "null" through string
        // concatenation, as in "null_b".
        if (messageType == 0 || !TextUtils.isEmpty(id)) {
            payValue = id;
        } else {
            payValue = hw + "_" + mi;
        }
        int pushResult;
        // Only position 1 gives 2112; every other position, including 0, gives 2122.
        if (position == 1) {
            pushResult = 2112;
        } else {
            pushResult = 2122;
        }

        // Logs the value and the code joined with no separator, for example "a_b2122".
        LogImpl.getInstance().e(TAG, payValue + pushResult);
        CommonUtil.recordOpenPushInfoAssembledData(context, messageType, payValue, content, (short) pushResult);
    }

    /**
     * 注册第三方平台
     *
     * @param channel 通道
     * @param tClass  业务类
     */
    public static void registerListener(int channel, Class<?> tClass) {
        //通过反射传递给数据层
        BusinessBridge.getInstance().reflectionTransfer(channel, tClass);
    }

    /**
     * 注册推送，记录推送服务类并启动推送
     */
    public static void registerPush(Context context, Class<?> tClass) {
        LogImpl.getInstance().d(TAG, "====启动推送====");
        // A null app id or secret aborts silently, before the service class is stored and before
        // any thread starts.
        if (CommonUtil.getAppID(context) == null) {
            return;
        }

        if (CommonUtil.getAppSecret(context) == null) {
            return;
        }

        // tClass must be non-null because getName is called on it. The stored name is rewritten
        // only when it differs, so repeated calls with the same class skip the write.
        if (!PushSPUtil.getInstance().getPushService(context).equals(tClass.getName())) {
            PushSPUtil.getInstance().putPushService(context, tClass.getName());
        }
        // Each call starts a new thread, so calling registerPush twice runs StartPushThread twice.
        new Thread(new StartPushThread(context)).start();
    }

    /**
     * 解注册
     */
    public static void unRegisterPush(Context context) {
        // Stopping JDSPushService leads to its onDestroy, which also kills the process that hosts
        // it.
        context.stopService(new Intent(context, JDSPushService.class));
    }

    /**
     * 获取device token
     */
    public static void getDeviceToken(Context context, MakeDeviceTokenListener listener) {
        CommonUtil.getDeviceToken(context, listener);
    }

    /**
     * 页面恢复时调用，接管数据层动态拉起
     */
    public static void onResume(Context context, Class<?> service) {
        // onResume treats push as alive when a process with this name is running. When it is not,
        // onResume goes through registerPush and returns, skipping the notification check.
        String progressName = context.getPackageName() + ":jdpush";
        boolean isOpen = NotificationUtil.isNotificationOpen(context);
        // The default of true means that if the value was never stored, a first resume with
        // notifications off counts as a change and triggers a retry.
        boolean oldIsOpen = (boolean) PushSPUtil.getInstance().get(context, "notification_flag", true);
        LogImpl.getInstance().e(TAG, "progressName:" + progressName + " isOpen：" + isOpen + "  oldOpen：" + oldIsOpen);
        if (!CommonUtil.isProessRunning(context, progressName)) {
            registerPush(context, service);
            return;
        }

        if (isOpen != oldIsOpen) {
            LogImpl.getInstance().e(TAG, "唤起服务 app的注册重试");
            //注册重发
            RegisterRetryHandler.getInstance().retry(context);
            // The new state is stored after the retry, so a retry runs once for each change rather
            // than on every resume.
            PushSPUtil.getInstance().put(context, "notification_flag", isOpen);
        }

    }

}
