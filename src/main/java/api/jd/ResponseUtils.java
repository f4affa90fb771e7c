package api.jd;

import app.common.rx.Transformers;

import j.ha;

/**
 * 统一处理接口响应的线程切换与结果解析
 */
public class ResponseUtils {

    public static <T> ha<T> mapResponse(ha<ApiResponse<T>> res) {

        return res
                .a(Transformers.ioToMain())
                .n(new ResponseFunc<T>());
    }
}
