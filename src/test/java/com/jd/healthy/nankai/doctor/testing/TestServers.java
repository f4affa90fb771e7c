package com.jd.healthy.nankai.doctor.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.stub.api.ApiHandlers;
import com.jd.healthy.nankai.doctor.stub.api.ApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jd.cdyjy.jimcore.core.ipc_global.CoreState;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tracker.HostTracePools;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.util.MD5;

/** The tests' shared set-up: the API and chat server stand-ins on this machine, a signed-in doctor, waiting on the main looper. */
public final class TestServers {
    private static String savedBaseUrl;

    private TestServers() {
    }

    /** Starts the API server stand-in for the doctor's pin and points the app's API at it (BASE_URL and the system property). */
    public static ApiServer startApiServer(String pin) throws IOException {
        ApiServer server = ApiServer.start(pin);
        savedBaseUrl = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = server.url();
        System.setProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY, server.url());
        return server;
    }

    /** Stops the API server stand-in, if one was started, and points the app's API back where it was. */
    public static void stopApiServer(ApiServer server) {
        if (server == null) return;
        server.stop();
        DoctorHelperApi.BASE_URL = savedBaseUrl;
        System.clearProperty(DoctorHelperApi.LOCAL_SERVER_PROPERTY);
    }

    /** Runs the API server stand-in around each test (a {@code @Rule}), as startApiServer and stopApiServer do. */
    public static final class ApiServerRule extends ExternalResource {
        private final String pin;
        private ApiServer server;
        /** The running server's data. */
        public ApiHandlers data;

        public ApiServerRule(String pin) {
            this.pin = pin;
        }

        @Override
        protected void before() throws IOException {
            server = startApiServer(pin);
            data = server.data;
        }

        @Override
        protected void after() {
            stopApiServer(server);
        }

        public String url() {
            return server.url();
        }
    }

    /** Starts the chat server stand-in, points the chat core at it and resets the core's addresses, state and service manager. */
    public static ChatServer startChatServer() throws IOException {
        ChatServer server = ChatServer.start();
        TcpConstant.TCP_DEFAULT = server.host();
        TcpConstant.PORT_DEFAULT = server.port();
        HostTracePools.clear();
        CoreState.Disconnect();
        ServiceManager.clear();
        return server;
    }

    /** Creates the IM service, signs the doctor in to the chat core with the password "secret" and waits until it is authenticated. */
    public static ServiceController<NotificationService> signInToChat(String pin) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        assertTrue(ServiceManager.getInstance().login(pin, "secret"));
        assertTrue(waitUntil(service, () -> CoreState.currentState() == CoreState.STATE_AUTHENTICATED));
        return service;
    }

    /** Signs the doctor in through the login stand-in with the password "secret", as the login screen does. */
    public static void signInDoctor(String pin) {
        ClientUtils.getLoginHelper().registerAccount(pin, "secret");
        ClientUtils.getLoginHelper().JDLoginWithPassword(pin, MD5.encrypt32("secret"), null, new OnLoginCallback(null) {
            @Override public void onSuccess() { }
            @Override public void onError(ErrorResult errorResult) { }
            @Override public void onFail(FailResult failResult) { }
        });
    }

    /** Signs the doctor in, has the stand-in's audit pass its certification and opens MainActivity once its home tab has that state. */
    public static com.jd.healthy.nankai.doctor.app.MainActivity certifiedMain(ApiServerRule server, String pin) throws IOException {
        signInDoctor(pin);
        for (String call : new String[] {"base/save?name=a&idCard=1", "img/save?idCardImgs=a&qualificationsImgs=a&titleImgs=a"}) {
            new java.net.URL(server.url() + "/is/dotor/" + call + "&pin=" + pin).openStream().close();
        }
        server.data.auditCertification(true, null);
        com.jd.healthy.nankai.doctor.app.DoctorHelperApplication.getApp().startAppServices();
        com.jd.healthy.nankai.doctor.app.MainActivity main = Robolectric.buildActivity(com.jd.healthy.nankai.doctor.app.MainActivity.class).setup().get();
        assertTrue(waitUntil(() -> com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper.getState()
                >= com.jd.healthy.nankai.doctor.app.api.home.DocState.DONE_NOT_NOT.index
                && com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper.getState() <= com.jd.healthy.nankai.doctor.app.api.home.DocState.DONE_FAILED_FAILED.index));
        return main;
    }

    /** The intent of the last activity that a started of the given class, the others it started passed over. */
    public static Intent started(android.app.Activity a, Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** Idles the main looper, its clock following the real one, until the condition holds or 30 s pass; says whether it holds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(null, condition);
    }

    /** As {@link #waitUntil(BooleanSupplier)}, handing the app's started-service intents to the IM service as well. */
    public static boolean waitUntil(ServiceController<NotificationService> service, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); pump(service)) {
            if (System.currentTimeMillis() > end) return false;
        }
        return true;
    }

    /** Hands the app's started-service intents to the IM service (when given), then idles the main looper for 20 ms of both clocks. */
    public static void pump(ServiceController<NotificationService> service) {
        for (Intent next; service != null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (next.getComponent() != null && NotificationService.class.getName().equals(next.getComponent().getClassName())) {
                service.withIntent(next).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
