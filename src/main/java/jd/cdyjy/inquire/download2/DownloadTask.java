/*
 * Pairs a download's call with its listener for lookup in CallRegistry.
 */
package jd.cdyjy.inquire.download2;

import okhttp3.Call;

public class DownloadTask {

    public Call call;

    public AbstractDownloadListener listener;
}
