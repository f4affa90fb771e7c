/*
 * Runs a local HttpServer that verifies signed requests and drives OkHttp through
 * ColorSignInterceptor against it. Each test gets a fresh server on an ephemeral port, started in
 * startServer and stopped in stopServer. post builds a client with appid "doctor" and the given
 * secret, then sends a form POST whose body field holds JSON. The handler recomputes
 * SignUtils.sign with SECRET. On a match it answers 200 with the body echoed under "echo";
 * otherwise it answers 403 with code "3", so a secret mismatch shows up as the status code.
 */
package app.sign;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import app.bridge.network.SignUtils;
import app.net.toolkit.JsonObjectWrapper;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class ColorSignInterceptorTest {

    private static final String SECRET = "s3cret";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // checks the signature the way the gateway does, then echoes the signed body
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body field is URL-decoded after parseQuery, so sign is computed over the raw
            // JSON text, here {"id":7}.
            String body = URLDecoder.decode(ColorSignInterceptor.parseQuery(form).get("body"), "UTF-8");
            // getRequestURI holds only the path and query, so a host is prefixed to let HttpUrl
            // parse it and read the query parameters.
            HttpUrl url = HttpUrl.parse("http://127.0.0.1" + exchange.getRequestURI());
            // post's URL carries only functionId, so appid and sign must have been added by the
            // interceptor; both must match for a 200.
            boolean ok = "doctor".equals(url.queryParameter("appid"))
                    && SignUtils.sign(url, body, SECRET).equals(url.queryParameter("sign"));
            byte[] out = (ok ? "{\"code\":\"0\",\"echo\":" + body + "}" : "{\"code\":\"3\"}").getBytes(StandardCharsets.UTF_8);
            // Passing the byte length up front sends the response with a fixed Content-Length.
            exchange.sendResponseHeaders(ok ? 200 : 403, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private Response post(String secret) throws Exception {
        // The signing interceptor is the only one added, so the request reaches the server exactly
        // as it signs it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ColorSignInterceptor("doctor", secret)).build();
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/api?functionId=getDoctorInfo")
                .post(new FormBody.Builder().add("body", "{\"id\":7}").build())
                .build();
        return client.newCall(request).execute();
    }

    @Test
    public void signedPostIsAcceptedAndItsJsonParsed() throws Exception {
        try (Response response = post(SECRET)) {
            assertEquals(200, response.code());
            JsonObjectWrapper json = new JsonObjectWrapper(new JSONObject(response.body().string()));
            assertEquals("0", json.getString("code"));
            // The echoed body reads back as an object with id 7, showing that the signed body
            // reached the server unchanged.
            assertEquals(7, json.getSubObject("echo").getInt("id"));
        }
    }

    @Test
    public void wrongSecretIsRefused() throws Exception {
        try (Response response = post("other")) {
            // Signed with "other", the server's recomputed sign differs, so it answers 403.
            assertEquals(403, response.code());
        }
    }
}
