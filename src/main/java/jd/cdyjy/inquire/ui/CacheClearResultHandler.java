/*
 * Turns a cache-clear outcome into a toast on the activity: a what of 1 shows the success text and
 * any other value shows the failure text; MessageSenderThread posts the message.
 */
package jd.cdyjy.inquire.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jd.healthy.nankai.doctor.app.util.ToastUtils;

final class CacheClearResultHandler extends Handler {
    final Activity activity;

    CacheClearResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ToastUtils.show(activity, "缓存清除成功");
        } else {
            ToastUtils.show(activity, "缓存清除失败");
        }
    }
}
