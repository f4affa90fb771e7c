/*
 * Fills the two repository fields of an AvatarEditActivity from Providers, as a
 * dagger.MembersInjector. injectMembers sets both fields in one call. The static helpers set one
 * field each, from a Provider passed in on that call. Every path assigns the activity's fields
 * directly, so those fields must stay visible to this package.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;

import javax.inject.Provider;

public final class AvatarEditMembersInjector implements dagger.MembersInjector<AvatarEditActivity> {
    private final Provider<CommonRepository> commonRepositoryProvider;
    private final Provider<DocRepository> docRepositoryProvider;

    public AvatarEditMembersInjector(Provider<CommonRepository> commonRepositoryProvider,
                                     Provider<DocRepository> docRepositoryProvider) {
        this.commonRepositoryProvider = commonRepositoryProvider;
        this.docRepositoryProvider = docRepositoryProvider;
    }

    // 注入类的所有成员变量
    @Override
    public void injectMembers(AvatarEditActivity instance) {
        // A null activity fails at once with a message, before either Provider is asked for a
        // value.
        if (instance == null) {
            // 空检查
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() again, so what an activity receives depends on how each
        // Provider scopes its instances.
        instance.commonRepository = commonRepositoryProvider.get();
        instance.docRepository = docRepositoryProvider.get();
    }

    public static dagger.MembersInjector<AvatarEditActivity> create(Provider<CommonRepository> commonRepositoryProvider, Provider<DocRepository> docRepositoryProvider) {
        return new AvatarEditMembersInjector(commonRepositoryProvider, docRepositoryProvider);
    }

    // 注入单个成员变量
    public static void injectCommonRepository(AvatarEditActivity instance, Provider<CommonRepository> commonRepositoryProvider) {
        instance.commonRepository = commonRepositoryProvider.get();
    }

    public static void injectDocRepository(AvatarEditActivity instance, Provider<DocRepository> docRepositoryProvider) {
        instance.docRepository = docRepositoryProvider.get();
    }
}
