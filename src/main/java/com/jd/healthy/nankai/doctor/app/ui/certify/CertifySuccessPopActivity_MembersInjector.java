/*
 * Dagger members injector for CertifySuccessPopActivity that sets the activity's docRepository
 * field from its provider. injectMembers throws on a null target. The static injectDocRepository
 * helper writes the same field without that check.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertifySuccessPopActivity_MembersInjector implements MembersInjector<CertifySuccessPopActivity> {
  private final Provider<DocRepository> docRepositoryProvider;

  public CertifySuccessPopActivity_MembersInjector(Provider<DocRepository> docRepositoryProvider) {
    this.docRepositoryProvider = docRepositoryProvider;
  }

  public static MembersInjector<CertifySuccessPopActivity> create(
      Provider<DocRepository> docRepositoryProvider) {
    return new CertifySuccessPopActivity_MembersInjector(docRepositoryProvider);
  }

  @Override
  public void injectMembers(CertifySuccessPopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get call runs on each injection, so injecting twice may replace the repository,
    // depending on the provider's scope.
    instance.docRepository = docRepositoryProvider.get();
  }

  public static void injectDocRepository(CertifySuccessPopActivity instance,
      Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
