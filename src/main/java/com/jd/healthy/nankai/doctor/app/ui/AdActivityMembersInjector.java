/*
 * Dagger members injector that fills AdActivity's commonRepository field from a provider, either
 * through injectMembers or through the static helper.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdActivityMembersInjector implements MembersInjector<AdActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public AdActivityMembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<AdActivity> create(Provider<CommonRepository> commonRepositoryProvider) {
    return new AdActivityMembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(AdActivity instance) {
    // A null instance fails fast here with a NullPointerException instead of on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether activities share one repository depends on
    // the provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(AdActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
