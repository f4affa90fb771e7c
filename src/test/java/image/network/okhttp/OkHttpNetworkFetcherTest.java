/*
 * Runs OkHttpNetworkFetcher against a local JDK HttpServer to pin down its retry rule. A failed
 * call is sent once more, so one failure still ends in the parsed JSON and two failures reach the
 * consumer as a FetchFailure. A request with no consumer is sent only once. A failed answer that
 * carries a body still lets the retry reuse the same connection, which shows as the same client
 * port.
 */
package image.network.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.Consumer;
import app.http.EncodedResult;
import app.http.error.FetchFailure;
import app.request.JsonObjectRequest;

@RunWith(RobolectricTestRunner.class)
public class OkHttpNetworkFetcherTest {

    /** Fails the first `failures` calls with 500, then answers JSON. */
    private static HttpServer server(AtomicInteger calls, int failures) throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            // Counting before comparing makes call n fail while n <= failures; with failures 1,
            // call 1 fails and call 2 succeeds.
            boolean fail = calls.incrementAndGet() <= failures;
            byte[] out = "{\"code\":\"0\",\"name\":\"Li\"}".getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 500 with no body at all; the 200 declares the exact JSON
            // length.
            exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                if (!fail) os.write(out);
            }
        });
        server.start();
        return server;
    }

    private static Object fetch(HttpServer server) throws Exception {
        // The consumer queues whichever of result, failure or cancel arrives, and the test then
        // waits on this queue.
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(4);
        Consumer<JSONObject> consumer = new Consumer<JSONObject>() {
            @Override public void onStart() { }
            @Override public void onResult(EncodedResult<JSONObject> result) { answers.add(result); }
            @Override public void onError(FetchFailure failure) { answers.add(failure); }
            @Override public void onCancel() { answers.add("cancel"); }
        };
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        new OkHttpNetworkFetcher().fetch(new JsonObjectRequest(url, new java.util.HashMap<>(), consumer));
        // Returns only the first answer, or null if nothing arrived within 10 s.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void failedCallIsRetriedOnceAndTheJsonAnswered() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = server(calls, 1);
        try {
            Object answer = fetch(server);
            // The answer must be a result that is not a failure; its text becomes the assertion
            // message.
            assertTrue(String.valueOf(answer), answer instanceof EncodedResult && !(answer instanceof FetchFailure));
            assertEquals("Li", ((JSONObject) ((EncodedResult<?>) answer).getData()).getString("name"));
            // Two calls: the failed one and a single retry.
            assertEquals(2, calls.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void secondFailureReachesTheListenerAsFailure() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = server(calls, 2);
        try {
            Object answer = fetch(server);
            assertTrue(String.valueOf(answer), answer instanceof FetchFailure);
            // Still two calls after two failures, so the fetcher retries only once.
            assertEquals(2, calls.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fetchWithoutListenerIsSentOnceAndNotRetried() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpServer server = server(calls, 0);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            // A null consumer; the loop below waits up to 2 s for a second call that must never
            // come.
            new OkHttpNetworkFetcher().fetch(new JsonObjectRequest(url, new java.util.HashMap<>(), null));
            long end = System.currentTimeMillis() + 2000;
            // Stops as soon as a second call shows up, or after 2 s.
            while (calls.get() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertEquals(1, calls.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedAnswerWithABodyIsReleasedSoTheRetryReusesItsConnection() throws Exception {
        List<Integer> clientPorts = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            // Records the client's port for each request; equal ports mean one TCP connection
            // carried both requests.
            clientPorts.add(exchange.getRemoteAddress().getPort());
            boolean fail = clientPorts.size() == 1;
            byte[] out = (fail ? "busy" : "{\"code\":\"0\",\"name\":\"Li\"}").getBytes(StandardCharsets.UTF_8);
            // Unlike the other server's failure, this 503 carries a body, so reuse of the
            // connection depends on that body being released.
            exchange.sendResponseHeaders(fail ? 503 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        try {
            Object answer = fetch(server);
            assertTrue(String.valueOf(answer), answer instanceof EncodedResult && !(answer instanceof FetchFailure));
            assertEquals(2, clientPorts.size());
            // Equal first and second ports show the retry went over the first connection.
            assertEquals("the retry opened a new connection", clientPorts.get(0), clientPorts.get(1));
        } finally {
            server.stop(0);
        }
    }
}
