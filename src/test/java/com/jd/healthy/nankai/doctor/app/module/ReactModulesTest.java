/*
 * Drives the app's React Native modules the way the JS bridge would, then checks what each call
 * does. setUp builds every module from AppReactPackage and indexes them by name. call finds a
 * method by name in a module's method table and invokes it against a proxy CatalystInstance. The
 * test registers itself on the default EventBus, so events the modules post are flattened into the
 * events list, and results passed back through invokeCallback land in callbacks under their
 * callback id. The shadow classes at the end keep the contents of native arrays and maps in Java
 * collections, so values a module writes can be read back.
 */
package com.jd.healthy.nankai.doctor.app.module;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.soloader.SoLoader;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.app.util.event.PositionEvent;
import com.jd.healthy.nankai.doctor.app.util.event.StatusEvent;
import com.jd.healthy.nankai.doctor.app.util.event.TimestampEvent;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;
import com.weltetia.common.jdreactFramework.JDReactHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.lifecycle.LoggerHolder;
import de.greenrobot.event.EventBus;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;

/**
 * The React Native modules' methods, called as the bridge calls them: through the method table of the modules
 * that the app's package creates, with the arguments as the JS side sends them (numbers as doubles, a callback
 * as its id). The bridge's native arrays and maps (C++ in React Native 0.20.1) keep their values in the shadows
 * below, as no native library loads on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.facebook.soloader.SoLoader", "com.facebook.react.bridge.NativeArray",
        "com.facebook.react.bridge.NativeMap", "com.facebook.react.bridge.ReadableNative", "com.facebook.react.bridge.WritableNative"},
        shadows = {ReactModulesTest.NoNativeLibraries.class, ReactModulesTest.NativeMapValues.class,
                ReactModulesTest.WritableMapValues.class, ReactModulesTest.NativeArrayItems.class,
                ReactModulesTest.WritableArrayItems.class})
public class ReactModulesTest {

    // Every event delivered to this test, reduced to one comparable value: the timestamp itself, a
    // "status n" string, or "column@row". It is compared as a whole list, so both order and count
    // matter.
    private final List<Object> events = new ArrayList<>();
    // Modules keyed by getName(), filled in setUp; a second module with the same name would
    // replace the first.
    private final Map<String, BaseJavaModule> modules = new HashMap<>();
    // Values passed to invokeCallback, keyed by callback id; if a module calls back twice with the
    // same id, only the last result is kept.
    private final Map<Integer, ReadableArray> callbacks = new HashMap<>();
    // The proxy answers every CatalystInstance method with null, and only invokeCallback records
    // anything, so the tests can read back only what modules return through callbacks.
    private final CatalystInstance catalyst = (CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                // args[0] is the callback id the caller supplied and args[1] is the array of
                // values the module passes back.
                if (method.getName().equals("invokeCallback")) callbacks.put((Integer) args[0], (ReadableArray) args[1]);
                return null;
            });
    private ReactApplicationContext reactContext;
    // The chat-view test fills this rule's data with a patient and an inquiry before calling the
    // module.
    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");

    // EventBus finds these public onEvent methods by parameter type once setUp registers the test;
    // each one appends a single entry to events.
    public void onEvent(TimestampEvent event) {
        events.add(event.timestamp);
    }

    public void onEvent(StatusEvent event) {
        events.add("status " + event.value);
    }

    // A PositionEvent is recorded as column@row, so the expected "1@2" after
    // showBottomBadgeIconAtIndex(2) means column 1 and row 2, and hiding gives "0@2".
    public void onEvent(PositionEvent event) {
        events.add(event.column + "@" + event.row);
    }

    // The order matters: the test is registered on the bus before any module can post, and the
    // context goes to JDReactHelper before the modules are built from it.
    @Before
    public void setUp() throws Exception {
        // the state after the user's consent, in which the app opens its React screens
        ((DoctorHelperApplication) RuntimeEnvironment.getApplication()).startAppServices();
        EventBus.getDefault().register(this);
        reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        JDReactHelper.newInstance().setApplicationContext(reactContext);
        for (NativeModule module : new AppReactPackage().createNativeModules(reactContext)) {
            modules.put(module.getName(), (BaseJavaModule) module);
        }
    }

    // Unregistering stops the bus from holding this instance and delivering later tests' events to
    // it.
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    // Looks up the module, then the method by name, and invokes it with the arguments converted to
    // a bridge array. An unknown module or method name makes a lookup return null and throws a
    // NullPointerException here.
    private void call(String module, String method, Object... args) {
        modules.get(module).getMethods().get(method).invoke(catalyst, Arguments.fromJavaArgs(args));
    }

    // A numeric id posts a TimestampEvent with the value parsed as a long. The non-numeric and
    // empty ids add nothing, as the four expected entries show. submitPrescriptionSuccess posts
    // status 0, and the two badge calls post positions for index 2.
    @Test
    public void prescriptionAndBadgeCallsPostTheirEvents() {
        call("JDPrescriptionModule", "reopenPrescription", "1700000000123");
        call("JDPrescriptionModule", "reopenPrescription", "not-an-id");
        call("JDPrescriptionModule", "reopenPrescription", "");
        call("JDPrescriptionModule", "submitPrescriptionSuccess");
        call("JDApplicationModule", "showBottomBadgeIconAtIndex", 2);
        call("JDApplicationModule", "hideBottomBadgeIconAtIndex", 2);
        assertEquals(Arrays.asList(1700000000123L, "status 0", "1@2", "0@2"), events);
    }

    @Test
    public void toastCallsShowTheMessage() {
        // The duration is read from the module's own constants under LONG, as a JS caller would
        // read it, and must turn into Toast.LENGTH_LONG.
        call("JDReactNativeToastModule", "show", "已保存", modules.get("JDReactNativeToastModule").getConstants().get("LONG"), 0);
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        call("JDApplicationModule", "toastMessage", "已发送");
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsEventIsRecorded() {
        // Logging is switched on first so that a recorded event leaves a log under the Doctor tag.
        // The empty event name leaves no log, as the single expected entry shows.
        LoggerHolder.configure(true);
        call("DataStatisticsModule", "dataStatisticsEvent", "QuickAskListClick", null);
        call("DataStatisticsModule", "dataStatisticsEvent", "", null);
        assertEquals(1, ShadowLog.getLogsForTag("Doctor").size());
        assertEquals("埋点测试: QuickAskListClick", ShadowLog.getLogsForTag("Doctor").get(0).msg);
    }

    @Test
    public void windowCallsActOnTheCurrentScreen() {
        // This first call runs with no resumed activity, and the test only requires that it does
        // not throw. Later calls act on the activity last passed to onResume.
        call("JDApplicationModule", "finishActivity");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onResume(screen);
        call("JDApplicationModule", "finishActivity");
        assertTrue(screen.isFinishing());
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        reactContext.onResume(next);
        call("JDApplicationModule", "onBackPressed");
        assertTrue(next.isFinishing());
    }

    @Test
    public void chatViewOpensThePatientsLatestInquiry() throws Exception {
        // The chat screen is started asynchronously, so the test polls for the started intent with
        // waitUntil.
        long patientId = server.data.addPatient("王病人", 1, 30, "13800000000");
        server.data.addInquiry(patientId, "头痛", 1, false);
        reactContext.onResume(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        call("JDApplicationModule", "showChatViewWithPatientId", String.valueOf(patientId), "王病人", "");
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda stores the first one
        // it finds in started[0] and stops polling once it is set.
        assertTrue(waitUntil(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(ChattingActivity.class.getName(), started[0].getComponent().getClassName());
        // The inquiry detail travels as a Serializable extra, and its patient id must match the id
        // that the server data assigned.
        InquiryDetailEntity detail = (InquiryDetailEntity) started[0].getSerializableExtra(ChattingActivity.EXTRA_INQUIRY_DETAIL);
        assertEquals(patientId, detail.patient.id);
    }

    // Both messages share session s1 and diag d1 with the patient record. Only the one containing
    // the search text should come back, combined with the patient's id and name.
    @Test
    public void chatHistorySearchCallsBackWithTheMatchingLogs() throws Exception {
        TbPatientInquiry patient = new TbPatientInquiry();
        patient.diagId = "d1";
        patient.sid = "s1";
        patient.patientId = 42;
        patient.patientName = "王病人";
        DbHelper.insertBatchOperation(Arrays.asList(message("m1", "头痛三天了"), message("m2", "你好")));
        DbHelper.insertOrUpdatePatientInquiryData(patient);
        // 5 is the callback id the JS side would send; the module's answer arrives through
        // invokeCallback and is stored in callbacks.
        call("JDApplicationModule", "searchChatHistoryWithContent", "头痛", 5);
        assertTrue(waitUntil(() -> callbacks.containsKey(5)));
        // The callback's first argument is the array of matching logs. Every field is read as a
        // string, so the int mid 7 set in message() comes back as "7".
        ReadableArray logs = callbacks.get(5).getArray(0);
        assertEquals(1, logs.size());
        ReadableMap log = logs.getMap(0);
        assertEquals("头痛三天了", log.getString("content"));
        assertEquals("7", log.getString("mid"));
        assertEquals("42", log.getString("patientId"));
        assertEquals("王病人", log.getString("name"));
    }

    // The ar qualifier runs the search under an Arabic locale, and the mid must still read as the
    // ASCII string "7". No patient inquiry row is inserted in this test, yet a result is still
    // expected.
    @Test
    @Config(qualifiers = "ar")
    public void chatHistoryIsKeptOnAPhoneInArabic() throws Exception {
        DbHelper.insertBatchOperation(Arrays.asList(message("m1", "头痛三天了")));
        call("JDApplicationModule", "searchChatHistoryWithContent", "头痛", 6);
        assertTrue(waitUntil(() -> callbacks.containsKey(6)));
        assertEquals("7", callbacks.get(6).getArray(0).getMap(0).getString("mid"));
    }

    // Builds a text message in session s1 and diag d1, matching the search test's patient record,
    // with mid fixed at 7.
    private static TbChatMessages message(String msgId, String content) {
        TbChatMessages message = new TbChatMessages();
        message.msgid = msgId;
        message.type = "text";
        message.content = content;
        message.sid = "s1";
        message.diag_id = "d1";
        message.mid = 7;
        return message;
    }

    // Replaces loadLibrary with a method that does nothing, so native-backed bridge classes can be
    // created without loading any library.
    @Implements(value = SoLoader.class, isInAndroidSdk = false)
    public static class NoNativeLibraries {
        @Implementation
        protected static void loadLibrary(String name) {
        }
    }

    // Only getString is supplied for maps; a key that was never put reads as null.
    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class NativeMapValues {
        final Map<String, String> values = new HashMap<>();

        @Implementation
        protected String getString(String key) {
            return values.get(key);
        }
    }

    // Extends the readable shadow and shares its store, so a string put into a writable map can be
    // read back through getString on the same object.
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class WritableMapValues extends NativeMapValues {
        @Implementation
        protected void putString(String key, String value) {
            values.put(key, value);
        }
    }

    // Array items are kept as boxed Java objects in push order. Each getter casts the item at its
    // index, so reading an item as another type throws ClassCastException, and an index past the
    // end throws IndexOutOfBoundsException.
    @Implements(value = ReadableNativeArray.class, isInAndroidSdk = false)
    public static class NativeArrayItems {
        final List<Object> items = new ArrayList<>();

        @Implementation
        protected int size() {
            return items.size();
        }

        @Implementation
        protected boolean isNull(int index) {
            return items.get(index) == null;
        }

        @Implementation
        protected double getDouble(int index) {
            // pushDouble stores a Double, which this cast unboxes; a stored null would throw a
            // NullPointerException here.
            return (Double) items.get(index);
        }

        @Implementation
        protected String getString(int index) {
            return (String) items.get(index);
        }

        /**
         * Nested arrays and maps are stored as the pushed objects themselves, so reading one back
         * returns the same instance with its own shadow contents.
         */
        @Implementation
        protected ReadableNativeArray getArray(int index) {
            return (ReadableNativeArray) items.get(index);
        }

        @Implementation
        protected ReadableNativeMap getMap(int index) {
            return (ReadableNativeMap) items.get(index);
        }
    }

    // Each push appends in call order, which gives the index the getters read.
    @Implements(value = WritableNativeArray.class, isInAndroidSdk = false)
    public static class WritableArrayItems extends NativeArrayItems {
        @Implementation
        protected void pushNull() {
            items.add(null);
        }

        @Implementation
        protected void pushDouble(double value) {
            items.add(value);
        }

        @Implementation
        protected void pushString(String value) {
            items.add(value);
        }

        @Implementation
        protected void pushNativeArray(WritableNativeArray array) {
            items.add(array);
        }

        @Implementation
        protected void pushNativeMap(WritableNativeMap map) {
            items.add(map);
        }
    }
}
