/*
 * Each method hands its arguments to the matching GatewayApi overload and returns that Observable
 * unchanged. The object methods ask for one T, the list methods for a List of T.
 */
package sdk.common.net.gateway.core.request;

import java.util.List;
import java.util.Map;

import api.jd.ApiResponse;
import rx.Observable;
import sdk.network.gateway.core.http.api.GatewayApi;

/** Gateway calls by function id under the name the repositories use: the same signed calls as GatewayApi. */
public final class GatewayRequests {
    private GatewayRequests() {
    }

    /**
     * Both the object and list families come in pairs; the NoParams variants call the two-argument
     * overload rather than passing a null map.
     */
    public static <T> Observable<ApiResponse<T>> objectRequest(String functionId, Class<T> type, Map<String, ?> params) {
        return GatewayApi.request(functionId, type, params);
    }

    public static <T> Observable<ApiResponse<T>> objectRequestNoParams(String functionId, Class<T> type) {
        return GatewayApi.request(functionId, type);
    }

    public static <T> Observable<ApiResponse<List<T>>> listRequestNoParams(String functionId, Class<T> type) {
        return GatewayApi.requestList(functionId, type);
    }

    public static <T> Observable<ApiResponse<List<T>>> listRequest(String functionId, Class<T> type, Map<String, ?> params) {
        return GatewayApi.requestList(functionId, type, params);
    }
}
