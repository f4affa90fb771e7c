/*
 * Supplies OpenRpRepository to Dagger by giving ApiModule.provideOpenRpRepository the
 * OpenRpService taken from the injected provider.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.OpenRpService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OpenRpRepositoryFactory implements Factory<OpenRpRepository> {
  private final ApiModule module;

  private final Provider<OpenRpService> openRpServiceProvider;

  public OpenRpRepositoryFactory(
      ApiModule module, Provider<OpenRpService> openRpServiceProvider) {
    this.module = module;
    this.openRpServiceProvider = openRpServiceProvider;
  }

  @Override
  public OpenRpRepository get() {
    // Getting the service first also builds its client. If the module returns null, checkNotNull
    // throws NullPointerException with the message below instead of passing the null on.
    return Preconditions.checkNotNull(
        module.provideOpenRpRepository(openRpServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just stores the arguments; the repository is made on get().
   */
  public static Factory<OpenRpRepository> create(
      ApiModule module, Provider<OpenRpService> openRpServiceProvider) {
    return new OpenRpRepositoryFactory(module, openRpServiceProvider);
  }

  /** Proxies {@link ApiModule#provideOpenRpRepository(OpenRpService)}. */
  public static OpenRpRepository provideOpenRpRepository(
      ApiModule instance, OpenRpService openService) {
    // Calls the module directly and leaves out the null check that get() applies.
    return instance.provideOpenRpRepository(openService);
  }
}
