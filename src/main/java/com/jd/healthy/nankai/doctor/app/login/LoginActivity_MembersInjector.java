/*
 * Dagger members injector that sets LoginActivity's commonRepository from a provider. It works
 * either on a given instance through injectMembers or through the static helper.
 */
package com.jd.healthy.nankai.doctor.app.login;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public LoginActivity_MembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<CommonRepository> commonRepositoryProvider) {
    return new LoginActivity_MembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null target fails at once with an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether instances are shared depends on the
    // provider's scope.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(LoginActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    // Makes the same assignment as injectMembers, but without the null check.
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
