/*
 * Fills a BaseQrcodeActivity's injected members from two providers. The common service is set
 * through SharableActivityMembersInjector, and commonRepository is assigned directly. create only
 * wraps the constructor, and injectCommonRepository sets the repository alone.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseQrcodeActivity_MembersInjector implements MembersInjector<BaseQrcodeActivity> {
  private final Provider<CommonService> commonServiceProvider;
  private final Provider<CommonRepository> commonRepositoryProvider;

  public BaseQrcodeActivity_MembersInjector(Provider<CommonService> commonServiceProvider, Provider<CommonRepository> commonRepositoryProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<BaseQrcodeActivity> create(Provider<CommonService> commonServiceProvider, Provider<CommonRepository> commonRepositoryProvider) {
    return new BaseQrcodeActivity_MembersInjector(commonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(BaseQrcodeActivity instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, service first, then repository.
    SharableActivityMembersInjector.injectCommonService(instance, commonServiceProvider);
    instance.commonRepository = commonRepositoryProvider.get();
  }

  public static void injectCommonRepository(BaseQrcodeActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
