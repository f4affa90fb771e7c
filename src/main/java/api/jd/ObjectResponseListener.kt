/*
 * Turns the callbacks for one ObjectSubscribe request into Rx events on downstream: at most one
 * ApiResponse through onNext, then a single onCompleted or onError. Both the success path and the
 * error path read the same envelope fields. Both decode the data string into owner.responseType
 * through JsonUtils.
 */
package api.jd

import android.text.TextUtils
import android.util.Log
import app.bridge.network.ErrorResult
import app.bridge.network.HttpRequest
import app.bridge.network.RequestContext
import jd.cdyjy.inquire.util.JsonUtils
import rx.Subscriber

class ObjectResponseListener<T> internal constructor(
    private val owner: ObjectSubscribe<T>,
    private val downstream: Subscriber<in ApiResponse<T>>
) : RequestContext.CustomOnAllListener {

    /**
     * A null request skips onNext but still completes, so the subscriber sees an empty stream. Any
     * exception from parsing or from downstream onNext is routed to onError.
     */
    override fun onResponse(r: HttpRequest?) {
        try {
            if (r != null) {
                val body = r.getJSONObject()
                val code = body.optInt("code", -100)
                val success = if (body.has("success")) body.optBoolean("success") else null
                val msg = body.optString("msg")
                val echo = body.optString("echo")
                val rawData = body.optString("data")
                // If data is absent or "", optString returns "" and data becomes null; for
                // {"id":1}, the object is decoded.
                val parsed: T? = if (!TextUtils.isEmpty(rawData)) {
                    JsonUtils.getInstance().fromJson(rawData, owner.responseType)
                } else null
                downstream.onNext(ApiResponse(code, success, msg, echo, parsed))
            }
            downstream.onCompleted()
        } catch (e: Exception) {
            downstream.onError(e)
        }
    }

    override fun onStart() {}

    override fun onProgress(progress: Int, max: Int) {}

    override fun onError(e: ErrorResult?) {
        // A null ErrorResult returns without any terminal event, so the subscriber is never
        // completed.
        e ?: return
        Log.e("gt", "httpSetting onError:" + e.getErrorCode())
        val r = e.getHttpResponse()
        if (r != null) {
            val body = r.getJSONObject()
            // -100 marks an error body without a `code`; then nothing is emitted before onCompleted.
            val code = body.optInt("code", -100)
            if (code != -100) {
                // A missing `success` field is passed on as null.
                val success = if (body.has("success")) body.optBoolean("success") else null
                val msg = body.optString("msg")
                val echo = body.optString("echo")
                val rawData = body.optString("data")
                // On a decode failure, onError is sent and the method returns before onCompleted,
                // so only one terminal event is emitted.
                val parsed: T? = try {
                    if (!TextUtils.isEmpty(rawData)) {
                        JsonUtils.getInstance().fromJson(rawData, owner.responseType)
                    } else null
                } catch (ex: Exception) {
                    downstream.onError(ex)
                    return
                }
                downstream.onNext(ApiResponse(code, success, msg, echo, parsed))
            }
            downstream.onCompleted()
        } else {
            // With no response body, the ErrorResult itself becomes the terminal error.
            downstream.onError(e)
        }
    }
}
