/*
 * Sets PortalActivity's commonRepository from a Provider. This happens either through
 * injectMembers, which throws NullPointerException for a null activity, or through the static
 * injectCommonRepository, which has no null check. Each call asks the provider again, so whether
 * the same repository instance comes back depends on the provider.
 */
package com.jd.healthy.nankai.doctor.app.ui;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PortalActivity_MembersInjector implements MembersInjector<PortalActivity> {
    private final Provider<CommonRepository> commonRepositoryProvider;

    public PortalActivity_MembersInjector(Provider<CommonRepository> provider) {
        this.commonRepositoryProvider = provider;
    }

    public static MembersInjector<PortalActivity> create(Provider<CommonRepository> provider) {
        return new PortalActivity_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PortalActivity portalActivity) {
        if (portalActivity != null) {
            portalActivity.commonRepository = this.commonRepositoryProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static void injectCommonRepository(PortalActivity portalActivity, Provider<CommonRepository> provider) {
        portalActivity.commonRepository = provider.get();
    }
}
