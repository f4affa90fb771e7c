/*
 * Supplies InquireRepository to Dagger by handing the InquireService from the injected provider to
 * ApiModule.provideInquireRepository.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;
import com.jd.healthy.nankai.doctor.app.api.InquireService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InquireRepositoryFactory implements Factory<InquireRepository> {
  private final ApiModule module;

  private final Provider<InquireService> inquireServiceProvider;

  public InquireRepositoryFactory(
      ApiModule module, Provider<InquireService> inquireServiceProvider) {
    this.module = module;
    this.inquireServiceProvider = inquireServiceProvider;
  }

  @Override
  public InquireRepository get() {
    // Pulling the service first builds it and its client. If the module hands back null,
    // checkNotNull throws NullPointerException with the message below, so the repository is never
    // null for its consumers.
    return Preconditions.checkNotNull(
        module.provideInquireRepository(inquireServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and service provider; creation waits for get().
   */
  public static Factory<InquireRepository> create(
      ApiModule module, Provider<InquireService> inquireServiceProvider) {
    return new InquireRepositoryFactory(module, inquireServiceProvider);
  }

  /** Proxies {@link ApiModule#provideInquireRepository(InquireService)}. */
  public static InquireRepository provideInquireRepository(
      ApiModule instance, InquireService openService) {
    // Direct call to the module, bypassing the null check that get() performs.
    return instance.provideInquireRepository(openService);
  }
}
