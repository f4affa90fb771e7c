package sdk.network.gateway.core.http.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.jd.ApiResponse;
import api.jd.ListSubscribe;
import api.jd.ObjectSubscribe;
import rx.Observable;

/**
 * Calls of the API gateway by function id: each subscription sends the request (signed unless
 * told otherwise) and emits the decoded envelope, its data as T or as a list of T.
 */
public final class GatewayApi {

    private GatewayApi() {
    }

    public static <T> Observable<ApiResponse<T>> request(String functionId, Class<T> type) {
        return request(functionId, type, null, true);
    }

    public static <T> Observable<ApiResponse<T>> request(String functionId, Class<T> type, Map<String, ?> params) {
        return request(functionId, type, params, true);
    }

    public static <T> Observable<ApiResponse<T>> request(String functionId, Class<T> type, Map<String, ?> params, boolean signed) {
        return Observable.create(new ObjectSubscribe<T>(functionId, copy(params), false, signed, type));
    }

    public static <T> Observable<ApiResponse<List<T>>> requestList(String functionId, Class<T> type) {
        return requestList(functionId, type, null);
    }

    public static <T> Observable<ApiResponse<List<T>>> requestList(String functionId, Class<T> type, Map<String, ?> params) {
        // Kotlin's List<T> is seen here as List<? extends T>; the emitted lists hold T only.
        @SuppressWarnings({"unchecked", "rawtypes"})
        Observable.OnSubscribe<ApiResponse<List<T>>> subscribe =
                (Observable.OnSubscribe) new ListSubscribe<T>(functionId, copy(params), false, true, type);
        return Observable.create(subscribe);
    }

    private static HashMap<String, Object> copy(Map<String, ?> params) {
        return params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
    }
}
