/*
 * Background Service that hosts push handling. onCreate installs the crash handler, registers the
 * event handler and the message-center receiver, and starts keep-alive; onDestroy undoes the last
 * three, then kills its own process. Each start sends customer event 6 and returns START_STICKY.
 * When the app's task is removed, a one-shot alarm starts the service again one second later.
 */
package com.weltetia.jdpush_new;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import androidx.annotation.Nullable;

import com.weltetia.jdpush_new.connect.MsgCenterReceiver;
import com.weltetia.jdpush_new.datahandle.JDPushEventHandler;
import com.weltetia.jdpush_new.keeplive.KeepAliveManager;
import com.weltetia.jdpush_new.util.CommonUtil;
import com.weltetia.jdpush_new.util.JdPushCrashHandler;
import com.weltetia.jdpush_new.util.logs.Log;
import com.weltetia.jdpush_new.util.logs.LogImpl;

/*
 * 后台进程推送服务
 *
 */

public class JDSPushService extends Service {

	private static final String TAG = JDSPushService.class.getSimpleName();
	private Log mLog = LogImpl.getInstance();

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLog.d(TAG, "onCreate()");
		JdPushCrashHandler.getInstance().init(this);
		JDPushEventHandler.getInstance().register();
		MsgCenterReceiver.getReceiver().registerBroadcastReceiver(this);
		KeepAliveManager.getInstance().start(getApplicationContext(),this);
	}

	@Override
	public void onDestroy() {
		mLog.d(TAG, "onDestroy()");
		JDPushEventHandler.getInstance().unregister();
		MsgCenterReceiver.getReceiver().unregisterReceiver(this);
		KeepAliveManager.getInstance().stop(getApplicationContext());
		// Ends the whole process hosting the service, so singletons held in this process are built
		// fresh on the next start.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mLog.d(TAG, "onStartCommand(),flags:%s,startId:%s", flags, startId);
		mLog.i(TAG, "process:%s", CommonUtil.getProcessName(getApplicationContext()));
		JDPushEventHandler.getInstance().sentCustomerEvent(6, this);
		// START_STICKY lets the system recreate the service after a kill and call onStartCommand
		// again, possibly with a null intent; the intent is not read here.
		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		mLog.d(TAG, "onTaskRemoved()");
		AlarmManager alarmManager = null;
		Intent intent = new Intent(getApplicationContext(), getClass());
		// Request code 1 with FLAG_ONE_SHOT gives a PendingIntent that can be used only once.
		PendingIntent pendingIntent = PendingIntent.getService(
				getApplicationContext(), 1, intent, PendingIntent.FLAG_ONE_SHOT);
		if (getApplicationContext().getSystemService(Context.ALARM_SERVICE) instanceof AlarmManager) {
			alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		}
		// Without an AlarmManager the method returns early, and super.onTaskRemoved is not called.
		if (alarmManager == null) {
			return;
		}
		// 一秒后重新拉起服务
		alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
		// ELAPSED_REALTIME does not wake the device, so on a sleeping device the restart waits
		// until it wakes.
		super.onTaskRemoved(rootIntent);
	}
}
