/*
 * Writes an InquireRepository from a Dagger provider into the inquireRepository field of a
 * ChattingPanelQuickReplyFragment. injectMembers queries the provider kept since construction on
 * each call. The static method does the same with a provider passed in.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.InquireRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ChattingPanelQuickReplyFragment_MembersInjector implements MembersInjector<ChattingPanelQuickReplyFragment> {
  /**
   * Its value goes into the fragment field named inquireRepository, even though this field has a
   * shorter name.
   */
  private final Provider<InquireRepository> repositoryProvider;

  public ChattingPanelQuickReplyFragment_MembersInjector(
      Provider<InquireRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<ChattingPanelQuickReplyFragment> create(
      Provider<InquireRepository> repositoryProvider) {  
      return new ChattingPanelQuickReplyFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(ChattingPanelQuickReplyFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.inquireRepository = repositoryProvider.get();
  }

  public static void injectInquireRepository(ChattingPanelQuickReplyFragment instance, Provider<InquireRepository> inquireRepositoryProvider) {
    instance.inquireRepository = inquireRepositoryProvider.get();
  }
}
