/*
 * Dagger members injector that fills a WebViewActivity's fields from two providers. The
 * CommonService is set through SharableActivityMembersInjector, and commonRepository is assigned
 * directly. The constructor and create only store the providers, and values are asked for only
 * when injection runs.
 */
package com.jd.healthy.nankai.doctor.app.login.web;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonService;
import com.jd.healthy.nankai.doctor.app.ui.SharableActivityMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class WebViewActivityMembersInjector implements MembersInjector<WebViewActivity> {
    private final Provider<CommonService> commonServiceProvider;
    private final Provider<CommonRepository> commonRepositoryProvider;

    public WebViewActivityMembersInjector(Provider<CommonService> commonServiceProvider, Provider<CommonRepository> commonRepositoryProvider) {
        this.commonServiceProvider = commonServiceProvider;
        this.commonRepositoryProvider = commonRepositoryProvider;
    }

    public static MembersInjector<WebViewActivity> create(
            Provider<CommonService> commonServiceProvider, Provider<CommonRepository> commonRepositoryProvider) {
        return new WebViewActivityMembersInjector(commonServiceProvider, commonRepositoryProvider);
    }

    @Override
    public void injectMembers(WebViewActivity activity) {
        // A null target fails at once with NullPointerException, before either provider is
        // queried.
        if (activity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            SharableActivityMembersInjector.injectCommonService(activity, this.commonServiceProvider);
            activity.commonRepository = this.commonRepositoryProvider.get();
        }
    }

    /**
     * Static helper that sets only commonRepository from its provider; unlike injectMembers, it
     * does not check for a null activity.
     */
    public static void injectCommonRepository(WebViewActivity activity, Provider<CommonRepository> commonRepositoryProvider) {
        activity.commonRepository = commonRepositoryProvider.get();
    }
}
