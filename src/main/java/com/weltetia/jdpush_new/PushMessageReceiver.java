/*
 * Receives push broadcasts, queues each intent as a job on PushIntentService, then starts the
 * service class whose name is stored under "jsp_intentService".
 */
package com.weltetia.jdpush_new;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weltetia.jdpush_new.util.PushSPUtil;
import com.weltetia.jdpush_new.util.logs.Log;
import com.weltetia.jdpush_new.util.logs.LogImpl;

/**
 * 消息广播接收器
 * <p>
 * 收到消息后提交给 PushIntentService 处理，并启动已记录的服务
 */

public class PushMessageReceiver extends BroadcastReceiver {

	private static final String TAG = PushMessageReceiver.class.getSimpleName();
	private Log mLog = LogImpl.getInstance();

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			mLog.i(TAG, "接收到消息-------");
			PushIntentService.addJob(new PushIntentService.PushMessageJob(this, intent));
			// A missing entry defaults to "", so the job is queued but no service is started.
			String service = String.valueOf(PushSPUtil.getInstance().get(context, "jsp_intentService", ""));
			if (TextUtils.isEmpty(service)) {
				mLog.i(TAG,"service is null");
				return;
			}
			// An unknown class name throws here. The error is caught below and logged, and the job
			// already queued stays queued.
			Intent startMethod = new Intent(context, Class.forName(service));
			context.startService(startMethod);
		} catch (Exception | IllegalAccessError e) {
			mLog.e(TAG, e.toString());
		}
	}
}
