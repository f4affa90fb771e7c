package app.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes the download clients: an OkHttp one or an HttpURLConnection one.
 */
public class DownloadClientFactory {

    private final OkHttpClient okHttpClient;

    public DownloadClientFactory() {
        this(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build());
    }

    public DownloadClientFactory(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /** An OkHttpDownloadClient when useOkHttp, else an UrlConnectionDownloadClient. */
    public Object create(boolean useOkHttp) {
        return useOkHttp ? new OkHttpDownloadClient(okHttpClient) : new UrlConnectionDownloadClient();
    }
}
