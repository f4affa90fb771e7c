/*
 * Dagger members injector that fills an about screen's dependencies from two providers. It sets
 * the shared common service through the sharable-activity injector, then sets its own common
 * repository field.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutMembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<CommonService> commonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public AboutMembersInjector(Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new AboutMembersInjector(commonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // A null target fails at once with a NullPointerException instead of being injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SharableActivityMembersInjector.injectCommonService(instance, commonServiceProvider);
    // Each injectMembers call asks the provider again, so a non-scoped provider may hand out a new
    // repository each time.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Sets only the repository field and leaves the common service as it is; there is no null check
   * on this path.
   */
  public static void injectCommonRepository(AboutActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
