/*
 * Dagger members injector that sets the activity's rxRepository field from a Provider.
 * injectMembers rejects a null activity with a NullPointerException before calling get, while the
 * static injectRxRepository makes the same assignment without that check. The static create method
 * returns the same thing the constructor builds.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrescriptionDetailMembersInjector implements MembersInjector<PrescriptionDetailActivity> {
  private final Provider<RxRepository> repositoryProvider;

  public PrescriptionDetailMembersInjector(Provider<RxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<PrescriptionDetailActivity> create(Provider<RxRepository> repositoryProvider) {
    return new PrescriptionDetailMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(PrescriptionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether the activity gets a shared or a fresh
    // repository depends on how the provider is scoped.
    instance.rxRepository = repositoryProvider.get();
  }

  public static void injectRxRepository(PrescriptionDetailActivity instance, Provider<RxRepository> repositoryProvider) {
    instance.rxRepository = repositoryProvider.get();
  }
}
