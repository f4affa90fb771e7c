/*
 * Dagger members injector that assigns NewDocInfoActivity's commonRepository and docRepository
 * fields from two providers. injectMembers takes one value from each provider per call, so whether
 * activities share an instance depends on how each provider is scoped. create only wraps the
 * constructor, and the two static helpers each set one field by the same rule.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewDocInfoActivityMembersInjector
        implements MembersInjector<NewDocInfoActivity> {
    private final Provider<CommonRepository> commonRepositoryProvider;

    private final Provider<DocRepository> docRepositoryProvider;

    public NewDocInfoActivityMembersInjector(
            Provider<CommonRepository> commonRepositoryProvider,
            Provider<DocRepository> docRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.docRepositoryProvider = docRepositoryProvider;
    }

    @Override
    public void injectMembers(NewDocInfoActivity instance) {
        // A null target fails at once, before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.commonRepository = commonRepositoryProvider.get();
        instance.docRepository = docRepositoryProvider.get();
    }

    public static MembersInjector<NewDocInfoActivity> create(
            Provider<CommonRepository> commonRepositoryProvider,
            Provider<DocRepository> docRepositoryProvider) {
        return new NewDocInfoActivityMembersInjector(commonRepositoryProvider, docRepositoryProvider);
    }

    /**
     * Per-field helper: calls get() once and overwrites whatever the field held.
     */
    public static void injectCommonRepository(
            NewDocInfoActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static void injectDocRepository(
            NewDocInfoActivity instance, Provider<DocRepository> docRepositoryProvider) {
        instance.docRepository = docRepositoryProvider.get();
    }
}
