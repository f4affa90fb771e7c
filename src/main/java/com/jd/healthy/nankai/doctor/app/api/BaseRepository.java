/*
 * Unwraps gateway responses for repositories: each method maps an Observable of an envelope to its
 * payload, turning any failed check into a BusinessException that RxJava delivers through onError,
 * then applies the shared ioToMain transformer. The methods differ only in which layers they
 * check: transform, transformIncome, transformSuccess and transformRp check the outer status, then
 * a nested BaseResponse; transformGateway checks only the outer status; the three health variants
 * ignore status and compare the outer code with ErrorCode values. Subclasses such as
 * CertifyRepository call these on Retrofit observables.
 */
package com.jd.healthy.nankai.doctor.app.api;

import android.text.TextUtils;

import app.common.rx.Transformers;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;

import rx.functions.Func1;
import rx.Observable;

public class BaseRepository {

    /**
     * Success code for the nested BaseResponse; compared as CODE_REQ_SUCCESS.equals(code), so a
     * null code counts as failure rather than throwing a NullPointerException.
     */
    private static final String CODE_REQ_SUCCESS = "0000";
    /**
     * Older success code, accepted only by transformRp besides 0000.
     */
    private static final String CODE_REQ_SUCCESS_OLD = "0";

    /**
     * Checks in order: a false outer status throws with the outer code and message (a null code
     * becomes the text "null" through +""); a null BaseResponse throws ERROR_GATEWAY_DATA with
     * code -1; an inner code other than 0000 throws with the inner code and message. Example:
     * status true with inner code "0" fails here but passes transformRp.
     */
    public <T> Observable<T> transform(Observable<BaseGatewayResponse<BaseResponse<T>>> observable) {

        return observable
                .map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<BaseResponse<T>> baseResponseBaseGatewayResponse) {

                        //gateway层异常
                        if (!baseResponseBaseGatewayResponse.status) {
                            throw new BusinessException( baseResponseBaseGatewayResponse.code+"", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        //业务数据异常
                        if (!CODE_REQ_SUCCESS.equals(baseResponseBaseGatewayResponse.data.code)) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.data.code, baseResponseBaseGatewayResponse.data.msg);
                        }

                        // Returned without a null check, so a successful reply with no inner
                        // payload emits null.
                        return baseResponseBaseGatewayResponse.data.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }
    /**
     * For endpoints whose payload sits directly in the gateway envelope: only the outer status and
     * a non-null data are checked, and the data is returned as is.
     */
    public <T> Observable<T> transformGateway(Observable<BaseGatewayResponse<T>> observable) {

        return observable
                .map(new Func1<BaseGatewayResponse<T>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<T> baseResponseBaseGatewayResponse) {

                        //gateway层异常
                        if (!baseResponseBaseGatewayResponse.status) {
                            throw new BusinessException( baseResponseBaseGatewayResponse.code+"", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        return baseResponseBaseGatewayResponse.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

    /**
     * Ignores the status flag and relies on the outer code instead; TextUtils.equals treats two
     * nulls as equal, so the outcome depends only on ErrorCode.SUCCESS.code. A matching code with
     * null data still throws ERROR_GATEWAY_DATA.
     */
    public <T> Observable<T> transformHealthGateway(Observable<BaseGatewayResponse<T>> observable) {

        return observable
                .map(new Func1<BaseGatewayResponse<T>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<T> baseResponseBaseGatewayResponse) {

                        //业务数据异常
                        if (!TextUtils.equals(baseResponseBaseGatewayResponse.code, ErrorCode.SUCCESS.code)) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.code + "", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        return baseResponseBaseGatewayResponse.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

    /**
     * Same as transformHealthGateway but accepts either ErrorCode.SUCCESS or ErrorCode.SUCCESS200
     * as the outer code; any other code throws with that code and message before data is looked
     * at.
     */
    public <T> Observable<T> transformHealthGateway200(Observable<BaseGatewayResponse<T>> observable) {

        return observable
                .map(new Func1<BaseGatewayResponse<T>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<T> baseResponseBaseGatewayResponse) {

                        //业务数据异常
                        boolean isBussinessError = !(TextUtils.equals(baseResponseBaseGatewayResponse.code, ErrorCode.SUCCESS.code)
                                || TextUtils.equals(baseResponseBaseGatewayResponse.code, ErrorCode.SUCCESS200.code));
                        if (isBussinessError) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.code + "", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        return baseResponseBaseGatewayResponse.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

    /**
     * Same code check as transformHealthGateway but no null check on data, so a successful reply
     * with no payload emits null instead of failing; callers must handle a null item.
     */
    public <T> Observable<T> transformHealthGatewayWithoutData(Observable<BaseGatewayResponse<T>> observable) {

        return observable
                .map(new Func1<BaseGatewayResponse<T>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<T> baseResponseBaseGatewayResponse) {

                        //业务数据异常
                        if (!TextUtils.equals(baseResponseBaseGatewayResponse.code, ErrorCode.SUCCESS.code)) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.code + "", baseResponseBaseGatewayResponse.msg);
                        }

                        return baseResponseBaseGatewayResponse.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

    <T> Observable<T> transformSuccess(Observable<BaseGatewayResponse<BaseResponse<T>>> observable) {
        // Package-private variant that judges the nested BaseResponse by its success flag and
        // ignores the inner code, so a reply with success true passes whatever its code is.
        return observable
                .map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<BaseResponse<T>> baseResponseBaseGatewayResponse) {

                        //gateway层异常
                        if (!baseResponseBaseGatewayResponse.status) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.code+"", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        //业务数据异常
                        if (!baseResponseBaseGatewayResponse.data.success) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.data.code, baseResponseBaseGatewayResponse.data.msg);
                        }

                        return baseResponseBaseGatewayResponse.data.data;
                    }
                })
                .compose(Transformers.ioToMain());


    }


    // 资金相关
    public <T> Observable<T> transformIncome(Observable<BaseGatewayResponse<BaseResponse<T>>> observable) {
        // Runs the same three checks as transform, in the same order, against 0000.
        return observable
                .map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<BaseResponse<T>> baseResponseBaseGatewayResponse) {

                        //gateway层异常
                        if (!baseResponseBaseGatewayResponse.status) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.code+"", baseResponseBaseGatewayResponse.msg);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        //业务数据异常
                        if (!CODE_REQ_SUCCESS.equals(baseResponseBaseGatewayResponse.data.code)) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.data.code, baseResponseBaseGatewayResponse.data.msg);
                        }

                        return baseResponseBaseGatewayResponse.data.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

    /**
     * Differs from transform in two ways: a false outer status throws the fixed
     * ERROR_GATEWAY_STATUS text with code -1, dropping the gateway's own code and message; and the
     * inner code may be either 0000 or 0.
     */
    public <T> Observable<T> transformRp(Observable<BaseGatewayResponse<BaseResponse<T>>> observable) {
        return observable
                .map(new Func1<BaseGatewayResponse<BaseResponse<T>>, T>() {
                    @Override
                    public T call(BaseGatewayResponse<BaseResponse<T>> baseResponseBaseGatewayResponse) {

                        //gateway层异常
                        if (!baseResponseBaseGatewayResponse.status) {
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_STATUS);
                        }

                        //返回gateway包装data为空
                        if (baseResponseBaseGatewayResponse.data == null)
                            throw new BusinessException(BusinessException.ERROR_GATEWAY_DATA);

                        //业务数据异常
                        if (!CODE_REQ_SUCCESS.equals(baseResponseBaseGatewayResponse.data.code) && !CODE_REQ_SUCCESS_OLD.equals(baseResponseBaseGatewayResponse.data.code)) {
                            throw new BusinessException(baseResponseBaseGatewayResponse.data.code, baseResponseBaseGatewayResponse.data.msg);
                        }

                        return baseResponseBaseGatewayResponse.data.data;
                    }
                })
                .compose(Transformers.ioToMain());
    }

}
