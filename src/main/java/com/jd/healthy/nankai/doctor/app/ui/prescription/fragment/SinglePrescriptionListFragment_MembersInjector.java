/*
 * Dagger members injector for SinglePrescriptionListFragment: it fills the fragment's rxRepository
 * field from a Provider, either through injectMembers or through the static injectRxRepository
 * helper.
 */
package com.jd.healthy.nankai.doctor.app.ui.prescription.fragment;

import dagger.MembersInjector;

import com.jd.healthy.nankai.doctor.app.api.RxRepository;

import javax.inject.Provider;

public final class SinglePrescriptionListFragment_MembersInjector
  implements MembersInjector<SinglePrescriptionListFragment>
{
  private final Provider<RxRepository> rxRepositoryProvider;

  public SinglePrescriptionListFragment_MembersInjector(Provider<RxRepository> provider)
  {
    this.rxRepositoryProvider = provider;
  }

  public static MembersInjector<SinglePrescriptionListFragment> create(Provider<RxRepository> provider)
  {
    return new SinglePrescriptionListFragment_MembersInjector(provider);
  }

  public static void injectRxRepository(SinglePrescriptionListFragment fragment, Provider<RxRepository> provider)
  {
    // Calls provider.get() once per call; whether the same repository comes back each time depends
    // on the provider.
    fragment.rxRepository = provider.get();
  }

  @Override
  public void injectMembers(SinglePrescriptionListFragment fragment)
  {
    // A null fragment fails at once with NullPointerException, before the provider is asked.
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    fragment.rxRepository = this.rxRepositoryProvider.get();
  }
}
