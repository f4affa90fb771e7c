/*
 * Serves as the flatMap step that turns one ApiResponse into a stream holding just its data, or
 * into an error stream carrying a BusinessException built from the response code and message.
 */
package api.jd;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.BusinessException;

import rx.functions.Func1;
import rx.Observable;

/**
 * 将接口响应转换为数据或错误
 */
public class ResponseFunc<T> implements Func1<ApiResponse<T>, Observable<T>> {

    @Override
    public Observable<T> call(ApiResponse<T> apiResponse) {
        // Counts as success when the code is 200, or when the code is 0 and the success flag is
        // null or true. For example, code 0 with success false falls through to the error branch.
        if ((200 == apiResponse.getCode()) || (apiResponse.getCode() == 0 && (apiResponse.getSuccess() == null || apiResponse.getSuccess()))) {
            return apiResponse.getData() != null ? Observable.just(apiResponse.getData()) : Observable.error(new BusinessException("" + apiResponse.getCode(), apiResponse.getMsg()));
        }

        // The message is tried first, then the echo text. If both are empty, the error is a plain
        // Throwable with no text.
        return !TextUtils.isEmpty(apiResponse.getMsg()) ? Observable.error(new BusinessException(apiResponse.getCode() + "", apiResponse.getMsg()))
                : (!TextUtils.isEmpty(apiResponse.getEcho()) ? Observable.error(new BusinessException(apiResponse.getCode() + "", apiResponse.getEcho()))
                : Observable.error(new Throwable()));
    }
}
