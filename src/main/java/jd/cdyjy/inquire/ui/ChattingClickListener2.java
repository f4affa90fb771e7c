/*
 * Routes a view's clicks to the chatting fragment's onClick handler, with
 * DebouncingOnClickListener dropping rapid repeat clicks before doClick runs.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChattingClickListener2 extends DebouncingOnClickListener {
  final FragmentChatting_ViewBinding binding;
  final FragmentChatting chatting;

  ChattingClickListener2(FragmentChatting_ViewBinding viewBinding, FragmentChatting fragment) {
    this.binding = viewBinding;
    this.chatting = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so the fragment tells its views apart by the view
    // itself.
    chatting.onClick(view);
  }
}
