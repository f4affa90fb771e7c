/*
 * Supplies the remote-config request body. The owning manager builds the JSON, which is logged
 * pretty-printed when logging is on and then URL-encoded as UTF-8.
 */
package analytics;

import com.jd.stat.common.LogFormatter;
import com.jd.stat.common.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.jalvovia.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

final class RemoteConfigRequest extends HttpRequest {
    final RemoteConfigManager owner;

    RemoteConfigRequest(RemoteConfigManager owner, String s) {
        super(s);
        this.owner = owner;
    }

    @Override
    protected final String buildRequestBody() {
        try {
            JSONObject reqJson = RemoteConfigManager.buildRequestJson(owner);
            if (LogUtils.enabled)
                LogUtils.log("AcmeSdk.Security.SDKRemoteConfig", String.format("sdk request json: \n%s", LogFormatter.format(reqJson.toString())));
            // URLEncoder applies form encoding, so a space becomes + and a brace becomes %7B.
            // After either caught exception the method returns null instead.
            return URLEncoder.encode(reqJson.toString(), "UTF-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
