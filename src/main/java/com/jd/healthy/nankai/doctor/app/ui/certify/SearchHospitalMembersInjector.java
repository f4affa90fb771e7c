/*
 * Assigns a CommonRepository from a Provider to SearchHospitalActivity's commonRepository field
 * under Dagger's MembersInjector contract. create returns an injector for the provider,
 * injectMembers fills a given activity, and injectCommonRepository performs the same assignment
 * statically.
 */
package com.jd.healthy.nankai.doctor.app.ui.certify;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHospitalMembersInjector implements MembersInjector<SearchHospitalActivity> {
  private final Provider<CommonRepository> commonRepositoryProvider;

  public SearchHospitalMembersInjector(Provider<CommonRepository> commonRepositoryProvider) {
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<SearchHospitalActivity> create(Provider<CommonRepository> commonRepositoryProvider) {
    return new SearchHospitalMembersInjector(commonRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchHospitalActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is used; each
    // injection calls get on the provider afresh.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(SearchHospitalActivity instance,
      Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
