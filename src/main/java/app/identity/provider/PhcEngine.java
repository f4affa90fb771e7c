/*
 * IdEngine backed by the PhcClient library singleton. init configures it once per process, using
 * the static field as a guard, registering either the caller's listener or an EngineErrorListener
 * and turning debug mode off. encode and decode fetch the instance again on each call.
 */
package app.identity.provider;

import android.content.Context;

import com.jd.phc.PhcClient;

import java.util.Map;

class PhcEngine implements IdEngine {
    private static PhcClient phcClient;

    @Override
    public void init(Context context, LogErrorListener logErrorListener) {
        try {
            // Any Throwable below is swallowed; if getInstance itself throws, the field stays null
            // and a later init tries again.
            if(phcClient == null) {
                phcClient = PhcClient.getInstance(context);
                if(logErrorListener == null) {
                    PhcClient.getInstance(context).setListener(new EngineErrorListener(this));
                } else {
                    PhcClient.getInstance(context).setListener(logErrorListener);
                }
                PhcClient.getInstance(context).setDebugMode(false);
            }
        } catch (Throwable ex) {
            // initialization failures are ignored
        }
    }

    @Override
    public String encode(Context context, Map<String, String> value) {
        // Encoding uses the RC4_CRC32CHECKSUM cipher suite.
        return PhcClient.getInstance(context).encode(value, PhcClient.PHCCipherSuite.RC4_CRC32CHECKSUM);
    }

    @Override
    public Map<String, String> decode(Context context, String encoded) {
        return PhcClient.getInstance(context).decode(encoded);
    }

}
