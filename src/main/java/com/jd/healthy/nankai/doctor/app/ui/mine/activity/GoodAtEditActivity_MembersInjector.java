/*
 * Writes a DocRepository into a GoodAtEditActivity. The static create factory wraps a provider,
 * and injectMembers takes a fresh value from that provider on each call and assigns it to the
 * activity's docRepository field. injectDocRepository does the same single assignment for a given
 * instance and provider.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodAtEditActivity_MembersInjector implements MembersInjector<GoodAtEditActivity> {
    private final Provider<DocRepository> docRepositoryProvider;

    public GoodAtEditActivity_MembersInjector(Provider<DocRepository> docRepositoryProvider) {
        this.docRepositoryProvider = docRepositoryProvider;
    }

    public static MembersInjector<GoodAtEditActivity> create(Provider<DocRepository> docRepositoryProvider) {
        return new GoodAtEditActivity_MembersInjector(docRepositoryProvider);
    }

    @Override
    public void injectMembers(GoodAtEditActivity instance) {
        // A null activity fails at once with a descriptive message, before the provider is asked
        // for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.docRepository = this.docRepositoryProvider.get();
    }

    /**
     * Unlike injectMembers, this has no null check, so a null instance fails on the field
     * assignment instead.
     */
    public static void injectDocRepository(GoodAtEditActivity instance, Provider<DocRepository> docRepositoryProvider) {
        instance.docRepository = docRepositoryProvider.get();
    }
}
