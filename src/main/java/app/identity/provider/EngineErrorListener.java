/*
 * Error listener that writes each error code and description to the debug log; the stored owner
 * engine is not used.
 */
package app.identity.provider;

import android.util.Log;

import com.jd.phc.PhcClient;

class EngineErrorListener implements PhcClient.IntListener {
    final PhcEngine owner;

    EngineErrorListener(PhcEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public void onError(String errorCodes, String description) {
        Log.d("lstesting", "errorCode=" + errorCodes + ", desc=" + description);
    }
}
