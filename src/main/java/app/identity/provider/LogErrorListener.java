/*
 * Public listener that writes each reported error code and description to the debug log.
 */
package app.identity.provider;

import android.util.Log;

import com.jd.phc.PhcClient;

public class LogErrorListener implements PhcClient.IntListener {
    public LogErrorListener() {
    }

    @Override
    public void onError(String errorCode, String description) {
        Log.d("lstesting", "errorCode=" + errorCode + ", desc=" + description);
    }
}
