/*
 * Supplies CommonService to Dagger by passing the client from the injected provider to
 * ApiModule.provideCommonService.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommonServiceFactory implements Factory<CommonService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CommonServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CommonService get() {
    // Every call builds a new Retrofit instance through the module. A null result is turned into a
    // NullPointerException with the message below instead of being returned.
    return Preconditions.checkNotNull(
        module.provideCommonService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Wraps its arguments only; the service is created on the first get().
   */
  public static Factory<CommonService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new CommonServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideCommonService(OkHttpClient)}. */
  public static CommonService provideCommonService(ApiModule instance, OkHttpClient okHttpClient) {
    // Calls the module directly with no null check, unlike get().
    return instance.provideCommonService(okHttpClient);
  }
}
