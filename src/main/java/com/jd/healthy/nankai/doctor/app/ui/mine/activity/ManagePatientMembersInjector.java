/*
 * Dagger members injector for the patient-management screen. It sets the shared common service via
 * the sharable-activity injector, then fills its common repository from a provider.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagePatientMembersInjector implements MembersInjector<ManagePatientActivity> {
  private final Provider<CommonService> commonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public ManagePatientMembersInjector(Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<ManagePatientActivity> create(
      Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new ManagePatientMembersInjector(commonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(ManagePatientActivity instance) {
    // Rejects a null target with a NullPointerException before touching any field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SharableActivityMembersInjector.injectCommonService(instance, commonServiceProvider);
    // The repository provider is asked once per injectMembers call; whether that yields a fresh
    // instance depends on its binding.
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Static helper that injects only the repository, without the null check or the common service.
   */
  public static void injectCommonRepository(ManagePatientActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
