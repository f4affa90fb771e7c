/*
 * Dagger members injector that sets QuickInquiryListActivity's inquireRepository from a provider.
 * The instance method throws NullPointerException for a null activity. The static helper skips
 * that check and uses the provider it is given.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuickInquiryListInjectorFactory implements MembersInjector<QuickInquiryListActivity> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public QuickInquiryListInjectorFactory(Provider<InquireRepository> inquireRepositoryProvider) {  
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<QuickInquiryListActivity> create(Provider<InquireRepository> inquireRepositoryProvider) {  
      return new QuickInquiryListInjectorFactory(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(QuickInquiryListActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether the repository is shared depends on the
    // provider's scope.
    instance.inquireRepository = this.inquireRepositoryProvider.get();
  }

  public static void injectMembers(QuickInquiryListActivity instance, Provider<InquireRepository> inquireRepositoryProvider) {  
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
