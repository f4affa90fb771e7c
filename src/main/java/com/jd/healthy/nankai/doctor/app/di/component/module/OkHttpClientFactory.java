/*
 * Supplies the OkHttpClient to Dagger through ApiModule.provideOkHttpClient and refuses a null
 * result; the service factories take it through their Provider<OkHttpClient>.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public OkHttpClientFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client, reading the session cookie and base parameters again at that
    // moment.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module) {
    return new OkHttpClientFactory(module);
  }

  /** Proxies {@link ApiModule#provideOkHttpClient()}. */
  public static OkHttpClient provideOkHttpClient(ApiModule instance) {
    return instance.provideOkHttpClient();
  }
}
