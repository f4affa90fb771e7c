/*
 * Sets WelfareSendingActivity.inquireRepository from a Provider. This happens through either
 * injectMembers, which refuses a null instance, or static injectRepository, which uses the
 * provider passed in. create only wraps the provider.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelfareSendingActivity_MembersInjector implements MembersInjector<WelfareSendingActivity> {
  private final Provider<InquireRepository> repositoryProvider;

  public WelfareSendingActivity_MembersInjector(Provider<InquireRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<WelfareSendingActivity> create(
      Provider<InquireRepository> repositoryProvider) {
    return new WelfareSendingActivity_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(WelfareSendingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls provider.get() afresh, so repeated injection may or may not yield the
    // same repository, depending on the provider.
    instance.inquireRepository = repositoryProvider.get();
  }

  public static void injectRepository(WelfareSendingActivity instance,
      Provider<InquireRepository> repositoryProvider) {
    instance.inquireRepository = repositoryProvider.get();
  }
}
