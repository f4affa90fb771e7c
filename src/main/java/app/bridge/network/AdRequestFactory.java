/*
 * Builds JSON requests: createRequest makes a SimpleJsonRequest for the given URL, takes a
 * ResponseListener from createListener, and fillRequest copies the RequestConfig settings onto the
 * request and registers its tag with the queue. Headers, delivery, cancel and retry flags also
 * read the shared AppContext and ConnectionPolicy state, so their values at fill time decide how
 * the request behaves.
 */
package app.bridge.network;

import android.text.TextUtils;

import app.request.BaseRequest;
import app.request.SimpleJsonRequest;
import app.Consumer;
import app.bridge.AppContext;
import app.bridge.config.ConnectionPolicy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AdRequestFactory extends BaseRequestFactory {
    public static final String TAG = "JDAdRequestFactory";

    @Override
    public BaseRequest createRequest(RequestContext requestContext, RequestQueue queue, RequestConfig reqBean, String str) {
        SimpleJsonRequest rsRequest = new SimpleJsonRequest(str, null);
		fillRequest(queue, reqBean, str, rsRequest, createListener(requestContext, reqBean, queue, rsRequest));
        return rsRequest;
    }

    @Override
    public Consumer createListener(RequestContext requestContext, RequestConfig reqBean, RequestQueue queue, BaseRequest request2) {
        return new ResponseListener(this, reqBean);
    }

    public <T> void fillRequest(RequestQueue queue, RequestConfig requestBean, String url, BaseRequest<T> rsRequest, Consumer listener) {
        rsRequest.setListener(listener);
        rsRequest.setCacheKey(requestBean.getCacheKey());
        rsRequest.setParams(requestBean.getParams());
        rsRequest.setPriority(toPriority(requestBean.getPriority()));
        // A start time of zero or less is not copied, so the request keeps whatever start time it
        // already had.
        if (requestBean.getStartTime() > 0) {
            rsRequest.setStartTime(requestBean.getStartTime());
        }
        rsRequest.setFromCache(requestBean.isFromCache());
        // The request timeout is one less than the configured one, e.g. 10000 becomes 9999.
        rsRequest.setTimeoutMs(requestBean.getTimeout() - 1);
        rsRequest.setCacheKey(requestBean.getCacheTag());
        rsRequest.setUrl(requestBean.getUrl());
        rsRequest.setRetryPolicy(toRetryPolicy(requestBean.getRetryConfig()));
        rsRequest.setSequence(requestBean.getId());
        // Delivered is false only when networking is enabled both globally and for the request's
        // group; if either check fails it is true.
        rsRequest.setDelivered(!(AppContext.getInstance().getNetworkConfig().isEnabled() && AppContext.getInstance().getNetworkConfig().isEnabled(requestBean.getGroup())));
        HashMap<String, String> headers = new HashMap<>();
        headers.putAll(requestBean.getHeaders());
        // Provider headers are added second, so on a duplicate name they replace the config's own
        // header.
        headers.putAll(AppContext.getInstance().getHeaderProvider().getHeaders(false, requestBean.getHeaderArgs()));
        rsRequest.setHeaders(headers);
        // Group and key when both are set, otherwise the host of the base URL
        String cacheKey = null;
        if (!TextUtils.isEmpty(requestBean.getGroup()) && !TextUtils.isEmpty(requestBean.getKey())) {
            cacheKey = requestBean.getGroup() + "_" + requestBean.getKey();
        } else if (!TextUtils.isEmpty(requestBean.getBaseUrl())) {
            try {
                cacheKey = new URL(requestBean.getBaseUrl()).getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        rsRequest.setCacheKey(cacheKey);
        // shouldCancel is consulted only when cancelling is not disabled for this config.
        if (requestBean.isCancelDisabled()) {
            rsRequest.setCanceled(false);
        } else {
            rsRequest.setCanceled(ConnectionPolicy.shouldCancel());
        }
        // Only retry-controlled configs follow the global retry switch; all others retry on error.
        if (requestBean.isRetryControlled()) {
            rsRequest.setShouldRetryOnError(AppContext.getInstance().getRetryConfig().isRetryEnabled());
        } else {
            rsRequest.setShouldRetryOnError(true);
        }
        queue.register(rsRequest.getTag());
    }
}
