/*
 * Decodes push broadcasts into four abstract callbacks by the "bc_push_app_action_type" extra.
 * Type 2 is a pass-through message, sent to onPushMessage when "bc_push_app_action_modle" is 0 and
 * to onOtherPushMessage otherwise. Type 5 delivers a token, and type 6 a notification click. Any
 * other type, including a missing one, is ignored.
 */
package com.jd.push.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weltetia.jdpush_new.util.logs.LogImpl;

public abstract class MixPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, which matches no case; the value is widened to long and cast
        // back to int for the switch.
        long type=intent.getIntExtra("bc_push_app_action_type" , -1);
        int modle = intent.getIntExtra("bc_push_app_action_modle" , 0);
        String msg = intent.getStringExtra("bc_push_app_action_msg");
        LogImpl.getInstance().e("MixPushMessageReceiver","action:" +type + "  msg:"+ msg);
        switch((int)type) {
            // 透传消息
            case 2:
                if(modle == 0) {
                    onPushMessage(context, msg);
                } else {
                    onOtherPushMessage(context,msg,modle);
                }
                break;
            // token
            case 5:
                onToken(context,msg , modle);
                break;
            // 通知点击
            case 6:
                // The third argument comes from its own click extra, defaulting to 0, not from the
                // modle value read above.
                onClickMessage(context,msg,intent.getIntExtra("bc_app_action_notification_click" , 0));
                break;

        }
    }
    //用户透传消息
    public abstract void onPushMessage(final Context context, final String msg);
    //用户点击消息
    public abstract void onClickMessage(final Context context, final String msg,int modle);
    //厂商透传消息
    public abstract void onOtherPushMessage(final Context context, final String msg, int modle);
    //token 监听
    public abstract void onToken(final Context context, final String token, int modle);

}
