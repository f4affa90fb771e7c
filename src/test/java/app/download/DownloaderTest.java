package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.request.FileDownloadRequest;
import jd.cdyjy.inquire.download2.AbstractDownloadListener;
import jd.cdyjy.inquire.download2.DownloadManager;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static final byte[] FILE = new byte[64 * 1024];
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) (i * 31);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().endsWith("/report.pdf")
                    && "t0ken".equals(exchange.getRequestHeaders().getFirst("X-Token"));
            exchange.sendResponseHeaders(known ? 200 : 404, known ? FILE.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (known) os.write(FILE);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private FileDownloadRequest request(String name) {
        FileDownloadRequest request = new FileDownloadRequest(base + name);
        request.setHeaders(Collections.singletonMap("X-Token", "t0ken"));
        return request;
    }

    @Test
    public void bothDownloadersFetchTheWholeFile() throws Exception {
        DownloadClientFactory factory = new DownloadClientFactory();
        for (Downloader<?> downloader : new Downloader<?>[] {new OkHttpDownloader(factory), new HttpUrlDownloader(factory)}) {
            try (DownloadResponse response = downloader.execute(RuntimeEnvironment.getApplication(), request("report.pdf"))) {
                assertEquals(FILE.length, response.getContentLength());
                assertArrayEquals(FILE, response.getStream().readAllBytes());
            }
        }
    }

    @Test
    public void missingFileFailsInBothDownloaders() throws Exception {
        DownloadClientFactory factory = new DownloadClientFactory();
        for (Downloader<?> downloader : new Downloader<?>[] {new OkHttpDownloader(factory), new HttpUrlDownloader(factory)}) {
            try {
                downloader.execute(RuntimeEnvironment.getApplication(), request("gone.pdf")).close();
                fail("a 404 must not give a stream");
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void theChatsDownloadOfAMissingFileFails() throws Exception {
        String[] result = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        DownloadManager.getInstance().download("m1", base + "gone.amr", new AbstractDownloadListener() {
            @Override public void onSuccess(String taskId, String destPath) { result[0] = "saved"; done.countDown(); }
            @Override public void onFailure(String taskId, String errorInfo) { result[0] = "failed"; done.countDown(); }
            @Override public void onProgressChanged(long progress, long total, boolean finished) { }
            @Override public void onProgressMain(long progress, long total, boolean finished) { }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("failed", result[0]);
    }
}
