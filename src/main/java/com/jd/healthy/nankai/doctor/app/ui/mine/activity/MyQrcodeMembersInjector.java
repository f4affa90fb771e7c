/*
 * Dagger members injector for the QR code screen. injectMembers first sets the shared common
 * service through the sharable-activity injector, then fills commonRepository from its provider.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyQrcodeMembersInjector implements MembersInjector<MyQrcodeActivity> {
  private final Provider<CommonService> commonServiceProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  public MyQrcodeMembersInjector(Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    this.commonServiceProvider = commonServiceProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
  }

  public static MembersInjector<MyQrcodeActivity> create(
      Provider<CommonService> commonServiceProvider,
      Provider<CommonRepository> commonRepositoryProvider) {
    return new MyQrcodeMembersInjector(commonServiceProvider, commonRepositoryProvider);
  }

  @Override
  public void injectMembers(MyQrcodeActivity instance) {
    // Injecting into null fails at once with a NullPointerException, so neither provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SharableActivityMembersInjector.injectCommonService(instance, commonServiceProvider);
    // Each call draws a repository from the provider; this class has no static helper to inject
    // the repository alone.
    instance.commonRepository = commonRepositoryProvider.get();
  }
}
