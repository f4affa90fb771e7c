/*
 * Dagger members injector that gives the income screen its certify repository from a provider.
 * Unlike the other screens' injectors, it injects no common service.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyIncomeMembersInjector implements MembersInjector<MyIncomeActivity> {
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public MyIncomeMembersInjector(Provider<CertifyRepository> certifyRepositoryProvider) {
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<MyIncomeActivity> create(
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new MyIncomeMembersInjector(certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(MyIncomeActivity instance) {
    // A null activity throws NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Static variant for setting the repository alone, with no null check.
   */
  public static void injectCertifyRepository(MyIncomeActivity instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
