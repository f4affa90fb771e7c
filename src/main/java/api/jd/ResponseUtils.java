/*
 * Runs a response stream through the shared ioToMain transformer, then flattens each response into
 * its data or an error.
 */
package api.jd;

import app.common.rx.Transformers;

import rx.Observable;

/**
 * 统一处理接口响应的线程切换与结果解析
 */
public class ResponseUtils {

    public static <T> Observable<T> mapResponse(Observable<ApiResponse<T>> res) {

        return res
                .compose(Transformers.ioToMain())
                .flatMap(new ResponseFunc<T>());
    }
}
