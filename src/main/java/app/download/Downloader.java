package app.download;

import android.content.Context;

import app.request.FileDownloadRequest;

/**
 * Runs one file download over a client made by the factory; C is the client's type.
 */
public abstract class Downloader<C> {

    private final DownloadClientFactory factory;

    protected Downloader(DownloadClientFactory factory) {
        this.factory = factory;
    }

    public DownloadClientFactory getFactory() {
        return factory;
    }

    public abstract C getClient();

    /** Opens the download; the caller reads and closes the response's stream. */
    public abstract DownloadResponse execute(Context context, FileDownloadRequest request) throws Exception;
}
