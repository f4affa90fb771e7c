/*
 * Supplies CertifyRepository to Dagger through ApiModule.provideCertifyRepository, passing it the
 * CertifyService taken from the injected provider.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CertifyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertifyRepositoryFactory implements Factory<CertifyRepository> {
  private final ApiModule module;

  private final Provider<CertifyService> certifyServiceProvider;

  public CertifyRepositoryFactory(
      ApiModule module, Provider<CertifyService> certifyServiceProvider) {
    this.module = module;
    this.certifyServiceProvider = certifyServiceProvider;
  }

  @Override
  public CertifyRepository get() {
    // Pulling from the provider first builds the service, and with it a client. If the module
    // returns null, checkNotNull throws NullPointerException with this message, so consumers never
    // get a null repository.
    return Preconditions.checkNotNull(
        module.provideCertifyRepository(certifyServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the arguments; nothing is built until get() is called.
   */
  public static Factory<CertifyRepository> create(
      ApiModule module, Provider<CertifyService> certifyServiceProvider) {
    return new CertifyRepositoryFactory(module, certifyServiceProvider);
  }

  /** Proxies {@link ApiModule#provideCertifyRepository(CertifyService)}. */
  public static CertifyRepository provideCertifyRepository(
      ApiModule instance, CertifyService certifyService) {
    // Calls the module directly and, unlike get(), skips the null check.
    return instance.provideCertifyRepository(certifyService);
  }
}
