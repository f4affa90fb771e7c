/*
 * Does the same job as LocalService in the other direction. It binds to LocalService, restarts and
 * rebinds it when the connection drops, and starts JDSPushService on connect if that is not
 * running. With both services following this pattern, either one brings the other back after the
 * link breaks.
 */
package com.weltetia.jdpush_new.keeplive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.weltetia.jdpush_new.JDSPushService;
import com.weltetia.jdpush_new.util.CommonUtil;
import com.weltetia.jdpush_new.util.logs.Log;
import com.weltetia.jdpush_new.util.logs.LogImpl;

/**
 * Desc:双进程守护离开拉起JDSPushService服务
 */

public class RemoteService extends Service {

    private final static String TAG = LocalService.class.getSimpleName();
    private Log log = LogImpl.getInstance();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The empty binder lets LocalService bind here and be told through onServiceDisconnected
        // when this service dies.
        return new IKeepLiveService.Stub() {
        };
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            log.e(TAG, "RemoteService:建立链接");

            // The running check keeps a new start request from going to JDSPushService each time
            // the link is set up again.
            if (!CommonUtil.isServiceRunning(getApplicationContext(), JDSPushService.class)) {
                Intent intent = new Intent(RemoteService.this, JDSPushService.class);
                startService(intent);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log.e(TAG, "RemoteService:断开链接");
            // LocalService is started before it is rebound so that it stays up apart from this
            // binding.
            startService(new Intent(RemoteService.this, LocalService.class));
            bindService(new Intent(RemoteService.this, LocalService.class), connection, Context.BIND_IMPORTANT);

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onStartCommand, which passed this same connection object.
        unbindService(connection);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindService(new Intent(this, LocalService.class), connection, Context.BIND_IMPORTANT);
        // After a kill, START_STICKY has the system recreate the service and call onStartCommand
        // again with a null intent, which rebinds to LocalService.
        return START_STICKY;
    }
}
