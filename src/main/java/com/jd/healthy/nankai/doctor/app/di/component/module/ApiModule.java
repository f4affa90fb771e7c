/*
 * Builds the networking graph for a Dagger component under @FragmentScope. It makes one
 * OkHttpClient with header, parameter, local-server and logging interceptors, six Retrofit service
 * interfaces and six repositories that each wrap one service. All six services share that client
 * and DoctorHelperApi.BASE_URL. Dagger works out the order: a repository needs its service, a
 * service needs the client, and building the client reads the login session's A2 value and the
 * base parameter map.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CertifyService;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.DocService;
import com.jd.healthy.nankai.doctor.app.api.DoctorHelperApi;
import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireService;
import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.OpenRpService;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.RxService;
import com.jd.healthy.nankai.doctor.app.di.core.FragmentScope;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.e.HttpLogInterceptor;
import com.jd.healthy.nankai.doctor.app.e.NetworkConfig;
import com.jd.healthy.nankai.doctor.app.api.intercepter.LocalServerInterceptor;
import com.jd.healthy.nankai.doctor.app.api.intercepter.ParamsIntercepter;

import dagger.Module;
import dagger.Provides;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    private static final int CACHE_AGE_SECONDS = 60 * 60;

    /**
     * createHeaderInterceptor runs inside this method, so the cookie and common parameters are
     * fixed when the client is created. Requests made through this client keep those values even
     * if the session changes later.
     */
    @Provides
    @FragmentScope
    OkHttpClient provideOkHttpClient() {
        // The session headers (createHeaderInterceptor) and the common parameters
        // (ParamsIntercepter) go on every request; LocalServerInterceptor sends it to the local
        // server when one is set. Interceptors run in the order they are added, so
        // HttpLogInterceptor sees the request after they have changed it. Both timeouts are read
        // as seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(NetworkConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(NetworkConfig.readTimeout, TimeUnit.SECONDS)
                .addInterceptor(createHeaderInterceptor())
                .addInterceptor(new ParamsIntercepter())
                .addInterceptor(new LocalServerInterceptor())
                .addInterceptor(new HttpLogInterceptor())
                .build();
    }

    @Provides
    @FragmentScope
    CommonService provideCommonService(OkHttpClient okHttpClient) {
        // Each service gets its own Retrofit instance but the same injected client, so its calls
        // pass through the same interceptors. RxJavaCallAdapterFactory lets interface methods
        // return RxJava types, and GsonConverterFactory maps JSON bodies to and from objects.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // create returns a proxy that implements the interface and issues its HTTP calls through
        // the client above.
        return retrofit.create(CommonService.class);
    }


    /**
     * A repository takes only its service, and Dagger matches it by type to the provide...Service
     * method. Which method comes first in this class makes no difference.
     */
    @Provides
    @FragmentScope
    RxRepository provideRxRepository(RxService rxService) {
        return new RxRepository(rxService);
    }

    @Provides
    @FragmentScope
    RxService provideRxService(OkHttpClient okHttpClient) {
        // Same setup as provideCommonService; only the interface given to create differs.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(RxService.class);
    }

    /**
     * Dagger binds the openService parameter to the InquireService from provideInquireService,
     * because it matches by type, not by parameter name.
     */
    @Provides
    @FragmentScope
    InquireRepository provideInquireRepository(InquireService openService) {
        return new InquireRepository(openService);
    }

    @Provides
    @FragmentScope
    InquireService provideInquireService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(InquireService.class);
    }

    @Provides
    @FragmentScope
    CommonRepository provideCommonRepository(CommonService commonService) {
        return new CommonRepository(commonService);
    }

    @Provides
    @FragmentScope
    CertifyRepository provideCertifyRepository(CertifyService certifyService) {
        return new CertifyRepository(certifyService);
    }

    @Provides
    @FragmentScope
    CertifyService provideCertifyService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(CertifyService.class);
    }

    @Provides
    @FragmentScope
    DocRepository provideDocRepository(DocService docService) {
        return new DocRepository(docService);
    }

    @Provides
    @FragmentScope
    DocService provideDocService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(DocService.class);
    }

    @Provides
    @FragmentScope
    OpenRpRepository provideOpenRpRepository(OpenRpService openService) {
        return new OpenRpRepository(openService);
    }

    @Provides
    @FragmentScope
    OpenRpService provideOpenRpService(OkHttpClient okHttpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(DoctorHelperApi.BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(OpenRpService.class);
    }

    Interceptor createHeaderInterceptor() {
        // The A2 value is read once and concatenated into a fixed string: an A2 of abc gives
        // "ws_key=abc; client=android", and a null A2 becomes the text null.
        final String cookie = "ws_key=" + ClientUtils.getLoginHelper().getA2() + "; client=android";
        StringBuilder sb = new StringBuilder();
        Map<String, String> baseMap = DoctorHelperApi.getBaseMap();
        // Each entry is appended as &key=value in the map's iteration order, with no URL encoding.
        // For example, {a=1, b=2} gives "&a=1&b=2".
        for (String key : baseMap.keySet()) {
            sb.append("&").append(key).append("=").append(baseMap.get(key));
        }
        // drop the leading '&'
        String commonParams = sb.toString().substring(1);
        // For {a=1, b=2}, commonParams is "a=1&b=2". The substring call needs at least one map
        // entry: with an empty map the string is empty, substring(1) throws
        // StringIndexOutOfBoundsException, and the client is not built.
        return new HeaderInterceptor(this, cookie, commonParams);
    }

}
