package sdk.common.net.gateway.core.request;

import api.jd.ApiResponse;
import api.jd.ResponseUtils;
import rx.Observable;

/** Runs a gateway call off the main thread and emits its data, or the gateway's error (ResponseUtils.mapResponse). */
public final class GatewayCaller {
    private GatewayCaller() {
    }

    public static <T> Observable<T> call(Observable<ApiResponse<T>> request) {
        return ResponseUtils.mapResponse(request);
    }
}
