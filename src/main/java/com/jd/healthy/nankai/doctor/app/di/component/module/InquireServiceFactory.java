/*
 * Supplies InquireService to Dagger by passing the client from the injected provider to
 * ApiModule.provideInquireService.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.InquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class InquireServiceFactory implements Factory<InquireService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public InquireServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public InquireService get() {
    // Each call makes the module build a new Retrofit instance. A null result from the module
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideInquireService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pairs the module with the client provider; no Retrofit is built until get().
   */
  public static Factory<InquireService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new InquireServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideInquireService(OkHttpClient)}. */
  public static InquireService provideInquireService(ApiModule instance, OkHttpClient okHttpClient) {
    // Calls the module directly, with none of the null checking done in get().
    return instance.provideInquireService(okHttpClient);
  }
}
