/*
 * Runs a local StorageServer with one bucket under access key "ak1" and its secret, and points
 * StorageConfig at it. Before each test it writes a 100 KiB patterned temp file. The first test
 * uploads through the app's own helper after feeding its config the keys from a chat auth result.
 * The other two call StorageClient.putObject3 directly with StorageObjects built by object().
 * server.object reads back the stored bytes, or null when nothing was stored. tearDown stops the
 * server and deletes the file.
 */
package cloud.ixtemex.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cloud.storage.sdk.core.auth.Credential;
import cloud.storage.sdk.core.exception.ServiceException;
import cloud.storage.sdk.core.service.OnFileUploadListener;
import cloud.storage.sdk.core.service.config.StorageConfig;
import cloud.storage.sdk.core.service.internal.http.client.StorageClient;
import cloud.storage.stub.StorageServer;
import jd.cdyjy.inquire.util.jss.JSSConfigUtils;
import jd.cdyjy.inquire.util.jss.JSSUploadFileUtils;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.tcp.protocol.down.auth_result;
import jss.storage.model.StorageObject;

import com.jd.healthy.nankai.doctor.testing.TestServers;

/** The chat's file upload path, with the app's storage settings: a signed PUT streamed in chunks with progress, a cancel, and an out-link. */
@RunWith(RobolectricTestRunner.class)
public class StorageUploadTest {
    private static final String BUCKET = "files.example"; // JSSConfigUtils' file bucket
    private StorageServer server;
    private File file;
    private byte[] data;

    @Before
    public void setUp() throws Exception {
        server = StorageServer.start("ak1", "s3cret", BUCKET);
        // StorageConfig is initialised again in every setUp so the client targets this test's
        // server URL.
        StorageConfig.getInstance().init(RuntimeEnvironment.getApplication(), 1, server.url(), "10000");
        data = new byte[100 * 1024];
        // The (byte)(i * 7) pattern makes position matter: a chunk stored at the wrong offset
        // changes the bytes compared later, which a file of zeros would not reveal.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), data);
    }

    @After
    public void tearDown() {
        server.stop();
        file.delete();
    }

    /**
     * Builds a StorageObject over the temp file whose listener records each progress count; with
     * cancelAtOnce, the first progress callback sets the object's interrupted flag.
     */
    private StorageObject object(final List<Long> progress, final boolean cancelAtOnce) {
        final StorageObject object = new StorageObject();
        object.setOnFileUploadListener(new OnFileUploadListener() {
            @Override public void onProgress(long bytes) {
                progress.add(bytes);
                if (cancelAtOnce) object.setInterrupted(true);
            }
            @Override public void onStop() { }
        });
        object.resetFromFile(file);
        return object;
    }

    @Test
    public void uploadStreamsWithProgressAndLinksToTheStoredObject() throws Exception {
        // the app's settings: keys from the chat's auth result, the file bucket's host here
        App.init(RuntimeEnvironment.getApplication());
        // Clearing first keeps config from an earlier test from leaking in; the host then points
        // at the local server before the keys are applied.
        JSSConfigUtils.clear();
        JSSConfigUtils.getInst().jssHostName = server.url();
        auth_result.Body keys = new auth_result.Body();
        keys.jssAccessKey = "ak1";
        keys.jssSecretKey = "s3cret";
        JSSConfigUtils.initJSSConfig(RuntimeEnvironment.getApplication(), keys);

        JSSUploadFileUtils.JSSObjectEntity entity = new JSSUploadFileUtils.JSSObjectEntity();
        entity.filePath = file.getPath();
        entity.fileType = 2;
        List<Integer> progress = new ArrayList<>();
        List<Object> done = new ArrayList<>();
        new JSSUploadFileUtils("f1", new JSSUploadFileUtils.OnUploadListener() {
            @Override public void onCancel(String id, Object result) { }
            @Override public void onFail(String id, Exception exception, Object result) { done.add(exception); }
            @Override public void onProgress(String id, int percent, Object result) { progress.add(percent); }
            @Override public void onStart(Object result) { }
            @Override public void onSuccess(Object result) { done.add(result); }
        }).execute(entity);
        // Either callback ends the wait; the next assertion then fails if an exception arrived,
        // since success hands back the entity itself.
        assertTrue(TestServers.waitUntil(() -> !done.isEmpty()));

        assertEquals(entity, done.get(0));
        assertArrayEquals(data, server.object(BUCKET, file.getName()));
        // More than five progress calls for 100 KiB show that the body is streamed in chunks
        // rather than sent in one piece.
        assertTrue(progress.size() > 5);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        String link = entity.jssOutLink;
        // The out-link is a pre-signed URL: the server base, then the file name as the object key,
        // then Expires and a Signature.
        assertTrue(link, link.startsWith(server.url() + "/" + file.getName() + "?Expires="));
        // Fetching the link with no credentials returns the stored bytes.
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(data, readAll(in));
        }
        // Replacing only the Signature value must get a 403, showing that the link's signature is
        // checked.
        String forged = link.replaceAll("Signature=[^&]*", "Signature=AAAA");
        assertEquals(403, ((HttpURLConnection) new URL(forged).openConnection()).getResponseCode());
    }

    @Test
    public void cancelStopsTheUploadAndNothingIsStored() {
        List<Long> progress = new ArrayList<>();
        try {
            // cancelAtOnce interrupts after the first progress callback, so exactly one entry is
            // recorded and putObject3 throws.
            new StorageClient(new Credential("ak1", "s3cret")).putObject3(BUCKET, object(progress, true));
            fail("a cancelled upload must fail");
        } catch (ServiceException expected) {
            assertEquals(1, progress.size());
        }
        // null here means the cancelled upload left no partial object behind.
        assertNull(server.object(BUCKET, file.getName()));
    }

    @Test
    public void wrongSecretIsRefusedAndBadNamesNeverLeave() {
        try {
            // The wrong secret makes the server refuse the request signature with HTTP 403.
            new StorageClient(new Credential("ak1", "wrong")).putObject3(BUCKET, object(new ArrayList<Long>(), false));
            fail();
        } catch (ServiceException expected) {
            assertEquals(403, expected.getStatusCode());
        }
        try {
            // A bucket name with a capital letter and '!' is rejected with error code "117"; the
            // final check shows that nothing reached the store.
            new StorageClient(new Credential("ak1", "s3cret")).putObject3("Files!", object(new ArrayList<Long>(), false));
            fail();
        } catch (ServiceException expected) {
            assertEquals("117", expected.getErrorCode());
        }
        assertNull(server.object(BUCKET, file.getName()));
    }

    /**
     * Reads the stream to its end in 8 KiB blocks; read returns -1 at end of stream.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
