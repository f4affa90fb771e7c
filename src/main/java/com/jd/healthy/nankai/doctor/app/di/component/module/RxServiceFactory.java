/*
 * Supplies RxService to Dagger by passing the client from the injected provider to
 * ApiModule.provideRxService.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.RxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RxServiceFactory implements Factory<RxService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RxServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RxService get() {
    // Each call makes the module build a new Retrofit instance. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRxService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only pairs the module with the client provider; get() does the work.
   */
  public static Factory<RxService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RxServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideRxService(OkHttpClient)}. */
  public static RxService provideRxService(ApiModule instance, OkHttpClient okHttpClient) {
    // Direct call to the module with no null check, unlike get().
    return instance.provideRxService(okHttpClient);
  }
}
