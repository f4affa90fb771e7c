/*
 * Single shared queue that turns a RequestConfig into an OkHttp request and sends it
 * asynchronously. add picks the base client or a signing copy, reports the start, builds the
 * Request once and hands it to send. send re-enqueues that same Request after a connection failure
 * until the config's attempt count is reached. Each response is read fully and closed on OkHttp's
 * callback thread before the config hears of success or error.
 */
package app.secure;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.bridge.network.ErrorResult;
import app.bridge.network.HttpRequest;
import app.bridge.network.RequestConfig;
import app.sign.ColorSignInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the bridge's requests over OkHttp, signed (ColorSignInterceptor) when the request asks
 * for it. A failed connection is tried again up to the request's attempts; the answer reaches the
 * request's listener as an HttpRequest, an HTTP error status as an ErrorResult carrying it.
 */
public final class SecureRequestQueue {

    /** App id and secret of the signature; the settings "doctor.api.appid" / "doctor.api.secret". */
    public static String appId = System.getProperty("doctor.api.appid", "");
    /**
     * Read once at class load; later property changes have no effect, but assigning this field
     * affects every client built afterwards.
     */
    public static String secret = System.getProperty("doctor.api.secret", "");

    private static final SecureRequestQueue INSTANCE = new SecureRequestQueue();

    /**
     * Shared base client; signed requests derive from it with newBuilder, which shares its
     * connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    private SecureRequestQueue() {
    }

    public static SecureRequestQueue instance() {
        return INSTANCE;
    }

    public void add(final RequestConfig config) {
        // A new signing client is built on every add, reading appId and secret at that moment.
        OkHttpClient c = config.isSigned()
                ? client.newBuilder().addInterceptor(new ColorSignInterceptor(appId, secret)).build()
                : client;
        config.notifyStart();
        // Attempts count from 1, so an attempt count of 3 allows the first send plus two retries.
        send(c, config, build(config), 1);
    }

    private static Request build(RequestConfig config) {
        HttpUrl url = HttpUrl.parse(config.getUrl());
        if (url == null) {
            // This exception reaches the caller of add, not the config's onError.
            throw new IllegalArgumentException("bad url: " + config.getUrl());
        }
        Request.Builder builder = new Request.Builder().tag(config.getTag());
        for (Map.Entry<String, String> h : config.getHeaders().entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (config.isPost()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : config.getParams().entrySet()) {
                // Null values are skipped, so such parameters are left out of the body entirely.
                if (p.getValue() != null) form.add(p.getKey(), p.getValue());
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, String> p : config.getParams().entrySet()) {
                // Query parameters are appended to any already in the URL; null values are left
                // out.
                if (p.getValue() != null) u.addQueryParameter(p.getKey(), p.getValue());
            }
            builder.url(u.build()).get();
        }
        return builder.build();
    }

    private void send(final OkHttpClient c, final RequestConfig config, final Request request, final int attempt) {
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is not retried; e.g. with attempts 2, a failed first send is
                // resent, and a failed second one goes to onError with its IOException.
                if (!call.isCanceled() && attempt < config.getAttempts()) {
                    send(c, config, request, attempt + 1);
                } else {
                    config.onError(new ErrorResult(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                HttpRequest answer = new HttpRequest(config.getTag());
                try {
                    answer.setCode(response.code());
                    Map<String, String> headers = new HashMap<>();
                    for (String name : response.headers().names()) {
                        headers.put(name, response.header(name));
                    }
                    answer.setHeaders(headers);
                    // string() reads the whole body into memory and may throw, which sends onError
                    // instead of a response.
                    answer.setBody(response.body() != null ? response.body().string() : "");
                } catch (IOException e) {
                    config.onError(new ErrorResult(e));
                    return;
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // return above.
                    response.close();
                }
                // isSuccessful means a status in 200..299; other statuses reach onError with the
                // read answer attached, so its code, headers and body stay available.
                if (response.isSuccessful()) {
                    config.onResponse(answer);
                } else {
                    config.onError(new ErrorResult(new IOException("HTTP " + response.code()), answer));
                }
            }
        });
    }
}
