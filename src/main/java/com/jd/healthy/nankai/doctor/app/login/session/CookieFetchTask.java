/*
 * Runs one hop of a manual redirect chain on its own thread. It issues a GET with redirects
 * disabled and hands every Set-Cookie header to the owning JumpTokenCallback. It then passes the
 * resolved Location target back to the owner, which starts the next hop on a new thread. The chain
 * ends when a response has no Location header or an IOException occurs.
 */
package com.jd.healthy.nankai.doctor.app.login.session;

import android.util.Log;

import com.jd.healthy.nankai.doctor.app.api.intercepter.LocalServerInterceptor;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class CookieFetchTask implements Runnable {
    final JumpTokenCallback owner;
    final String url;

    CookieFetchTask(JumpTokenCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        // With redirects off, each hop's Set-Cookie headers reach this code instead of being
        // consumed inside OkHttp's automatic redirect handling.
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .cookieJar(new ClientUtils.LocalCookieJar())
                .addInterceptor(new LocalServerInterceptor())
                .build();
        Call call = httpClient
                .newCall(
                        new Request
                                .Builder()
                                .get()
                                .url(url)
                                .build()
                );
        // the query string carries the jump token, so only the address part is logged
        Log.d("ReactMethod doAddCookie", url.split("\\?")[0]);
        try (Response response = call.execute()) {
            List<String> cookies = response.headers("Set-Cookie");
            owner.storeCookies(cookies);
            String nurl = response
                    .headers()
                    .get("location"
                    );
            if (nurl != null) {
                // Resolving against the request URL turns a relative Location such as /next into
                // an absolute one; an unparsable value resolves to null, which ends the chain.
                HttpUrl next = response.request().url().resolve(nurl);
                nurl = next != null ? next.toString() : null;
            }
            owner.fetchCookies(nurl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
