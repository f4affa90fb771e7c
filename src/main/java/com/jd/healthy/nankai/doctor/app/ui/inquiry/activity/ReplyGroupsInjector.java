/*
 * Dagger member injector for ManageReplyGroupsActivity. It fills the activity's inquireRepository
 * field from a Provider. The instance method rejects a null target, and the static helper assigns
 * the field directly.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.activity;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyGroupsInjector implements MembersInjector<ManageReplyGroupsActivity> {
    /**
     * get() is called again for each injection, so whether instances are shared depends on the
     * provider's scope.
     */
    private final Provider<InquireRepository> repositoryProvider;

    public ReplyGroupsInjector(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<ManageReplyGroupsActivity> create(Provider<InquireRepository> repositoryProvider) {
        return new ReplyGroupsInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(ManageReplyGroupsActivity instance) {
        // A null target fails with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.inquireRepository = this.repositoryProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this helper does no null check on the instance.
     */
    public static void injectRepository(ManageReplyGroupsActivity instance, Provider<InquireRepository> repositoryProvider) {
        instance.inquireRepository = repositoryProvider.get();
    }
}
