/* Stand-in for the React Native wrapper's network plugin (see Config). */
package com.weltetia.jdreact.plugin.network;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Plugin downloads over OkHttp. */
public class OKHttpJDReactHttpSetting extends JDReactHttpSetting.AbstractJDReactHttpSetting {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public byte[] get(String url) throws IOException {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().bytes();
        }
    }
}
