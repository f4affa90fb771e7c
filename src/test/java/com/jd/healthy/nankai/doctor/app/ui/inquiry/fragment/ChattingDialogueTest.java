/*
 * Robolectric tests that drive an inquiry's chat page against the rule's API server and a chat
 * server from TestServers, with a raw socket playing the patient. setUp starts the chat server,
 * signs doctor1 in through the notification service and opens the patient socket; a daemon thread
 * turns each line the socket reads into a JSON object on patientGot, and expect and arrives poll
 * that queue. Tests either build ChattingActivity from a hand-made detail or reach it through
 * openChatFromInquiryTab, which certifies the doctor, accepts the inquiry and taps its row on the
 * main screen. Opened screens are kept in screens so that tearDown can close them before the
 * socket, the chat login, the service and the server. Asynchronous checks poll through waitUntil
 * with the service.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.testing.TestServers;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jd.cdyjy.inquire.ui.ChatList.PullToTopLoadListView;
import jd.cdyjy.inquire.ui.FragmentInquirePages;
import jd.cdyjy.inquire.ui.adapter.InquireBeanBaseRecyclerAdapter;
import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.stub.ChatServer;
import jd.cdyjy.jimcore.tcp.NotificationService;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.CorePrefUtils;

/** The chat page of an inquiry, opened from the inquiry tab: texts, pictures and voices reach the patient (a socket client of the chat server), history, read marks and the rows it shows. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChattingDialogueTest {
    /**
     * The application Robolectric builds for each test, used as the context for intents, granted
     * permissions and system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the test data the screens load (patients, inquiries, appointments) and gives the base
     * URL that direct GETs and picture downloads use.
     */
    @Rule public final ApiServerRule api = new ApiServerRule("doctor1");
    private ChatServer chat;
    private ServiceController<NotificationService> service;
    /**
     * Filled only by the reader thread started in setUp. expect and arrives drain it, so a packet
     * of another type that they poll is thrown away, not kept for a later check.
     */
    private final BlockingQueue<JsonObject> patientGot = new LinkedBlockingQueue<>();
    private Socket patient;
    /**
     * Set by openChatFromInquiryTab. tapInquiryRow taps it again to reopen the chat, and the
     * read-mark test climbs from it to the inquiry list's RecyclerView.
     */
    private View inquiryRow;
    /** The screens a test opened, closed after it so that their receivers hear no later test. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The chat server must be running before signInToChat, because the doctor's client
        // connects to it during sign-in.
        chat = TestServers.startChatServer();
        App.init(app);
        CorePrefUtils.rememberTimeNow(CorePrefUtils.REQUEST_TRACKER);
        service = TestServers.signInToChat("doctor1");

        // The patient connects to the same host and port as the doctor's client, so packets pass
        // between the two through the chat server.
        patient = new Socket(chat.host(), chat.port());
        BufferedReader in = new BufferedReader(new InputStreamReader(patient.getInputStream(), StandardCharsets.UTF_8));
        // Reads UTF-8 lines until the stream ends. An exception, such as the one thrown when
        // tearDown closes the socket or when a line is not a JSON object, ends the thread
        // silently.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) patientGot.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so a reader still blocked on the socket cannot keep the test JVM
        // running.
        reader.setDaemon(true);
        reader.start();
        api.data.chat = chat; // the inquiry list reports the chat's unread messages
    }

    /** The patient signs in to the chat server. */
    private void patientSignsIn(String pin) throws Exception {
        // expect blocks until the server answers with auth_result, so the packets sent afterwards
        // come from a signed-in client.
        patientSends("{\"id\":\"a1\",\"type\":\"auth\",\"from\":{\"pin\":\"" + pin + "\",\"app\":\"jd.dyf\"},\"body\":{\"token\":\"t\"}}");
        expect("auth_result");
    }

    /** A registered patient's in-progress inquiry, the patient signed in to the chat; its diagId. */
    private long inquiry() throws Exception {
        // The patient's chat pin is "patient" followed by the new id; for id 7 that gives
        // "patient7", which is the pin the chat server knows the patient by.
        long patientId = api.data.addPatient("王病人", 1, 30, "13800000000");
        patientSignsIn("patient" + patientId);
        return api.data.addInquiry(patientId, "头痛", 1, false);
    }

    @After
    public void tearDown() throws Exception {
        // Closes every opened screen. tapInquiryRow puts chat screens at index 0, so each chat
        // closes before the main screen it was opened from.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        // Closing the socket makes the reader thread's readLine fail, which ends that thread
        // before the server itself goes down.
        patient.close();
        ServiceManager.getInstance().logout();
        service.destroy();
        chat.close();
    }

    @Test
    public void sendsTheDoctorsTextAndShowsThePatientsReply() throws Exception {
        // The patient signs in as "patient1" before the inquiry exists, because the hand-built
        // detail below names that pin.
        patientSignsIn("patient1");
        long patientId = api.data.addPatient("王病人", 1, 30, "13800000000");
        InquiryDetailEntity detail = new InquiryDetailEntity();
        detail.diagId = String.valueOf(api.data.addInquiry(patientId, "头痛", 1, false));
        // The reply at the end of this test carries chatinfo sid "s1", so the sid set here decides
        // that the reply lands in this chat.
        detail.sid = "s1";
        detail.diagStu = 2;
        detail.patient = new InquiryDetailEntity.Patient();
        detail.patient.id = patientId;
        detail.patient.pin = "patient1";
        detail.doctor = new InquiryDetailEntity.Doctor();
        detail.doctor.pin = "doctor1";
        detail.doctor.name = "李医生";
        Intent intent = new Intent(app, ChattingActivity.class).putExtra(ChattingActivity.EXTRA_INQUIRY_DETAIL, detail);
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();

        ((android.widget.EditText) activity.findViewById(R.id.editTextMiddle)).setText(" 多喝水 ");
        activity.findViewById(R.id.sendRight).performClick();
        assertEquals("多喝水", expect("duo_message").getAsJsonObject("body").get("content").getAsString());

        // Scans the activity's fragments for the dialogue page. If there are several, the last
        // match is kept.
        ChattingDialogueFragment page = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChattingDialogueFragment) page = (ChattingDialogueFragment) f;
        }
        // The row count before the reply arrives. The wait below needs exactly one more row, so
        // one incoming text adds one adapter row.
        int shown = page.messageListHelper.getAdapter().getCount();
        patientSends("{\"id\":\"m2\",\"type\":\"duo_message\",\"from\":{\"pin\":\"patient1\",\"app\":\"jd.dyf\"},\"to\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},"
                + "\"body\":{\"type\":\"text\",\"content\":\"好的\",\"chatinfo\":{\"sid\":\"s1\"}}}");
        // A final copy of the page, so the lambda below may capture it.
        ChattingDialogueFragment shownPage = page;
        assertTrue(waitUntil(service, () -> shownPage.messageListHelper.getAdapter().getCount() == shown + 1));
        assertEquals("好的", shownPage.messageListHelper.findLastRealMessage().content);
    }

    /** A certified doctor on the main screen: inquiry tab, the in-progress page, the inquiry's row (once it shows rowShows) opens its chat. */
    private ChattingActivity openChatFromInquiryTab(long diagId) throws Exception {
        return openChatFromInquiryTab(diagId, null);
    }

    /**
     * These three GETs save the doctor's base information, save the certification pictures and
     * accept the inquiry for diagId. The inquiry then counts as in progress and shows on the
     * second tab.
     */
    private ChattingActivity openChatFromInquiryTab(long diagId, String rowShows) throws Exception {
        for (String call : new String[] {"/is/dotor/base/save?name=a&idCard=1&pin=doctor1",
                "/is/dotor/img/save?idCardImgs=a&qualificationsImgs=a&titleImgs=a&pin=doctor1",
                "/?functionId=doctorReceiveForPrivate&diagId=" + diagId}) {
            new URL(api.url() + call).openStream().close();
        }
        api.data.auditCertification(true, null);
        // At this point screens is empty, so the main screen lands at index 0.
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = (MainActivity) screens.get(0).get();
        // Compares state indexes, so any state at or past DONE_NOT_NOT satisfies the wait.
        assertTrue(waitUntil(service, () -> DocStateHelper.getState() >= DocState.DONE_NOT_NOT.index));
        main.onClick(main.findViewById(R.id.main_tab_discovery_rt));
        // The result of this wait is not asserted. If the fragment never appears, the next line
        // yields null and the cast chain after it fails.
        waitUntil(service, () -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.DISCOVERY_TAG) != null);
        FragmentInquirePages pages = (FragmentInquirePages) main.getSupportFragmentManager().findFragmentByTag(MainActivity.DISCOVERY_TAG);
        ((TabLayout) pages.getView().findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        // A one-element array, so the lambda can hand the found row back out.
        View[] row = new View[1];
        // Without rowShows, the first shown message_layout is enough. With rowShows, its
        // lastMessage text must also equal that string, which makes the wait last until the list
        // has refreshed.
        assertTrue(waitUntil(service, () -> (row[0] = pages.getView().findViewById(R.id.message_layout)) != null && row[0].isShown()
                && (rowShows == null || rowShows.contentEquals(((TextView) row[0].findViewById(R.id.lastMessage)).getText()))));
        inquiryRow = row[0];
        return tapInquiryRow(main);
    }

    /** Taps the inquiry's row on the main screen and opens the chat it starts. */
    private ChattingActivity tapInquiryRow(MainActivity main) {
        // Taps the saved row, then waits for the main screen to start an intent that carries the
        // inquiry detail. getNextStartedActivity consumes each intent, so intents without the
        // extra are skipped.
        inquiryRow.performClick();
        Intent[] started = new Intent[1];
        assertTrue(waitUntil(service, () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null
                && started[0].hasExtra(ChattingActivity.EXTRA_INQUIRY_DETAIL)));
        // The chat goes to index 0, so screens.get(0) returns the newest chat, and removing index
        // 0 later leaves the main screen first again.
        screens.add(0, Robolectric.buildActivity(ChattingActivity.class, started[0]).setup());
        return (ChattingActivity) screens.get(0).get();
    }

    /**
     * Returns the first ChattingDialogueFragment of the activity, or null when it has none.
     */
    private static ChattingDialogueFragment page(ChattingActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChattingDialogueFragment) return (ChattingDialogueFragment) f;
        }
        return null;
    }

    /** The patient's text in the inquiry's session. */
    private String chat(long diagId, String id, String text) {
        // Builds a patient packet whose from holds only the app and whose session is the diagId.
        // For example, chat(42, "h1", "x") gives sid "42". The text goes in unescaped, so it must
        // contain no quote or backslash.
        return "{\"id\":\"" + id + "\",\"type\":\"duo_message\",\"from\":{\"app\":\"jd.dyf\"},"
                + "\"to\":{\"pin\":\"doctor1\",\"app\":\"jd.doctor\"},\"body\":{\"type\":\"text\",\"content\":\"" + text
                + "\",\"chatinfo\":{\"sid\":\"" + diagId + "\"}}}";
    }

    @Test
    public void theInquirysSessionKeepsItsHistoryAndItsRowShowsTheLastMessage() throws Exception {
        long diagId = inquiry();
        // The patient waits for the server's ack so the message is stored before the chat opens
        // and has to load it as history.
        patientSends(chat(diagId, "h1", "头还疼"));
        expect("ack");
        ChattingDialogueFragment page = page(openChatFromInquiryTab(diagId, "王:头还疼")); // the row shows the last message
        // An inquiry opened from the list uses its diagId, as a string, for the chat session id.
        assertEquals(String.valueOf(diagId), page.inquiryDetail.sid);
        assertTrue(waitUntil(service, () -> page.messageListHelper.findLastRealMessage() != null
                && "头还疼".equals(page.messageListHelper.findLastRealMessage().content)));
    }

    @Test
    public void aReopenedChatListsItsHistoryInTheOrderSent() throws Exception {
        long diagId = inquiry();
        ChattingActivity activity = openChatFromInquiryTab(diagId);
        // doctorSends waits until the patient receives each text, and the patient's text waits for
        // its ack. Together these fix the order in which the server stores the three messages.
        doctorSends(activity, "今晚先观察体温");
        patientSends(chat(diagId, "r1", "好的，谢谢医生"));
        expect("ack");
        doctorSends(activity, "明早复查血常规");
        // Closes only the chat and leaves the main screen at index 0, so tapInquiryRow can reopen
        // the chat from it.
        screens.remove(0).pause().stop().destroy();
        Thread.sleep(500); // back on the list: the row's double-click guard counts 500 ms of wall time from the first tap
        ChattingDialogueFragment page = page(tapInquiryRow((MainActivity) screens.get(0).get()));
        List<String> shown = new ArrayList<>();
        // Rebuilds the list on each poll and keeps only rows that isRealMsg accepts. The wait ends
        // once exactly three such rows are shown.
        assertTrue(waitUntil(service, () -> {
            shown.clear();
            for (int i = 0; i < page.messageListHelper.getAdapter().getCount(); i++) {
                TbChatMessages m = (TbChatMessages) page.messageListHelper.getAdapter().getItem(i);
                if (CoreCommonUtils.isRealMsg(m)) shown.add(m.content);
            }
            return shown.size() == 3;
        }));
        assertEquals(Arrays.asList("今晚先观察体温", "好的，谢谢医生", "明早复查血常规"), shown);
    }

    /** The doctor types text and sends it; the patient gets it. */
    private void doctorSends(ChattingActivity activity, String text) throws Exception {
        ((EditText) activity.findViewById(R.id.editTextMiddle)).setText(text);
        activity.findViewById(R.id.sendRight).performClick();
        assertEquals(text, expect("duo_message").getAsJsonObject("body").get("content").getAsString());
    }

    @Test
    public void aPictureReachesThePatient() throws Exception {
        // With storage granted, the picture entry opens the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        // A 20×20 PNG written to the cache directory. Its bytes are compared later with what the
        // server stores.
        File picture = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageUtils.ImageInfo> images = new ArrayList<>();
        // The same local path fills both path fields of the ImageInfo, and the remaining fields
        // are null or 0.
        images.add(new ImageUtils.ImageInfo(null, picture.getPath(), null, null, picture.getPath(), 0, 0));
        panelFunction(activity, "图片").performClick(); // opens the picker, storage allowed
        ShadowLooper.idleMainLooper();
        // Answers the picker intent as if the picker had returned this one picture.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageUtils.EXTRA_IMAGES, images));
        JsonObject body = expect("duo_message").getAsJsonObject("body");
        assertEquals("image", body.get("type").getAsString());
        // Takes the sent URL from its "/jfs/" segment on and appends it to the API server's base.
        // The uploaded file is then read back and must match the local file byte for byte.
        String url = body.get("url").getAsString();
        try (InputStream in = new URL(api.url() + url.substring(url.indexOf("/jfs/"))).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void onePressSendsOneVoiceAndATapNone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each read sleeps size/16 ms, at least 10, then returns the lesser of size and the bytes
        // left, and after that 0. For a 3200-byte read it sleeps 200 ms and returns 3200, leaving
        // 60800. So the 64000 bytes last about 4000 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int left = 64000; // four seconds of sound; a stopped microphone gives no more

            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(10, size / 16)); // the microphone's pace: 16 bytes a millisecond
                } catch (InterruptedException e) {
                    return 0;
                }
                int n = Math.max(0, Math.min(size, left));
                left -= n;
                return n;
            }
        });
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        // Switches the input bar to voice, which shows the record button.
        activity.findViewById(R.id.audioLeft).performClick();
        View button = activity.findViewById(R.id.audioRecordButton);
        // A zero-length press ends before recording starts. The patient then must see no voice
        // within 2500 ms.
        press(button, 0); // a tap: up before the recording starts
        assertFalse(arrives("duo_message", 2500));
        // A 3000 ms press sends exactly one voice, and no second one follows in the 2000 ms after.
        press(button, 3000);
        assertEquals("voice", expect("duo_message").getAsJsonObject("body").get("type").getAsString());
        assertFalse(arrives("duo_message", 2000));

        // a press the screen takes away (the gesture is cancelled) stops the recording and sends nothing
        long down = SystemClock.uptimeMillis();
        // The button is held for 1500 ms without a packet being sent, and then the gesture is
        // cancelled instead of released.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(arrives("duo_message", 1500));
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 10, 10, 0));
        assertFalse(arrives("duo_message", 2500));
        // After the cancel, the recording overlay is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.chatting_activity_audio_record_rl).getVisibility());
    }

    @Test
    public void theFirstVoiceTapOnlyAsksForTheMicrophoneAndARefusalForGoodOffersTheSettings() throws Exception {
        // This source returns 0 bytes on every read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean blocking) {
                return 0; // without the permission the microphone gives nothing
            }
        });
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        // The dialog count before the voice tap. The later checks measure new dialogs against it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        View voice = activity.findViewById(R.id.audioLeft);
        voice.performClick();
        ShadowLooper.idleMainLooper();
        // The first voice tap asks for RECORD_AUDIO as the first permission of the request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size()); // nothing refused yet: only the system prompt

        // refused, not to be asked again: the next voice tap offers the settings screen
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        voice.performClick(); // back to text
        ShadowLooper.idleMainLooper();
        voice.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Exactly one dialog has been added since the baseline, and it is still showing.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aPhotoTakenInTheChatReachesThePatient() throws Exception {
        // Grants the camera and storage permissions, and registers an activity for
        // ACTION_IMAGE_CAPTURE so the capture intent resolves to it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        panelFunction(activity, "拍照").performClick();
        ShadowLooper.idleMainLooper();
        // The capture intent started by the 拍照 entry. Its EXTRA_OUTPUT names where the photo must
        // be written.
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        // the camera app saves the photo where it was asked to (through the descriptor: closing the provider's stream trips Robolectric on this JDK)
        ParcelFileDescriptor saved = app.getContentResolver().openFileDescriptor(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w");
        try (OutputStream out = new FileOutputStream(saved.getFileDescriptor())) {
            out.write(photo.toByteArray());
        }
        // Answers the capture with no data. The activity then starts a preview, and the first path
        // in that preview's EXTRA_PATHS is the photo taken.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        String path = preview.getStringArrayListExtra(ImageSelectUtils.EXTRA_PATHS).get(0);
        ArrayList<ImageUtils.ImageInfo> images = new ArrayList<>();
        images.add(new ImageUtils.ImageInfo(null, path, null, null, path, 0, 0));
        // Answers the preview with the photo's path. The sent image's URL is then fetched and
        // compared byte for byte with the PNG written above.
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageUtils.EXTRA_IMAGES, images));
        String url = expect("duo_message").getAsJsonObject("body").get("url").getAsString();
        try (InputStream in = new URL(api.url() + url.substring(url.indexOf("/jfs/"))).openStream()) {
            assertArrayEquals(photo.toByteArray(), in.readAllBytes());
        }
    }

    @Test
    public void aVoiceReturnsToTheSpeakerWhenThePhoneLeavesTheEar() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor has a maximum range of 5, so a reading of 0 counts as near and a
        // reading of 5 as away.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        shadowOf(sensors).addSensor(proximity);
        openChatFromInquiryTab(inquiry());
        // MyInfo.mConfig is static and shared with later tests, so the test sets listenMode back
        // to 1 at its end.
        MyInfo.mConfig.listenMode = 2; // the doctor plays voices on the speaker (1 keeps them on the earpiece)
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {0}).build()); // at the ear
        // Near the ear, playback switches to call mode.
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[] {5}).build()); // away again
        // Away from the ear, playback returns to normal mode with the speaker on.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        MyInfo.mConfig.listenMode = 1;
    }

    @Test
    public void theDoctorReadsThePatientsTextAndThePatientTheDoctors() throws Exception {
        long diagId = inquiry();
        ChattingActivity activity = openChatFromInquiryTab(diagId);
        patientSends(chat(diagId, "r1", "在吗"));
        // The ack carries the server's mid for the patient's text. Because the doctor has the chat
        // open, a read notice naming that mid first must follow.
        long mid = expect("ack").getAsJsonObject("body").get("mid").getAsLong();
        JsonObject read = expect("message_read_notify").getAsJsonObject("body");
        assertEquals(mid, read.getAsJsonArray("mids").get(0).getAsLong());

        ((EditText) activity.findViewById(R.id.editTextMiddle)).setText("在");
        activity.findViewById(R.id.sendRight).performClick();
        JsonObject sent = expect("duo_message");
        // The patient answers the doctor's text with msg_read_ack. The entry names sender doctor1,
        // the mid of the packet it received and the diagId as session.
        patientSends("{\"id\":\"r2\",\"type\":\"msg_read_ack\",\"body\":[{\"sender\":\"doctor1\",\"mid\":"
                + sent.get("mid").getAsLong() + ",\"sessionId\":\"" + diagId + "\"}]}");
        // The row's grandparent is the inquiry list's RecyclerView. Only one inquiry exists in
        // this test, so the first data item is this inquiry's row.
        InquireBean row = ((InquireBeanBaseRecyclerAdapter) ((RecyclerView) inquiryRow.getParent().getParent()).getAdapter()).getData().get(0);
        assertTrue(waitUntil(service, () -> row.getIsRead() == 1)); // the doctor's inquiry row is read
    }

    @Test
    public void aSentTextIsStoredWithItsAckAndShownUnderItsTime() throws Exception {
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        // A height above 0 shows the list was laid out. The send button is hidden while the input
        // is empty.
        ListView list = ((PullToTopLoadListView) activity.findViewById(R.id.xplist)).getListView();
        assertTrue(list.getHeight() > 0);
        assertFalse(activity.findViewById(R.id.btn_send).isShown());
        ((EditText) activity.findViewById(R.id.editTextMiddle)).setText("多喝水");
        activity.findViewById(R.id.sendRight).performClick();
        JsonObject sent = expect("duo_message");
        // Waits until the stored message with the packet's id reaches state 3, then checks that
        // its stored mid equals the mid in the packet.
        assertTrue(waitUntil(service, () -> DbHelper.getMsg(sent.get("id").getAsString()).state == 3));
        assertEquals(sent.get("mid").getAsLong(), DbHelper.getMsg(sent.get("id").getAsString()).mid);
        // One text gives two list rows: the time row first, then the text itself.
        assertTrue(waitUntil(service, () -> list.getChildCount() == 2));
        assertTrue(list.getChildAt(0).findViewById(R.id.chat_message_item_image_sendtime_tv).isShown()); // the time row
        View text = list.getChildAt(1);
        // A sent and acked text shows neither the failure icon nor the progress bar.
        assertFalse(text.findViewById(R.id.chat_message_right_send_fail_iv).isShown());
        assertFalse(text.findViewById(R.id.chat_message_right_send_pb).isShown());
    }

    @Test
    public void aReceivedPictureCanBeTapped() throws Exception {
        long diagId = inquiry();
        ChattingActivity activity = openChatFromInquiryTab(diagId);
        // Turns an empty text packet into an image packet by swapping its type and adding a url on
        // the API server's /jfs/ path.
        patientSends(chat(diagId, "p1", "").replace("\"type\":\"text\"", "\"type\":\"image\",\"url\":\"" + api.url() + "/jfs/p1.png\""));
        ListView list = ((PullToTopLoadListView) activity.findViewById(R.id.xplist)).getListView();
        View[] image = new View[1];
        // Waits until there is more than one row and the last row has the received-picture view,
        // then requires that view to take clicks.
        assertTrue(waitUntil(service, () -> list.getChildCount() > 1
                && (image[0] = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_message_content_left_picture_msg_iv)) != null));
        assertTrue(image[0].hasOnClickListeners());
    }

    @Test
    public void quickReplyGroupsShareTheirRow() throws Exception {
        for (String group : new String[] {"常用", "复诊"}) {
            // Creates two quick-reply groups on the API server, with each name URL-encoded as
            // UTF-8.
            new URL(api.url() + "/?functionId=insertGroup&groupName=" + java.net.URLEncoder.encode(group, "UTF-8")).openStream().close();
        }
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        panelFunction(activity, "快捷回复").performClick();
        RecyclerView[] tabs = new RecyclerView[1];
        assertTrue(waitUntil(service, () -> (tabs[0] = activity.findViewById(R.id.rv_common_statement_groups)) != null
                && tabs[0].getChildCount() == 2));
        // The first group's tab takes less than half of the row's width, so the two groups sit
        // side by side.
        assertTrue(tabs[0].getChildAt(0).getWidth() < tabs[0].getWidth() / 2);
    }

    /** Opens the chat's bottom panel by its + control and gives the function's item, found by its title. */
    private View panelFunction(ChattingActivity activity, String title) throws Exception {
        // The + control opens the function drawer. Its items are matched by their tv_title text,
        // and if several titles match, the last one wins.
        activity.findViewById(R.id.ib_function_drawer_switch).performClick();
        RecyclerView drawer = activity.findViewById(R.id.rv_function_drawer);
        View[] item = new View[1];
        assertTrue(waitUntil(service, () -> {
            for (int i = 0; i < drawer.getChildCount(); i++) {
                TextView shown = drawer.getChildAt(i).findViewById(R.id.tv_title);
                if (title.contentEquals(shown.getText())) item[0] = drawer.getChildAt(i);
            }
            return item[0] != null;
        }));
        Thread.sleep(510); // ClickUtils takes taps within 500 ms as one
        return item[0];
    }

    /** Presses the record button for ms milliseconds. */
    private void press(View button, long ms) {
        // The down event takes the current uptime, and the up event reuses it as downTime, so both
        // belong to one gesture. Between them, waitUntil runs for ms of wall time; with 0 the up
        // event follows at once.
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        long end = System.currentTimeMillis() + ms;
        waitUntil(service, () -> System.currentTimeMillis() >= end);
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Whether the patient gets a packet of the type within ms milliseconds. */
    private boolean arrives(String type, long ms) {
        // Polls until the deadline passes or a packet of the type is taken, and drops every other
        // packet it polls. The final checks return true only when the last polled packet matched.
        // At the deadline, got holds null or a non-matching packet, so the result is false.
        long end = System.currentTimeMillis() + ms;
        JsonObject[] got = new JsonObject[1];
        return waitUntil(service, () -> System.currentTimeMillis() >= end
                || (got[0] = patientGot.poll()) != null && type.equals(got[0].get("type").getAsString())) && got[0] != null
                && type.equals(got[0].get("type").getAsString());
    }

    @Test
    public void theRecordsTabAsksForNoPageAfterTheLast() throws Exception {
        ChattingActivity activity = openChatFromInquiryTab(inquiry());
        // Switches to the records tab, then waits for the records fragment's adapter to hold
        // exactly one record.
        activity.findViewById(R.id.rb_cure_record).performClick();
        ChattingCureRecordFragment[] records = new ChattingCureRecordFragment[1];
        assertTrue(waitUntil(service, () -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChattingCureRecordFragment) records[0] = (ChattingCureRecordFragment) f;
            }
            return records[0] != null && records[0].adapter != null && records[0].adapter.getData().size() == 1;
        }));
        // the patient's one record is one page: the header and the record, no load-more row to ask for page 2
        assertEquals(2, records[0].adapter.getItemCount());
    }

    @Test
    public void theAppointmentButtonShowsThePatientsBookings() throws Exception {
        // The patient never signs in to the chat here, because this test needs only the inquiry
        // and its appointment on the API server.
        long patientId = api.data.addPatient("王病人", 1, 30, "13800000000");
        long diagId = api.data.addInquiry(patientId, "头痛", 1, false);
        api.data.addAppointment(patientId, "心内科门诊", "2026-12-20");
        ChattingActivity activity = openChatFromInquiryTab(diagId);
        ChattingDialogueFragment page = page(activity);
        // Waits for the page to load the inquiry detail with its patient before calling
        // loadAppointmentDoctors.
        assertTrue(waitUntil(service, () -> page.inquiryDetail != null && page.inquiryDetail.patient != null));
        page.loadAppointmentDoctors(); // the panel's 挂号 entry
        // Passes once the fragment manager holds a fragment tagged "guahao_info".
        assertTrue(waitUntil(service, () -> activity.getSupportFragmentManager().findFragmentByTag("guahao_info") != null));
    }

    private void patientSends(String json) throws Exception {
        // Sends each packet as one 0 byte followed by the UTF-8 JSON and a newline, then flushes
        // so the server gets it at once.
        OutputStream out = patient.getOutputStream();
        out.write(0);
        out.write((json + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private JsonObject expect(String type) throws Exception {
        JsonObject[] got = new JsonObject[1];
        // Polls until a packet of the type arrives, discarding packets of other types. The
        // assertion message names the type that never came.
        assertTrue("the patient got no " + type, waitUntil(service,
                () -> (got[0] = patientGot.poll()) != null && type.equals(got[0].get("type").getAsString())));
        return got[0];
    }
}
