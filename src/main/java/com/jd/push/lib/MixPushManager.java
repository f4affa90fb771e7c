/*
 * Static entry points over JDPushManager for registering, binding client ids, fetching a device
 * token and other push settings. register saves the receiver class name in preferences under
 * "mix_jsp_push" before starting push. Binding and unbinding first use channel 0 with no token.
 * They then repeat with the device code from RomUtil when that code is neither 0 nor 6 and a
 * stored token exists. Device-token lookup prefers a stored token and asks JDPushManager only when
 * none is found.
 */
package com.jd.push.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jd.push.lib.Initialization.StartPush;
import com.jd.push.lib.constants.Const;
import com.jd.push.lib.utils.CommonUtil;
import com.jd.push.lib.utils.MixPushSPUtil;
import com.weltetia.jdpush_new.JDPushManager;
import com.weltetia.jdpush_new.util.MakeDeviceTokenListener;
import com.weltetia.jdpush_new.util.NotificationUtil;
import com.weltetia.jdpush_new.util.RomUtil;

public class MixPushManager {

    private static final String TAG = MixPushManager.class.getSimpleName();

    /**
     * 注册服务;
     *
     * @param context
     * @param ctclass
     */
    public static void register(Context context, Class<?> ctclass){
        try{
            // Reads "" the first time, so the class name is saved on first registration and
            // rewritten only when a different class is passed.
            String regReceiverClass = (String)  MixPushSPUtil.getInstance().get(context, "mix_jsp_push", "");
            if(!regReceiverClass.equals(ctclass.getName())){
                MixPushSPUtil.getInstance().put(context, "mix_jsp_push", ctclass.getName());
            }
            // Runs whether or not the stored name changed. Any exception here is logged and
            // swallowed, so callers never see a failure.
            StartPush.registerPush(context);
        }catch (Exception e){
            Log.e(TAG, "抱歉服务启动异常了", e);
        }
    }

    //绑定推送客户端ID
    public static void bindClientId(final Context context, final String clientId){
        try{
                if(!TextUtils.isEmpty(clientId)) {
                    // Channel 0 binds with a null token; a vendor binding below is added only when
                    // a token is found.
                    JDPushManager.bindClientId(context, 0, clientId, null);
                    Log.d(TAG , "jdpush推送绑定");

                    // Device codes 0 and 6 get only the channel-0 binding; any other code also
                    // binds under that code.
                    if(RomUtil.getDevice() != 0 && 6 != RomUtil.getDevice() ) {
                        String token = CommonUtil.getToken(context , RomUtil.getDevice());
                        if(!TextUtils.isEmpty(token)) {
                            JDPushManager.bindClientId(context, RomUtil.getDevice(), clientId, token);
                            Log.d(TAG , "jd厂商rom推送绑定");
                        }
                    }
                }
        }catch(Error e){
            e.printStackTrace();
        }

    }

    //解绑推送客户端ID
    public static void unBindClientId(final Context context, final String clientId){
        try{
            if(!TextUtils.isEmpty(clientId)){
                JDPushManager.unBindClientId(context, 0, clientId, null);
                Log.d(TAG , "jdpush推送解绑");
                // Mirrors bindClientId: channel 0 first, then the device's own code if it is
                // neither 0 nor 6 and has a token.
                if(RomUtil.getDevice() != 0 && 6 != RomUtil.getDevice() ) {
                    String token = CommonUtil.getToken(context , RomUtil.getDevice());
                    if(!TextUtils.isEmpty(token)) {
                        JDPushManager.unBindClientId(context, RomUtil.getDevice(), clientId, token);
                        Log.d(TAG , "厂商rom推送解绑");
                    }
                }
            }
        }catch(Error e){
            e.printStackTrace();
        }
    }

    //获取设备唯一标示
    public static void getDeviceToken(Context context, MakeDeviceTokenListener deviceTokenListener){
        // A stored token is handed to the listener directly, before this method returns; an empty
        // one defers to JDPushManager.
        String mMiuiDeviceTd = CommonUtil.getToken(context , RomUtil.getDevice());
        if (!TextUtils.isEmpty(mMiuiDeviceTd)) {
            deviceTokenListener.getDeviceToken(mMiuiDeviceTd);
        } else {
            JDPushManager.getDeviceToken(context, deviceTokenListener);
        }
    }


    //停止推送服务
    public static void stopJDPush(Context context){
            JDPushManager.unRegisterPush(context);

    }
    //通知是否开启
    public static boolean getNotificationState(Context context){
            return NotificationUtil.isNotificationOpen(context);
    }

    //增加设备标识、推送的appid appkey的配置
    public static void initConfiguration(Context context){
        // Xiaomi  配置
        if(RomUtil.isMIUI()){
            // Only the two ROM types checked here get an id and key pair; on any other ROM nothing
            // is configured.
            Const.setMiUI_APP(CommonUtil.getMiuiAppId(context), CommonUtil.getMiuiAppKey(context));
        }else if(RomUtil.isFlyme()){  // 魅族  配置
            Const.setFlyme_APP(CommonUtil.getFlymeAppId(context),CommonUtil.getFlymeAppKey(context));
        }
    }

    //页面恢复时通知推送SDK
    public static void onResume(Context context,Class<?> paramClass ){
        JDPushManager.onResume(context,paramClass);
    }

    //记录推送打开信息
    public static void openPushInfo(Context context,int pushChannelCode,String clientId,String clientDevice,String pushKey,String activityAfterOpen ){
        // Forwards every argument unchanged and adds the constant 1 as the fifth argument.
        JDPushManager.recordOpenPushInfo(context, pushChannelCode,clientId,clientDevice,1,pushKey,activityAfterOpen);
    }
}
