package api.jd

import android.util.Log
import app.bridge.network.ErrorResult
import app.bridge.network.HttpRequest
import app.bridge.network.RequestContext
import jd.cdyjy.inquire.util.JsonUtils
import rx.Subscriber

/** `List<T>` twin of `ObjectResponseListener`: decodes each element of the `data` array into [T]. */
class ListResponseListener<T> internal constructor(
    private val owner: ListSubscribe<T>,
    private val downstream: Subscriber<in ApiResponse<List<T>>>
) : RequestContext.CustomOnAllListener {

    /**
     * Same event contract as the object listener: onNext then onCompleted, or a single onError.
     */
    override fun onResponse(r: HttpRequest?) {
        try {
            if (r != null) {
                val body = r.getJSONObject()
                // A missing `code` defaults to -100, as in the onError path and the object listener.
                val code = body.optInt("code", -100)
                val success = if (body.has("success")) body.optBoolean("success") else null
                val msg = body.optString("msg")
                val echo = body.optString("echo")
                // A missing data array gives an empty list, so data from this listener is never
                // null.
                val array = body.getSubArray("data")
                val list: ArrayList<T> = ArrayList()
                if (array != null) {
                    val n = array.length()
                    for (i in 0 until n) {
                        // Each element is read as a JSON object and re-serialized before decoding,
                        // keeping the server's order. Any element failure drops the whole list and
                        // goes to onError.
                        val sub = array.getJSONObject(i).toString()
                        list.add(JsonUtils.getInstance().fromJson(sub, owner.responseType))
                    }
                }
                downstream.onNext(ApiResponse(code, success, msg, echo, list))
            }
            downstream.onCompleted()
        } catch (e: Exception) {
            downstream.onError(e)
        }
    }

    override fun onStart() {}

    override fun onProgress(progress: Int, max: Int) {}

    override fun onError(e: ErrorResult?) {
        e ?: return
        Log.e("gt", "httpSetting list onError:" + e.getErrorCode())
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
                // Error bodies always carry an empty list. Their data field is never decoded.
                downstream.onNext(ApiResponse(code, success, msg, echo, ArrayList()))
            }
            downstream.onCompleted()
        } else {
            downstream.onError(e)
        }
    }
}
