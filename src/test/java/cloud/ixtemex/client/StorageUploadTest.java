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
import jss.storage.model.StorageObject;

/** The chat's file upload path: a signed PUT streamed in chunks with progress, a cancel, and an out-link. */
@RunWith(RobolectricTestRunner.class)
public class StorageUploadTest {
    private StorageServer server;
    private File file;
    private byte[] data;

    @Before
    public void setUp() throws Exception {
        server = StorageServer.start("ak1", "s3cret");
        StorageConfig.getInstance().init(RuntimeEnvironment.getApplication(), 3, server.url(), "10000");
        data = new byte[100 * 1024];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i * 7);
        file = File.createTempFile("report", ".txt");
        Files.write(file.toPath(), data);
    }

    @After
    public void tearDown() {
        server.stop();
        file.delete();
    }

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
        StorageClient client = new StorageClient(new Credential("ak1", "s3cret"));
        List<Long> progress = new ArrayList<>();
        client.putObject3("files", object(progress, false));

        assertArrayEquals(data, server.object("files", file.getName()));
        assertTrue(progress.size() > 10);
        assertEquals(data.length, (long) progress.get(progress.size() - 1));

        String link = client.createOutLink("files", file.getName(), 0);
        assertTrue(link, link.startsWith(server.url() + "/files/" + file.getName() + "?Expires="));
        try (InputStream in = new URL(link).openStream()) {
            assertArrayEquals(data, readAll(in));
        }
    }

    @Test
    public void cancelStopsTheUploadAndNothingIsStored() {
        List<Long> progress = new ArrayList<>();
        try {
            new StorageClient(new Credential("ak1", "s3cret")).putObject3("files", object(progress, true));
            fail("a cancelled upload must fail");
        } catch (ServiceException expected) {
            assertEquals(1, progress.size());
        }
        assertNull(server.object("files", file.getName()));
    }

    @Test
    public void wrongSecretIsRefusedAndBadNamesNeverLeave() {
        try {
            new StorageClient(new Credential("ak1", "wrong")).putObject3("files", object(new ArrayList<Long>(), false));
            fail();
        } catch (ServiceException expected) {
            assertEquals(403, expected.getStatusCode());
        }
        try {
            new StorageClient(new Credential("ak1", "s3cret")).putObject3("Files!", object(new ArrayList<Long>(), false));
            fail();
        } catch (ServiceException expected) {
            assertEquals("117", expected.getErrorCode());
        }
        assertNull(server.object("files", file.getName()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
