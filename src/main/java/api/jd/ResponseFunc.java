package api.jd;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.BusinessException;

import j.d.z;
import j.ha;

/**
 * 将接口响应转换为数据或错误
 */
public class ResponseFunc<T> implements z<ApiResponse<T>, ha<T>> {

    @Override
    public ha<T> call(ApiResponse<T> apiResponse) {
        if ((200 == apiResponse.getCode()) || (apiResponse.getCode() == 0 && (apiResponse.getSuccess() == null || apiResponse.getSuccess()))) {
            return apiResponse.getData() != null ? ha.d(apiResponse.getData()) : ha.a(new BusinessException("" + apiResponse.getCode(), apiResponse.getMsg()));
        }

        return !TextUtils.isEmpty(apiResponse.getMsg()) ? ha.a(new BusinessException(apiResponse.getCode() + "", apiResponse.getMsg()))
                : (!TextUtils.isEmpty(apiResponse.getEcho()) ? ha.a(new BusinessException(apiResponse.getCode() + "", apiResponse.getEcho()))
                : ha.a(new Throwable()));
    }
}
