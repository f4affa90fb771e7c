/*
 * Fills the activity's two repository fields from Dagger providers. injectMembers calls get on
 * each provider at injection time, so whether the activity receives a shared or a fresh repository
 * depends on each provider's scope. The static helpers each set a single field.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.activity;

import com.jd.healthy.nankai.doctor.app.api.OpenRpRepository;
import com.jd.healthy.nankai.doctor.app.api.RxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RpDetailMembersInjector implements MembersInjector<RpDetailActivity> {
  private final Provider<OpenRpRepository> openRpRepositoryProvider;

  private final Provider<RxRepository> rxRepositoryProvider;

  public RpDetailMembersInjector(Provider<OpenRpRepository> openRpRepositoryProvider,
      Provider<RxRepository> rxRepositoryProvider) {
    this.openRpRepositoryProvider = openRpRepositoryProvider;
    this.rxRepositoryProvider = rxRepositoryProvider;
  }

  public static MembersInjector<RpDetailActivity> create(
      Provider<OpenRpRepository> openRpRepositoryProvider,
      Provider<RxRepository> rxRepositoryProvider) {
    return new RpDetailMembersInjector(openRpRepositoryProvider, rxRepositoryProvider);
  }

  @Override
  public void injectMembers(RpDetailActivity instance) {
    // A null activity is rejected up front, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.openRpRepository = openRpRepositoryProvider.get();
    instance.rxRepository = rxRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, there is no up-front null check; a null instance fails with
   * NullPointerException on the field write.
   */
  public static void injectOpenRpRepository(RpDetailActivity instance,
      Provider<OpenRpRepository> openRpRepositoryProvider) {
    instance.openRpRepository = openRpRepositoryProvider.get();
  }

  public static void injectRxRepository(RpDetailActivity instance,
      Provider<RxRepository> rxRepositoryProvider) {
    instance.rxRepository = rxRepositoryProvider.get();
  }
}
