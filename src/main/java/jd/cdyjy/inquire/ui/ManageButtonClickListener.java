/*
 * Click binding for the quick-reply panel's manage button. Butter Knife's
 * DebouncingOnClickListener drops rapid repeat clicks before doClick, and doClick calls
 * onManageButtonClicked on the fragment.
 */
package jd.cdyjy.inquire.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ManageButtonClickListener extends DebouncingOnClickListener {

    final ChattingPanelQuickReplyFragment_ViewBinding binding;
    final ChattingPanelQuickReplyFragment fragment;

    ManageButtonClickListener(ChattingPanelQuickReplyFragment_ViewBinding binding, ChattingPanelQuickReplyFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onManageButtonClicked();
    }
}
