/*
 * Supplies OpenRpService to Dagger by passing the injected provider's client to
 * ApiModule.provideOpenRpService.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.OpenRpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OpenRpServiceFactory implements Factory<OpenRpService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public OpenRpServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OpenRpService get() {
    // The module builds a new Retrofit instance on every call. A null return is rejected with a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideOpenRpService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module and client provider; building happens in get().
   */
  public static Factory<OpenRpService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new OpenRpServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideOpenRpService(OkHttpClient)}. */
  public static OpenRpService provideOpenRpService(ApiModule instance, OkHttpClient okHttpClient) {
    // Calls the module directly, without the null check found in get().
    return instance.provideOpenRpService(okHttpClient);
  }
}
