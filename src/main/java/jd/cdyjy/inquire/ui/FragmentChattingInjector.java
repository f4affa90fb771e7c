/*
 * Dagger member injector that sets FragmentChatting's inquireRepository from the provider.
 * injectMembers rejects a null fragment with a NullPointerException, while the static
 * injectRepository takes the provider directly and writes the field with no null check.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentChattingInjector implements MembersInjector<FragmentChatting> {
    private final Provider<InquireRepository> repositoryProvider;

    public FragmentChattingInjector(Provider<InquireRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<FragmentChatting> create(Provider<InquireRepository> repositoryProvider) {
        return new FragmentChattingInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(FragmentChatting instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called on every injection, so whether fragments share one repository
            // depends on how the provider's binding is scoped.
            instance.inquireRepository = repositoryProvider.get();
        }
    }

    public static void injectRepository(FragmentChatting instance, Provider<InquireRepository> repositoryProvider) {
        instance.inquireRepository = repositoryProvider.get();
    }
}
