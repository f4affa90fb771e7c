/*
 * Hosts a chat conversation by delegating to two helpers, a message page and an input view, both
 * created in onCreate. onViewCreated binds both helpers to the inflated layout. onActivityCreated
 * then sets up the conversation with the saved state and the activity, so setup always runs after
 * the views are bound.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation.ChatInputView;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation.ConversationPage;

public class ConversationFragment extends Fragment {

    ConversationPage conversationPage;
    ChatInputView chatInputView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nim_message, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conversationPage.setupConversation(savedInstanceState, getActivity());
        chatInputView.setupConversation(savedInstanceState, getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so they exist before onViewCreated and onActivityCreated use them; the
        // fragment lifecycle calls onCreate first.
        conversationPage = new ConversationPage();
        chatInputView = new ChatInputView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        conversationPage.bindViews(view, savedInstanceState);
        chatInputView.bindViews(view, savedInstanceState);
    }
}
