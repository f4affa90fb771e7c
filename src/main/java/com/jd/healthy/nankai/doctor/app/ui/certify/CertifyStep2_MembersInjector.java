/*
 * Dagger members injector for CertifyStep2. It keeps one provider per injected field.
 * injectMembers pulls a value from each provider and writes it into the activity's
 * commonRepository and certifyRepository fields. The static create factory builds an injector from
 * the two providers, and the two static inject helpers set one field each without the null check.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyStep2_MembersInjector implements MembersInjector<CertifyStep2> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyStep2_MembersInjector(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyStep2> create(
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyStep2_MembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyStep2 instance) {
    // A null target is rejected up front, so the failure names the cause instead of surfacing as a
    // field write on null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get once per provider, so whether the activity receives shared or new
    // repository instances depends on how the providers are scoped.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectCommonRepository(CertifyStep2 instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    // Writes only this one field; certifyRepository is left as it was.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(CertifyStep2 instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
