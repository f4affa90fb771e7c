/*
 * Supplies CertifyService to Dagger through ApiModule.provideCertifyService, feeding it the client
 * from the injected provider and refusing a null result.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.CertifyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CertifyServiceFactory implements Factory<CertifyService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CertifyServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CertifyService get() {
    // Each call runs the module method again, which builds a new Retrofit instance. A null return
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCertifyService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps the module and client provider; no Retrofit is built here.
   */
  public static Factory<CertifyService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CertifyServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideCertifyService(OkHttpClient)}. */
  public static CertifyService provideCertifyService(ApiModule instance, OkHttpClient okHttpClient) {
    // Direct call to the module with no null check, unlike get().
    return instance.provideCertifyService(okHttpClient);
  }
}
