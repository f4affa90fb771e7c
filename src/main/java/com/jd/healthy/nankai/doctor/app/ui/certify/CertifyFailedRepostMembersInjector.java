/*
 * Supplies the repository field of CertifyFailedRepostActivity from a Provider of
 * CertifyRepository under Dagger's MembersInjector contract. create wraps the provider in an
 * injector, injectMembers fills a given instance, and injectCertifyRepository does the same
 * assignment statically without an injector object.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifyFailedRepostMembersInjector implements MembersInjector<CertifyFailedRepostActivity> {
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public CertifyFailedRepostMembersInjector(Provider<CertifyRepository> certifyRepositoryProvider) {
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  public static MembersInjector<CertifyFailedRepostActivity> create(Provider<CertifyRepository> certifyRepositoryProvider) {
    return new CertifyFailedRepostMembersInjector(certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifyFailedRepostActivity instance) {
    // Injecting into null throws at once with a NullPointerException, and the provider's get is
    // called anew on every injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = certifyRepositoryProvider.get();
  }

  public static void injectCertifyRepository(CertifyFailedRepostActivity instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.repository = certifyRepositoryProvider.get();
  }
}
