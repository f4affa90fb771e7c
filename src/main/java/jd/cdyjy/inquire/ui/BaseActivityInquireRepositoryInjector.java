/*
 * Dagger member injector that fills the inquireRepository field of a BaseActivityHandleWithReason
 * from the supplied provider. create and the constructor only wrap the provider. injectMembers is
 * the instance path, and injectRepository is a static path for callers that hold just the
 * provider.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseActivityInquireRepositoryInjector implements MembersInjector<BaseActivityHandleWithReason> {
    private final Provider<InquireRepository> repositoryProvider;

    public BaseActivityInquireRepositoryInjector(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<BaseActivityHandleWithReason> create(Provider<InquireRepository> repositoryProvider) {
        return new BaseActivityInquireRepositoryInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(BaseActivityHandleWithReason instance) {
        // A null target throws before the provider is asked for anything, while the static
        // injectRepository has no such check and fails on the field write instead.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.inquireRepository = repositoryProvider.get();
        }
    }


    public static void injectRepository(BaseActivityHandleWithReason instance, Provider<InquireRepository> repositoryProvider) {
        instance.inquireRepository = repositoryProvider.get();
    }
}
