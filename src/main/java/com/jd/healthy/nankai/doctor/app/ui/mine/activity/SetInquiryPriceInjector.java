/*
 * Supplies SetInquriyPriceActivity's docRepository field from a Provider. The repository is
 * fetched from the provider at each injection, not when the injector is built.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetInquiryPriceInjector implements MembersInjector<SetInquriyPriceActivity> {
  private final Provider<DocRepository> docRepositoryProvider;

  public SetInquiryPriceInjector(Provider<DocRepository> docRepositoryProvider) {
    this.docRepositoryProvider = docRepositoryProvider;
  }

  public static MembersInjector<SetInquriyPriceActivity> create(
      Provider<DocRepository> docRepositoryProvider) {
    return new SetInquiryPriceInjector(docRepositoryProvider);
  }

  @Override
  public void injectMembers(SetInquriyPriceActivity instance) {
    // Rejects a null activity with a message instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.docRepository = docRepositoryProvider.get();
  }

  /**
   * Static form for a single field; unlike injectMembers it does not check for null.
   */
  public static void injectDocRepository(
      SetInquriyPriceActivity instance, Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
