/*
 * Dagger members injector for EditDoctorInfoItemPanel. It holds one provider per repository, and
 * injectMembers asks each provider for an instance and writes it into the panel's package-visible
 * field. The static inject methods do the same for a single field each, and create builds the
 * injector. A null instance is rejected with NullPointerException before any field is written.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify.panel;

import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDoctorInfoItemPanel_MembersInjector implements MembersInjector<EditDoctorInfoItemPanel> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<CertifyRepository> certifyRepositoryProvider;

  private final Provider<DocRepository> docRepositoryProvider;

  /**
   * Providers are stored rather than resolved here, so each injectMembers call takes its values
   * from get() at that moment, under whatever scope the providers apply.
   */
  public EditDoctorInfoItemPanel_MembersInjector(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider, Provider<DocRepository> docRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.certifyRepositoryProvider = certifyRepositoryProvider;
    this.docRepositoryProvider = docRepositoryProvider;
  }

  @Override
  public void injectMembers(EditDoctorInfoItemPanel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order, so a provider that throws leaves the fields after
    // it unset.
    instance.commonRepository = commonRepositoryProvider.get();
    instance.certifyRepository = certifyRepositoryProvider.get();
    instance.docRepository = docRepositoryProvider.get();
  }

  public static MembersInjector<EditDoctorInfoItemPanel> create(Provider<CommonRepository> commonRepositoryProvider, Provider<CertifyRepository> certifyRepositoryProvider, Provider<DocRepository> docRepositoryProvider) {
    return new EditDoctorInfoItemPanel_MembersInjector(commonRepositoryProvider, certifyRepositoryProvider, docRepositoryProvider);
  }

  public static void injectCommonRepository(EditDoctorInfoItemPanel instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCertifyRepository(EditDoctorInfoItemPanel instance, Provider<CertifyRepository> certifyRepositoryProvider) {
    instance.certifyRepository = certifyRepositoryProvider.get();
  }

  public static void injectDocRepository(EditDoctorInfoItemPanel instance, Provider<DocRepository> docRepositoryProvider) {
    instance.docRepository = docRepositoryProvider.get();
  }
}
