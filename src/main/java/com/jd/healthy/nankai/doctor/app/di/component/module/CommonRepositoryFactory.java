/*
 * Supplies CommonRepository to Dagger by handing the CommonService from the injected provider to
 * ApiModule.provideCommonRepository.
 */
package com.jd.healthy.nankai.doctor.app.di.component.module;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonRepositoryFactory implements Factory<CommonRepository> {
  private final ApiModule module;

  private final Provider<CommonService> commonServiceProvider;

  public CommonRepositoryFactory(
      ApiModule module, Provider<CommonService> commonServiceProvider) {
    this.module = module;
    this.commonServiceProvider = commonServiceProvider;
  }

  @Override
  public CommonRepository get() {
    // The service provider is asked first, which in turn needs the client. A null repository from
    // the module makes checkNotNull throw NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCommonRepository(commonServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Just pairs the module with the service provider; no work happens until get().
   */
  public static Factory<CommonRepository> create(
      ApiModule module, Provider<CommonService> commonServiceProvider) {
    return new CommonRepositoryFactory(module, commonServiceProvider);
  }

  /** Proxies {@link ApiModule#provideCommonRepository(CommonService)}. */
  public static CommonRepository provideCommonRepository(
      ApiModule instance, CommonService commonService) {
    // Calls the module directly and so bypasses the null check that get() applies.
    return instance.provideCommonRepository(commonService);
  }
}
