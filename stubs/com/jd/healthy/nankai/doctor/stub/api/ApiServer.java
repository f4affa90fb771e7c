/*
 * Stand-in: a small working replacement for the app's HTTP API server (the gateway behind
 * DoctorHelperApi.BASE_URL and the /routerjson/ function hosts), which can't be had. It listens on
 * 127.0.0.1 on a free port (JDK com.sun.net.httpserver) and answers the endpoints of the app's
 * Retrofit services and gateway function ids from data held in memory (ApiHandlers). Tests and the
 * start run it with ApiServer.start(pin) and point DoctorHelperApi.BASE_URL at url().
 */
package com.jd.healthy.nankai.doctor.stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One dispatcher. A request is routed by its path for the relative /is/, /doctor/, /quicklyDiag/
 * and /upload/ calls; a /routerjson/ path or a functionId parameter is routed by its function name
 * (what follows the last '/' and the last '_', case-insensitive), so "JDDAPP_S_insertGroup",
 * "rx_ppdoctor_pri_submitRx" and ".../routerjson/NHPDQuickReply/insertGroup" meet one handler.
 * Answers are the gateway envelope (status, success, code, msg, data) and, for the calls the app
 * reads as BaseGatewayResponse&lt;BaseResponse&lt;T&gt;&gt;, a BaseResponse inside it.
 */
public class ApiServer {

    public static final String SUCCESS = "0000";

    /** A business error: code and message go into the envelope the caller reads. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    /** What a request carries: query, form, JSON body and multipart fields in one map. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, JsonElement> json = new HashMap<>();
        public final List<byte[]> files = new ArrayList<>();
        public final Map<String, String> headers = new HashMap<>();
        /** The query's own parameters, decoded (the gateway's signature covers them). */
        public final Map<String, String> query = new LinkedHashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null || v.equals("null") ? null : v;
        }

        public String need(String key) {
            String v = param(key);
            if (v == null || v.isEmpty()) {
                throw new ApiError(ApiHandlers.ARG_ERROR, "缺少参数" + key);
            }
            return v;
        }

        public long longParam(String key) {
            String v = param(key);
            return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        }

        public JsonObject jsonParam(String key) {
            JsonElement e = json.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> wrapped = new HashMap<>();
    private final Map<String, Boolean> bare = new HashMap<>();
    private HttpServer server;
    public final ApiHandlers data;

    private ApiServer(String pin) {
        data = new ApiHandlers(this, pin);
    }

    /** Starts a server for the doctor signed in with pin, on 127.0.0.1 and a free port. */
    public static ApiServer start(String pin) throws IOException {
        ApiServer s = new ApiServer(pin);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        s.server.createContext("/", s::serve);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A call the app reads as BaseGatewayResponse&lt;BaseResponse&lt;T&gt;&gt;, by its path. */
    void wrapped(String path, Handler h) {
        routes.put(path, h);
        wrapped.put(path, true);
    }

    /** A call of another server (the IM file server) whose answer is the handler's own map, no envelope. */
    void bare(String path, Handler h) {
        routes.put(path, h);
        bare.put(path, true);
    }

    /** A call the app reads as BaseGatewayResponse&lt;T&gt; (or an api.jd ApiResponse), by path or names. */
    void plain(Handler h, String... keys) {
        for (String k : keys) {
            routes.put(k.startsWith("/") ? k : k.toLowerCase(Locale.ROOT), h);
        }
    }

    static String functionName(String id) {
        String name = id.substring(id.lastIndexOf('/') + 1);
        return name.substring(name.lastIndexOf('_') + 1).toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = parse(ex);
            if (req.path.equals(jd.wjlogin_sdk.common.WJLoginHelper.JUMP_PATH)) {
                jump(ex, req);
                return;
            }
            if (!signed(req)) {
                respond(ex, 403, type, "{\"code\":\"403\",\"msg\":\"签名错误\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (req.path.contains(ApiHandlers.FILES)) { // also under the image host's prefix (AppConfig.imageBaseUrl)
                out = data.file(req.path.substring(req.path.indexOf(ApiHandlers.FILES)));
                type = req.path.endsWith(".png") ? "image/png" : "image/jpeg";
                if (out == null) {
                    respond(ex, 404, "text/plain", new byte[0]);
                    return;
                }
            } else {
                out = gson.toJson(dispatch(req)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            respond(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        respond(ex, 200, type, out);
    }

    /**
     * The sign-in service's jump address: a jump token given out by the login stand-in (used once)
     * sends the browser on to "to" with the signed-in pin's cookie for that host; any other is refused.
     */
    private static void jump(HttpExchange ex, Req req) throws IOException {
        String pin = jd.wjlogin_sdk.common.WJLoginHelper.useJumpToken(req.param("wjmpkey"));
        String to = req.param("to");
        if (pin == null || to == null || java.net.URI.create(to).getHost() == null) {
            respond(ex, 403, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().add("Set-Cookie", "pin=" + pin + "; DOMAIN=" + java.net.URI.create(to).getHost() + "; PATH=/");
        ex.getResponseHeaders().set("Location", to);
        respond(ex, 302, "text/plain", new byte[0]);
    }

    /**
     * The gateway's check of a signed call (one that carries "sign"), when a secret is set (the settings
     * "doctor.api.appid" / "doctor.api.secret", as the app's SecureRequestQueue reads them): the app id must
     * be ours and "sign" the HMAC-SHA256, as lower-case hex, of the query's other "name=value" pairs sorted
     * and joined by '&', then "&body=" and the "body" field ("{}" without one).
     */
    private static boolean signed(Req req) {
        String secret = System.getProperty("doctor.api.secret", "");
        String sign = req.query.get("sign");
        if (secret.isEmpty() || sign == null) {
            return true;
        }
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> p : req.query.entrySet()) {
            if (!p.getKey().equals("sign")) {
                pairs.add(p.getKey() + "=" + p.getValue());
            }
        }
        java.util.Collections.sort(pairs);
        String body = req.params.get("body");
        String text = String.join("&", pairs) + (pairs.isEmpty() ? "" : "&") + "body=" + (body == null || body.isEmpty() ? "{}" : body);
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return System.getProperty("doctor.api.appid", "").equals(req.query.get("appid")) && hex.toString().equals(sign);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> dispatch(Req req) {
        String fid = req.param("functionId");
        String key = fid != null ? functionName(fid)
                : req.path.contains("/routerjson/") ? functionName(req.path) : req.path;
        Handler h = routes.get(key);
        boolean inner = Boolean.TRUE.equals(wrapped.get(key));
        Map<String, Object> env = new LinkedHashMap<>();
        if (h == null) {
            env.put("status", false);
            env.put("success", false);
            env.put("code", "404");
            env.put("msg", "no such api: " + key);
            return env;
        }
        Object result;
        String code = SUCCESS;
        String msg = "success";
        try {
            synchronized (data) {
                result = h.handle(req);
            }
        } catch (ApiError e) {
            result = null;
            code = e.code;
            msg = e.getMessage();
        }
        boolean ok = SUCCESS.equals(code);
        if (ok && bare.containsKey(key)) {
            return (Map<String, Object>) result;
        }
        if (inner) {
            Map<String, Object> base = new LinkedHashMap<>();
            base.put("success", ok);
            base.put("code", code);
            base.put("msg", msg);
            base.put("data", result);
            env.put("status", true);
            env.put("success", true);
            env.put("code", SUCCESS);
            env.put("msg", "success");
            env.put("data", base);
        } else {
            env.put("status", ok);
            env.put("success", ok);
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", result);
        }
        return env;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
        }
        form(req, ex.getRequestURI().getRawQuery());
        req.query.putAll(req.params);
        byte[] body = readAll(ex.getRequestBody());
        String ctype = req.headers.getOrDefault("content-type", "");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ctype.startsWith("multipart/")) {
            multipart(req, body, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{")) {
            json(req, JsonParser.parseString(text).getAsJsonObject());
        } else {
            form(req, text);
        }
        String inner = req.param("body");
        if (inner != null && inner.trim().startsWith("{")) {
            json(req, JsonParser.parseString(inner).getAsJsonObject());
        }
        return req;
    }

    private static void json(Req req, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            req.json.put(e.getKey(), v);
            req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    private static void form(Req req, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: file parts go to files, the others to params. */
    private static void multipart(Req req, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                req.files.add(content);
            } else {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
