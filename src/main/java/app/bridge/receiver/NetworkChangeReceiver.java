/*
 * Broadcast receiver that marks the NetUtils cache stale when a broadcast arrives, without
 * checking the intent's action.
 */
package app.bridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.toolkit.NetUtils;

/**
 * 监听网络变化的广播
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        /**
         * 不是初始粘性广播时，设置 NetUtils.cacheStale 为true
         */
        if (!isInitialStickyBroadcast()) {
            // The initial sticky broadcast, delivered at registration with the current state, is
            // skipped, so registering the receiver does not by itself mark the cache stale.
            NetUtils.cacheStale = true;
        }
    }
}
