/*
 * Dagger members injector that fills EditCommonUseActivity's inquireRepository field from a
 * provider. The instance method rejects a null activity before assigning. The static variant takes
 * the provider as an argument and assigns without that check.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditCommonUseInjectorFactory implements MembersInjector<EditCommonUseActivity> {
  private final Provider<InquireRepository> inquireRepositoryProvider;

  public EditCommonUseInjectorFactory(Provider<InquireRepository> inquireRepositoryProvider) {  
    this.inquireRepositoryProvider = inquireRepositoryProvider;
  }

  public static MembersInjector<EditCommonUseActivity> create(Provider<InquireRepository> inquireRepositoryProvider) {  
      return new EditCommonUseInjectorFactory(inquireRepositoryProvider);
  }

  @Override
  public void injectMembers(EditCommonUseActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether activities share one repository depends on how
    // the provider is scoped.
    instance.inquireRepository = this.inquireRepositoryProvider.get();
  }

  public static void injectMembers(EditCommonUseActivity instance, Provider<InquireRepository> inquireRepositoryProvider) {  
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
