package api.jd

import app.secure.SecureRequestQueue
import rx.Observable
import rx.Subscriber
import java.util.HashMap

/** List-typed twin of `ObjectSubscribe`. Decodes each element of `data` through `JsonUtils` and emits the
 *  result as an `ArrayList<T>`. */
internal class ListSubscribe<T>(
    private val url: String,
    private val params: HashMap<String, Any?>,
    private val useCache: Boolean,
    private val signed: Boolean,
    internal val responseType: Class<T>
) : Observable.OnSubscribe<ApiResponse<List<T>>> {

    /**
     * Cold, like ObjectSubscribe: each subscription queues a new request, with useCache and signed
     * passed unchanged to RemoteApi.request.
     */
    override fun call(subscriber: Subscriber<in ApiResponse<List<T>>>) {
        val request = RemoteApi.request(url, params, useCache, signed)
        request.setListener(ListResponseListener(this, subscriber))
        SecureRequestQueue.instance().add(request)
    }
}
