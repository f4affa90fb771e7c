package jd.cdyjy.inquire.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import jd.cdyjy.inquire.core.MessageReceiverService;
import jd.cdyjy.jimcore.tcp.ServiceManager;

/**
 * Starts the screens' message service (which binds the IM core) and logs the doctor into the IM
 * core.
 */
public class IMUtils {

    /** The start command of MessageReceiverService (any "command.key" of 0 or more starts the core). */
    public static final int COMMAND_START = 0;

    public static void startMsgService(Context context) {
        Intent service = new Intent();
        service.setComponent(new ComponentName(context, MessageReceiverService.class.getName()));
        service.putExtra("command.key", COMMAND_START);
        context.startService(service);
    }

    public static boolean login(String pin) {
        return ServiceManager.getInstance().login(pin, null);
    }
}
