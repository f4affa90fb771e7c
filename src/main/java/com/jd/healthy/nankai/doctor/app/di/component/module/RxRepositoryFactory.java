/*
 * Supplies RxRepository to Dagger by handing the RxService from the injected provider to
 * ApiModule.provideRxRepository.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.RxRepository;
import com.jd.healthy.nankai.doctor.app.api.RxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RxRepositoryFactory implements Factory<RxRepository> {
  private final ApiModule module;

  private final Provider<RxService> rxServiceProvider;

  public RxRepositoryFactory(ApiModule module, Provider<RxService> rxServiceProvider) {
    this.module = module;
    this.rxServiceProvider = rxServiceProvider;
  }

  @Override
  public RxRepository get() {
    // The service is pulled first, which builds a client as well. A null repository from the
    // module makes checkNotNull throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRxRepository(rxServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the arguments; nothing is made until get().
   */
  public static Factory<RxRepository> create(
      ApiModule module, Provider<RxService> rxServiceProvider) {
    return new RxRepositoryFactory(module, rxServiceProvider);
  }

  /** Proxies {@link ApiModule#provideRxRepository(RxService)}. */
  public static RxRepository provideRxRepository(
      ApiModule instance, RxService rxService) {
    // Calls the module directly and skips get()'s null check.
    return instance.provideRxRepository(rxService);
  }
}
