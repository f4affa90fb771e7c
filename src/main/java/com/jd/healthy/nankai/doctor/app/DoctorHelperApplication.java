package com.jd.healthy.nankai.doctor.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.healthy.nankai.doctor.app.di.controller.ActivityComponent;
import com.jd.healthy.nankai.doctor.app.di.controller.DaggerControllerComponent;
import com.jd.healthy.nankai.doctor.app.push.JDPushReceiver;
import com.jd.healthy.nankai.doctor.app.util.AppContext;
import com.jd.push.lib.MixPushManager;

import app.cache.JsonFileCache;

import jd.cdyjy.jimcore.App;

/**
 * The application: keeps the static handles the app reads (instance, appContext, application),
 * builds the Dagger component, and starts the app's services (the IM core, push with the app's
 * receiver) once the user has accepted the agreement (at launch, or from the agreement dialog
 * through startAppServices).
 */
public class DoctorHelperApplication extends Application {

    /** Entries kept per draft file; the oldest are evicted past this. */
    private static final int DRAFT_MAX_SIZE = 10;

    public static DoctorHelperApplication instance;
    public static Context appContext;
    public static Application application;

    private static ActivityComponent appComponent;

    private boolean servicesStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = getApplicationContext();
        AppContext.init(this);
        // the layouts' SimpleDraweeView/JdDraweeView inflate only once Fresco is started
        Fresco.initialize(this);
        appComponent = DaggerControllerComponent.create();
        if (new FirstInstallChecker(this).isNotFirstInstall()) {
            startAppServices();
        }
    }

    /**
     * Starts what needs the user's consent; runs once.
     */
    public void startAppServices() {
        if (servicesStarted) {
            return;
        }
        servicesStarted = true;
        App.init(this);
        MixPushManager.register(this, JDPushReceiver.class);
    }

    public static DoctorHelperApplication getApp() {
        return instance;
    }

    public static ActivityComponent getAppComponent() {
        return appComponent;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static String getStringById(int id) {
        return instance.getResources().getString(id);
    }

    public static String[] getStringArrayById(int id) {
        return instance.getResources().getStringArray(id);
    }

    public static float getDimensionById(int id) {
        return instance.getResources().getDimension(id);
    }

    /**
     * Opens the draft store of that name (a JSON file under the app's draft_state folder).
     */
    public static DraftState openDraftState(String name) {
        return new DraftState(JsonFileCache.open(instance, name, DRAFT_MAX_SIZE));
    }

    /**
     * Drafts kept by string or numeric key.
     */
    public static final class DraftState {
        private final JsonFileCache cache;

        DraftState(JsonFileCache cache) {
            this.cache = cache;
        }

        public String getByStringKey(String key) {
            return cache.get(key);
        }

        public void putByStringKey(String key, String value) {
            cache.put(key, value);
        }

        public void removeByKey(String key) {
            cache.remove(key);
        }

        public String getByLongKey(long key) {
            return cache.get(key);
        }

        public void putByLongKey(long key, String value) {
            cache.put(key, value);
        }

        public void removeByLongKey(long key) {
            cache.remove(key);
        }
    }
}
