/*
 * Builds a CertifyRepository over Retrofit with the RxJava call adapter and the Gson converter, on
 * an OkHttp client carrying LocalServerInterceptor. The rule runs the local API server for pin
 * doc_pin. await subscribes a TestSubscriber and waits until it receives a value or an error. One
 * test expects practice info with a positive doctor id. The other expects an empty pin to fail
 * with a BusinessException whose code maps to PIN_IS_NULL.
 */
package com.jd.healthy.nankai.doctor.app.api;

import static com.jd.healthy.nankai.doctor.testing.TestServers.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.intercepter.LocalServerInterceptor;
import com.jd.healthy.nankai.doctor.app.api.certify.DocCerInfoEntity;
import com.jd.healthy.nankai.doctor.testing.TestServers.ApiServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.observers.TestSubscriber;

/** A repository call goes through the interceptor to the local API server and is unwrapped, or mapped to its error code. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {

    @Rule public final ApiServerRule server = new ApiServerRule("doc_pin");
    private CertifyRepository repository;

    @Before
    public void setUp() throws Exception {
        repository = new CertifyRepository(new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(new LocalServerInterceptor()).build())
                .baseUrl("https://gateway.appserver.example/")
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(CertifyService.class));
    }

    private static <T> TestSubscriber<T> await(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // The wait result is ignored; if neither event arrives in time, the subscriber comes back
        // empty and the test's own assertions fail.
        waitUntil(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty());
        return subscriber;
    }

    @Test
    public void callReachesTheLocalServer() throws Exception {
        TestSubscriber<DocCerInfoEntity> subscriber = await(repository.getPracticeInfo("doc_pin"));
        subscriber.assertNoErrors();
        // A positive doctorId shows that a record from the server's data came back, not a
        // default-constructed entity.
        assertTrue(subscriber.getOnNextEvents().get(0).doctorId > 0);
    }

    @Test
    public void businessErrorKeepsTheServerCode() throws Exception {
        // An empty pin makes the server reply with a business error, which reaches the subscriber
        // through onError.
        TestSubscriber<DocCerInfoEntity> subscriber = await(repository.getCertifyInfo(""));
        Throwable error = subscriber.getOnErrorEvents().get(0);
        assertTrue(error instanceof BusinessException);
        BusinessException be = (BusinessException) error;
        assertEquals(ErrorCode.PIN_IS_NULL, ErrrorCodeHelper.convertCodeEnum(be.mBusinessCode));
        // An unknown code string maps to SUCCESS rather than to an error value.
        assertEquals(ErrorCode.SUCCESS, ErrrorCodeHelper.convertCodeEnum("not-a-code"));
    }
}
