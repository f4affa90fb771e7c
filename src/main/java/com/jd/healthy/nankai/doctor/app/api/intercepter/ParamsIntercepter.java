/*
 * An OkHttp interceptor that adds the shared parameters in DoctorHelperApi.commonParams to each
 * outgoing request before passing it on. A form body is rebuilt with the original fields first,
 * then each common parameter whose name is not already a field. A multipart body is rebuilt with
 * all original parts plus every common parameter as a form-data part. Any other body, or no body
 * at all, is left in place, and the parameters are appended to the URL query, skipping accesstoken
 * if the URL already has one.
 */
package com.jd.healthy.nankai.doctor.app.api.intercepter;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ParamsIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        RequestBody oldBody = oldRequest.body();
        Request.Builder newRequestBuild = oldRequest.newBuilder();

        String cookiesKey = DoctorHelperApi.cookiesKey;
        TextUtils.isEmpty(cookiesKey);

        Request newRequest = null;
        // Copied so that removing names already in the form does not change the shared map for
        // later requests.
        Map<String, String> commonParams = new LinkedHashMap<>(DoctorHelperApi.commonParams);
        if (oldBody != null) {
            if (oldBody instanceof FormBody) {//请求参数在请求体中
                FormBody oldFormBody = (FormBody) oldBody;
                FormBody.Builder newFormbodyBuild = new FormBody.Builder();//将原有的参数添加到新的请求体
                for (int i = 0; i < oldFormBody.size(); i++) {
                    newFormbodyBuild.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    // Compared by encoded name, so a form field wins over a common parameter of
                    // the same name; for example, form accesstoken=x with common {accesstoken=y,
                    // v=1} sends accesstoken=x&v=1.
                    if (commonParams.containsKey(oldFormBody.encodedName(i))) {
                        commonParams.remove(oldFormBody.encodedName(i));
                    }
                }
                Set<String> keys = commonParams.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Values are added as already encoded, so they are not percent-escaped here.
                    newFormbodyBuild.addEncoded(key, commonParams.get(key));
                }
                // Keeps the original HTTP method and swaps in the rebuilt body.
                newRequestBuild.method(oldRequest.method(), newFormbodyBuild.build());
            } else if (oldBody instanceof MultipartBody) {
                MultipartBody o = (MultipartBody) oldBody;
                MultipartBody.Builder newMultipartbody = new MultipartBody.Builder();//将原有的参数添加到新的请求体
                // Keeps the original multipart type; without this call the builder would default
                // to multipart/mixed.
                newMultipartbody.setType(o.type());
                for (int i = 0; i < o.size(); i++) {
                    newMultipartbody.addPart(o.part(i));
                }
                Set<String> keys = commonParams.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Added without a name check, so a name already among the parts is sent twice.
                    newMultipartbody.addPart(MultipartBody.Part.createFormData(key,commonParams.get(key)));
                }
                newRequestBuild.method(oldRequest.method(), newMultipartbody.build());
            } else {
                HttpUrl.Builder newUrlBuild = oldRequest.url().newBuilder();
                Set<String> keys = commonParams.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Only accesstoken is skipped when the URL already has it; any other key is
                    // appended even if the URL already carries it.
                    if ("accesstoken".equals(key) && oldRequest.url().queryParameter(key) != null) {
                        continue;
                    }
                    newUrlBuild.addEncodedQueryParameter(key, commonParams.get(key));
                }
                newRequestBuild.url(newUrlBuild.build());
            }
            newRequest = newRequestBuild.build();
        } else { //无请求体时，公共参数追加到 URL 中
            HttpUrl.Builder newUrlBuild = oldRequest.url().newBuilder();
            Set<String> keys = commonParams.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if ("accesstoken".equals(key) && oldRequest.url().queryParameter(key) != null) {
                    continue;
                }
                newUrlBuild.addEncodedQueryParameter(key, commonParams.get(key));
            }
            newRequest = newRequestBuild.url(newUrlBuild.build()).build();
        }
        // Hands the rewritten request to the rest of the chain and returns its response.
        return chain.proceed(newRequest);
    }

}
