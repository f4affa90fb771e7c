package api.jd

import app.secure.SecureRequestQueue
import rx.Observable
import rx.Subscriber
import java.util.HashMap

/** Builds the request through `RemoteApi.request(...)`, attaches an [ObjectResponseListener] that decodes
 *  the wire `data` field into [T] via `JsonUtils`, and queues the request. */
internal class ObjectSubscribe<T>(
    private val url: String,
    private val params: HashMap<String, Any?>,
    private val useCache: Boolean,
    private val signed: Boolean,
    internal val responseType: Class<T>
) : Observable.OnSubscribe<ApiResponse<T>> {

    /**
     * Cold: every subscription builds and queues a fresh request, so subscribing twice sends the
     * request twice.
     */
    override fun call(subscriber: Subscriber<in ApiResponse<T>>) {
        val request = RemoteApi.request(url, params, useCache, signed)
        request.setListener(ObjectResponseListener(this, subscriber))
        SecureRequestQueue.instance().add(request)
    }
}
