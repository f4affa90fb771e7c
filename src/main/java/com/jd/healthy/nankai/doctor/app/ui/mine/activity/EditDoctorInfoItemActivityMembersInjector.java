/*
 * Dagger members injector that sets the activity's two repository fields from providers.
 * injectMembers rejects a null target, then takes one value from each provider per call; the
 * static helpers each set a single field.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import javax.inject.Provider;

public final class EditDoctorInfoItemActivityMembersInjector implements dagger.MembersInjector<EditDoctorInfoItemActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;
  private final Provider<CertifyRepository> certifyRepositoryProvider;

  public EditDoctorInfoItemActivityMembersInjector(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
  }

  /**
   * Factory returning a new injector over the same two providers.
   */
  public static dagger.MembersInjector<EditDoctorInfoItemActivity> create(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider) {
    return new EditDoctorInfoItemActivityMembersInjector(commonRepositoryProvider, certifyRepositoryProvider);
  }

  @Override
  public void injectMembers(EditDoctorInfoItemActivity instance) {
    // The check comes before any provider is called, so a null target leaves the providers
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  /**
   * Sets only commonRepository, with no null check on the instance.
   */
  public static void injectCommonRepository(EditDoctorInfoItemActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  /**
   * Sets only certifyRepository, with no null check on the instance.
   */
  public static void injectCertifyRepository(EditDoctorInfoItemActivity instance,
      Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }
}
