/*
 * Supplies DocService to Dagger by passing the injected provider's client to
 * ApiModule.provideDocService.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.DocService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DocServiceFactory implements Factory<DocService> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DocServiceFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DocService get() {
    // The module builds a new Retrofit instance on each call. A null return raises
    // NullPointerException with the message below rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.provideDocService(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps the module and client provider; get() does the building.
   */
  public static Factory<DocService> create(
      ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new DocServiceFactory(module, okHttpClientProvider);
  }

  /** Proxies {@link ApiModule#provideDocService(OkHttpClient)}. */
  public static DocService provideDocService(ApiModule instance, OkHttpClient okHttpClient) {
    // Calls the module directly and skips the null check in get().
    return instance.provideDocService(okHttpClient);
  }
}
