/*
 * Dagger members injector for BaseSharableActivity. Each injectMembers call takes a value from the
 * CommonService provider and assigns it to the activity's commonService field. The static
 * injectCommonService does the same assignment without the null check.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.api.CommonService;

import javax.inject.Provider;

public final class SharableActivityMembersInjector implements dagger.MembersInjector<BaseSharableActivity> {
    private final Provider<CommonService> commonService;

    public SharableActivityMembersInjector(Provider<CommonService> provider) {
        this.commonService = provider;
    }

    public static dagger.MembersInjector<BaseSharableActivity> create(Provider<CommonService> provider) {
        return new SharableActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(BaseSharableActivity baseSharableActivity) {
        if (baseSharableActivity == null) {
            // A null target fails at once with an explicit message, before the provider is asked
            // for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseSharableActivity.commonService = this.commonService.get();
    }

    public static void injectCommonService(BaseSharableActivity baseSharableActivity, Provider<CommonService> provider) {
        baseSharableActivity.commonService = provider.get();
    }
}
