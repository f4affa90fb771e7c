/*
 * Tests FileUploader against a local HTTP server that keeps each request body as text and answers
 * with the JSON in answer; setup points both the IM and the diagnosis URLs at it. Recorder, a
 * MainThreadUploadCallback, opens a one-count latch on success or failure. Each test awaits that
 * latch before checking the URL, the failure flag, the last progress value and what the server
 * received. parseUrl is also called directly for both reply formats.
 */
package jd.cdyjy.inquire.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A chat picture goes up as a multipart post to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private HttpServer server;
    /**
     * Volatile fields because one thread writes each of them and another reads it: the test thread
     * and the server's handler thread.
     */
    private volatile String answer;
    private volatile String received;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // ISO-8859-1 maps each byte to exactly one char, so the binary multipart body can be
            // searched with contains.
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        FileUploader.IM_UPLOAD_URL = base + "/im";
        FileUploader.DIAG_UPLOAD_URL = base + "/diag";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The super calls keep MainThreadUploadCallback's own handling, and whichever of success or
     * failure comes first opens the latch.
     */
    static class Recorder extends MainThreadUploadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        String url;
        boolean failed;
        long progress;

        @Override
        public void handleProgress(long current, long total, boolean finished) {
            // Overwritten on each report, so it ends as the last current value; the first test
            // expects that to equal the file length.
            progress = current;
        }

        @Override
        public void onSuccess(String msgid, String extra, String url) {
            super.onSuccess(msgid, extra, url);
            this.url = url;
            done.countDown();
        }

        @Override
        public void onFailure(String msgid) {
            super.onFailure(msgid);
            failed = true;
            done.countDown();
        }
    }

    private File picture() throws Exception {
        File file = File.createTempFile("chat", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Eight bytes with a readable marker, so the posted body can be searched for it and
            // progress should end at 8.
            out.write("JPEGDATA".getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    @Test
    public void uploadsPictureAndReportsItsAddress() throws Exception {
        answer = "{\"code\":0,\"path\":\"https://img.example/p1.jpg\"}";
        File file = picture();
        Recorder recorder = new Recorder();
        FileUploader.getInstance().uploadImage("m1", file.getPath(), recorder);
        // The task is registered under the message id as soon as uploadImage returns, before any
        // reply.
        assertNotNull(UploadTaskManager.getInstance().getTask("m1"));

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        // Drains the main looper, so anything queued there during the upload has run before the
        // state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://img.example/p1.jpg", recorder.url);
        // The multipart part must carry the file bytes and the temp file's own name as its
        // filename.
        assertTrue(received.contains("JPEGDATA") && received.contains("filename=\"" + file.getName() + "\""));
        assertEquals(file.length(), recorder.progress);
        // Once the upload has finished, the task is gone from the manager.
        assertNull(UploadTaskManager.getInstance().getTask("m1"));
    }

    @Test
    public void inquiryPictureCarriesDiagIdAndServerErrorFails() throws Exception {
        // A code given as the string 5001 is not a success reply, so onFailure runs.
        answer = "{\"code\":\"5001\",\"msg\":\"no\"}";
        Recorder recorder = new Recorder();
        FileUploader.getInstance().uploadImageWithDiag("m2", picture().getPath(), recorder, "778");

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertTrue(recorder.failed);
        // The diagnosis upload adds a diagId form part holding the value passed in.
        assertTrue(received.contains("name=\"diagId\"") && received.contains("778"));
        // Diagnosis replies carry code 0000 and the address under data.compressImgUrl, while IM
        // replies use a path field; text that is not JSON gives null rather than an exception.
        assertEquals("https://x/y.jpg", FileUploader.parseUrl(FileUploader.TYPE_DIAG,
                "{\"code\":\"0000\",\"data\":{\"compressImgUrl\":\"https://x/y.jpg\"}}"));
        assertNull(FileUploader.parseUrl(FileUploader.TYPE_IM, "not json"));
    }
}
