package api.jd;

import com.google.gson.Gson;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;

import java.util.HashMap;
import java.util.Map;

import app.bridge.network.RequestConfig;

/**
 * Builds the gateway request of a function id: a POST to the API server (DoctorHelperApi.BASE_URL)
 * with the functionId in the url and the parameters as the JSON "body" form field.
 */
public final class RemoteApi {

    private RemoteApi() {
    }

    public static RequestConfig request(String functionId, Map<String, ?> params, boolean useCache, boolean signed) {
        RequestConfig config = new RequestConfig();
        config.setFunctionId(functionId);
        config.setUrl(DoctorHelperApi.BASE_URL + "/api?functionId=" + functionId);
        Map<String, String> form = new HashMap<>();
        form.put("body", new Gson().toJson(params == null ? new HashMap<String, Object>() : params));
        form.put("client", "android");
        config.setParams(form);
        config.setPost(true);
        config.setShouldCache(useCache);
        config.setSigned(signed);
        config.getHeaders().put("Cookie", new LoginCookieProvider().buildCookie()); // the signed-in doctor's pin
        return config;
    }
}
