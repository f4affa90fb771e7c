package app.bridge;

import android.content.Context;

/**
 * The infrastructure's hold on the application: the context that network, preference and device
 * helpers use. Falls back to the app's own AppContext when init was not called here.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private Context context;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    public Context getContext() {
        if (context == null) {
            context = com.jd.healthy.nankai.doctor.app.util.AppContext.getContext();
        }
        return context;
    }
}
