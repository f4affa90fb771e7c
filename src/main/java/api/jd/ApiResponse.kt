package api.jd

import java.io.Serializable

/**
 * Decoded response envelope: `code`, optional `success` flag, `msg`, `echo` and the typed `data`
 * payload. `data` is `null` when the body's `data` string is empty.
 */
data class ApiResponse<T>(
    val code: Int,
    val success: Boolean?,
    val msg: String?,
    val echo: String?,
    val data: T?,
) : Serializable {
    /**
     * Log lines show this envelope as ColorResponse, not ApiResponse, and data is printed with its
     * own toString.
     */
    override fun toString(): String =
        "ColorResponse(code=$code, success=$success, msg=$msg, echo=$echo, data=$data)"
}
