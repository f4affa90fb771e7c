/*
 * Builds network requests from a RequestConfig. buildResponse picks the request class and matching
 * listener by isFastJson. fillRequest then copies config fields, merged headers, a derived cache
 * key, and the cancel and retry flags onto the request, and adds its tag to the queue. The
 * delivered flag is false only when the AppContext cache store is enabled and holds the
 * functionId, so a never-enabled store like NoOpCache leaves it true. The nested listeners turn
 * raw response data into the HttpRequest result.
 */
package app.bridge.network;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.net.toolkit.JsonObjectWrapper;
import app.Consumer;
import app.http.EncodedResult;
import app.request.JsonObjectRequest;
import app.request.MapParamRequest;
import app.request.BaseRequest;
import app.secure.ContentDecryptor;
import app.http.client.json.ParsedJson;
import app.core.net.bridge.AppContext;
import app.core.net.bridge.policy.ConnectionPolicy;

/**
 * RequestDispatcher - 请求分发器，将请求派发给Request
 */
public class RequestDispatcher extends BaseRequestFactory {
    /**
     * 创建请求
     *
     * @param bizContext 请求上下文
     * @param context    请求队列
     * @param config     请求对象
     * @param params     参数
     */
    @Override
    public BaseRequest buildResponse(final RequestContext bizContext, final RequestQueue context, final RequestConfig config, final String params) {
        // A true isFastJson selects MapParamRequest, otherwise JsonObjectRequest. The first
        // argument is 1 for POST and 0 otherwise. createListener runs the same test, so the
        // listener's data type matches the request.
        BaseRequest request = !config.isFastJson() ? new JsonObjectRequest(config.isPost() ? 1 : 0, params, null, null) : new MapParamRequest(config.isPost() ? 1 : 0, params, null, null);
        Consumer listener = createListener(bizContext, config, context, request);
        fillRequest(context, config, params, request, listener);
        return request;
    }

    /**
     * 创建请求的Listener
     *
     * @param bizContext 请求上下文
     * @param config     请求对象
     * @param context    请求队列
     * @param request    用于分发请求的Request对象
     */
    @Override
    public Consumer createListener(RequestContext bizContext, final RequestConfig config, final RequestQueue context, final BaseRequest request) {
        return !config.isFastJson() ? new JsonResponseListener(bizContext, config, context, request) : new FastJsonResponseListener(bizContext, config, context, request);
    }

    /**
     * Returns the config's params map. The body entry is rewritten only for an encrypted POST
     * whose response is also encrypted and whose params contain body. The new value is
     * CommonParams.getParam of the old one, and it is skipped when empty. With
     * DefaultCommonParams, whose getParam echoes its input, body abc stays abc. A null params map
     * is returned as null.
     */
    public static Map<String, String> buildHeaders(RequestConfig responseConfig) {
        Map<String, String> params = responseConfig.getParams();
        if (responseConfig.isPost() && params != null && params.containsKey("body")) {
            /**
             * post请求,获取body
             */
            String key = params.get("body");
            if (responseConfig.isEncrypted() && responseConfig.isResponseEncrypted()) {
                String paramValue = AppContext.getInstance().getCommonParams().getParam(key);
                if (!TextUtils.isEmpty(paramValue)) {
                    params.put("body", paramValue);
                }
            }
        }
        return params;
    }

    /**
     * 填充HTTP请求
     *
     * @param context  请求队列
     * @param config   请求对象
     * @param params   参数
     * @param request  用于分发请求的Request对象
     * @param listener 填充HTTP请求响应回调
     */
    public <T> void fillRequest(final RequestQueue context, final RequestConfig config, final String params, final BaseRequest<T> request, final Consumer listener) {
        request.setListener(listener);
        /**
         * 添加缓存key
         */
        request.setCacheKey(config.getCacheKey());
        request.setParams(buildHeaders(config));
        // Despite its name, buildHeaders returns params, so these headers come from the parent
        // config's params. setHeaders is called twice more below, the last time with the merged
        // map.
        request.setHeaders(buildHeaders(config.getParentConfig()));
        // Only a positive start time is copied; zero or a negative value leaves the request's own
        // value.
        if (config.getStartTime() > 0) {
            request.setStartTime(config.getStartTime());
        }
        request.setAttempts(config.getAttempts());
        // One millisecond below the configured timeout, so 10000 becomes 9999.
        request.setTimeoutMs(config.getTimeout() - 1);
        request.setShouldCache(config.shouldCache());
        request.setUrl(config.getUrl());
        request.setShouldRetryOnError(config.shouldRetryOnError());
        request.setHeaders(convertHeaders(config.getHeaders()));
        request.setSequence(config.getSequence());
        /**
         * 缓存已启用且包含该 functionId 时不标记为已投递
         */
        request.setDelivered(!(AppContext.getInstance().getCacheStore().isEnabled() && AppContext.getInstance().getCacheStore().contains(config.getFunctionId())));
        /**
         * 合并额外请求头与公共请求头
         */
        HashMap<String, String> hashSet = new HashMap<>();
        // Later putAll calls overwrite equal keys, so common headers win over extra headers, which
        // win over the config's own headers. DefaultCommonParams contributes an empty map.
        hashSet.putAll(convertHeaders(config.getHeaders()));
        hashSet.putAll(config.getExtraHeaders());
        hashSet.putAll(AppContext.getInstance().getCommonParams().buildHeaders(true, config.isEncrypted()));
        request.setHeaders(hashSet);

        // This key replaces the one set from getCacheKey above. For functionId getList and
        // operation v2 it is getList_v2. Otherwise it is the full URL's host, and it stays null
        // when both are empty or the URL is malformed.
        String cacheKey = null;
        if (!TextUtils.isEmpty(config.getFunctionId()) && !TextUtils.isEmpty(config.getOperation())) {
            cacheKey = config.getFunctionId() + "_" + config.getOperation();
        } else if (!TextUtils.isEmpty(config.getFullUrl())) {
            try {
                URL url = new URL(config.getFullUrl());
                cacheKey = url.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        request.setCacheKey(cacheKey);
        if (config.isSkipConnectionPolicy()) {
            request.setCanceled(false);
        } else {
            request.setCanceled(ConnectionPolicy.shouldCancelRequest());
        }
        // 门已打开、接口无需登录，或 functionId 为空/以 .care 结尾时，允许出错重试
        if (AppContext.getInstance().getGate().isOpen() || !config.isRequireLogin() || !isNotCareEndpoint(config.getFunctionId())) {
            // This branch can only turn retry on; when no condition holds, the value copied from
            // shouldRetryOnError earlier stays. With a gate that is never open, a login-required
            // functionId user.care still retries, while user.info keeps the config's setting.
            request.setShouldRetryOnError(true);
        }
        request.setFromCache(config.isFromCache());
        context.add(request.getTag());
    }

    private static boolean isNotCareEndpoint(String functionId) {
        // Null or empty ids give false, as do ids ending in .care, so a.care gives false and a.get
        // gives true.
        return !TextUtils.isEmpty(functionId) && !functionId.endsWith(".care");
    }

    /**
     * Listener for JsonObjectRequest that wraps the org.json object and passes it through
     * ResponseLogger before storing it on the HttpRequest.
     */
    public static class JsonResponseListener extends BaseFileResponseListener<JSONObject> {

        public JsonResponseListener(RequestContext bizContext, RequestConfig config, RequestQueue context, BaseRequest<JSONObject> request) {
            super(bizContext, config, context, request);
        }

        /**
         * 解析数据
         */
        @Override
        protected void handleResponse(final HttpRequest responseModel, final EncodedResult<JSONObject> data) throws Exception {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(data.getData());
            JsonObjectWrapper json = ResponseLogger.log(jsonObject);
            responseModel.setResult(json);
            // The text comes from the logged wrapper before the debug step, so a debug re-log
            // replaces the result but not the text. A null wrapper leaves the text empty.
            responseModel.setResultText(json != null ? json.toString() : "");
            responseModel.setStatusCode(data.getStatusCode());
            if (requestConfig.isDebugEnabled()) {
                responseModel.setResult(ResponseLogger.log(json, requestConfig.getOperation(), responseModel.getResultText()));
            }
        }
    }

    /**
     * Listener for MapParamRequest that passes the ParsedJson through
     * ContentDecryptor.decryptBundle before storing it. Any exception propagates through the
     * throws clause.
     */
    public static class FastJsonResponseListener extends BaseFileResponseListener<ParsedJson> {

        public FastJsonResponseListener(RequestContext bizContext, RequestConfig config, RequestQueue context, BaseRequest<ParsedJson> request) {
            super(bizContext, config, context, request);
        }

        /**
         * 解析数据
         */
        @Override
        protected void handleResponse(final HttpRequest responseModel, final EncodedResult<ParsedJson> data) throws Exception {
            ParsedJson json = ContentDecryptor.decryptBundle(data.getData());
            responseModel.setResult(json);
            responseModel.setResultText(json != null ? json.toString() : "");
            responseModel.setStatusCode(data.getStatusCode());
            // In debug mode the stored result is replaced by ResponseLogger output, built from the
            // same JSON, the operation and the text set just above.
            if (requestConfig.isDebugEnabled()) {
                responseModel.setResult(ResponseLogger.log(json, requestConfig.getOperation(), responseModel.getResultText()));
            }
        }
    }
}
