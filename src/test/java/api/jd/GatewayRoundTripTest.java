package api.jd;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.healthy.nankai.doctor.app.api.BusinessException;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import app.bridge.network.SignUtils;
import app.secure.SecureRequestQueue;
import app.sign.ColorSignInterceptor;
import okhttp3.HttpUrl;
import rx.observers.TestSubscriber;
import sdk.network.gateway.core.http.api.GatewayApi;

@RunWith(RobolectricTestRunner.class)
public class GatewayRoundTripTest {

    public static class Doctor {
        @com.google.gson.annotations.Expose String name;
        @com.google.gson.annotations.Expose int id;
    }

    private HttpServer server;
    private String savedBase;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body = URLDecoder.decode(ColorSignInterceptor.parseQuery(form).get("body"), "UTF-8");
            HttpUrl url = HttpUrl.parse("http://127.0.0.1" + exchange.getRequestURI());
            String answer;
            int status = 200;
            if (!SignUtils.sign(url, body, "k3y").equals(url.queryParameter("sign"))) {
                answer = "{\"code\":\"0003\",\"success\":false,\"msg\":\"bad sign\"}";
            } else if (body.contains("\"id\":7")) {
                answer = "{\"code\":\"0000\",\"success\":true,\"data\":{\"name\":\"Li\",\"id\":7}}";
            } else if (body.contains("\"id\":9")) {
                answer = "<html>busy</html>";
            } else if (body.contains("\"id\":10")) {
                status = 500;
                answer = "{\"code\":\"0005\",\"success\":false,\"msg\":\"no doctor\",\"data\":\"gone\"}";
            } else {
                answer = "{\"code\":\"0005\",\"success\":false,\"msg\":\"no doctor\"}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        savedBase = DoctorHelperApi.BASE_URL;
        DoctorHelperApi.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        SecureRequestQueue.appId = "doctor";
        SecureRequestQueue.secret = "k3y";
    }

    @After
    public void stopServer() {
        server.stop(0);
        DoctorHelperApi.BASE_URL = savedBase;
    }

    private TestSubscriber<Doctor> call(int id) throws InterruptedException {
        TestSubscriber<Doctor> subscriber = new TestSubscriber<>();
        ResponseUtils.mapResponse(GatewayApi.request("NKAPP_DOCTOR_doctorDetailByPin", Doctor.class,
                Collections.singletonMap("id", id))).subscribe(subscriber);
        waitUntil(() -> !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    @Test
    public void signedCallComesBackAsTheDecodedData() throws Exception {
        TestSubscriber<Doctor> subscriber = call(7);
        subscriber.assertNoErrors();
        assertEquals("Li", subscriber.getOnNextEvents().get(0).name);
        assertEquals(7, subscriber.getOnNextEvents().get(0).id);
    }

    @Test
    public void businessErrorBecomesBusinessException() throws Exception {
        TestSubscriber<Doctor> subscriber = call(8);
        assertEquals(1, subscriber.getOnErrorEvents().size());
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(String.valueOf(error), error instanceof BusinessException);
        assertEquals("业务逻辑错误：5 no doctor", error.toString());
    }

    @Test
    public void errorStatusWithUndecodableDataEndsInAnError() throws Exception {
        TestSubscriber<Doctor> subscriber = call(10);
        assertEquals(1, subscriber.getOnErrorEvents().size());
    }

    @Test
    public void listAnswerWithoutCodeIsAnErrorNotAnEmptyList() throws Exception {
        TestSubscriber<List<Doctor>> subscriber = new TestSubscriber<>();
        ResponseUtils.mapResponse(GatewayApi.requestList("NKAPP_DOCTOR_doctorList", Doctor.class,
                Collections.singletonMap("id", 9))).subscribe(subscriber);
        waitUntil(() -> !subscriber.getOnCompletedEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        subscriber.assertNoValues();
        assertEquals(1, subscriber.getOnErrorEvents().size());
    }
}
