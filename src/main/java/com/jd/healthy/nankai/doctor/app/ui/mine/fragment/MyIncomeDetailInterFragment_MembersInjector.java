/*
 * Fills the docRepository field of MyIncomeDetailInterFragment from a javax.inject Provider,
 * taking whatever instance the provider returns at that moment. injectMembers rejects a null
 * fragment with a NullPointerException, and the static injectRepository performs the same
 * assignment without the null test.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.fragment;

import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyIncomeDetailInterFragment_MembersInjector implements MembersInjector<MyIncomeDetailInterFragment> {
    private final Provider<DocRepository> repositoryProvider;

    public MyIncomeDetailInterFragment_MembersInjector(Provider<DocRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<MyIncomeDetailInterFragment> create(Provider<DocRepository> repositoryProvider) {
        return new MyIncomeDetailInterFragment_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(MyIncomeDetailInterFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so the provider's scope decides whether
            // fragments share one repository.
            instance.docRepository = this.repositoryProvider.get();
        }
    }

    public static void injectRepository(MyIncomeDetailInterFragment instance, Provider<DocRepository> repositoryProvider) {
        instance.docRepository = repositoryProvider.get();
    }
}
