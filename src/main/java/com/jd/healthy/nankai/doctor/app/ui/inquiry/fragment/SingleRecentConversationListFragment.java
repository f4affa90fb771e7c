/*
 * One page of the conversation tab pager. LazyLoadingFragment drives paging and binding, and this
 * subclass supplies twenty generated conversations per loadPage call and binds each one to a
 * ConversationItemViewHolder. Loading completes through a Handler: results come back two seconds
 * later through PageLoadRunnable, which accepts only page 1. SingleItemDecoration adds a top gap
 * to each item.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.app.api.inquiry.JConversation;
import com.jd.healthy.nankai.doctor.app.ui.LazyLoadingFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder.ConversationItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SingleRecentConversationListFragment extends LazyLoadingFragment<JConversation, ConversationItemViewHolder> {
    /**
     * Bound to the Looper of the thread that constructs the fragment, which is where
     * PageLoadRunnable later runs.
     */
    private Handler handler = new Handler();

    public static SingleRecentConversationListFragment newInstance(int position) {
        SingleRecentConversationListFragment fragment = new SingleRecentConversationListFragment();
        Bundle arguments = new Bundle();
        // Stored in the arguments, which the framework restores when it re-creates the fragment.
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    // Builds sample conversations and delivers them after a delay.
    @Override
    protected void loadPage(int page) {
        List conversations = new ArrayList();

        // Builds the same number of items that getPageSize returns (20), with ages running from 0
        // to 19.
        for (int index = 0; index < 20; ++index) {
            JConversation conversation = new JConversation();
            conversation.name = "王病人" + index;
            conversation.age = index;
            conversation.date = "2017-05-23 15:59";
            conversation.des = "脸上起痘痘，怎么办，肚子上也有，怎么办，肚子上也有";
            conversations.add(conversation);
        }

        // The requested page number travels with the runnable, so the result is routed by that
        // page and not by any later state.
        this.handler.postDelayed(new PageLoadRunnable(this, page, conversations), 2000L);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.recyclerView.addItemDecoration(new SingleItemDecoration(this));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindItem(ConversationItemViewHolder holder, int position, JConversation conversation) {
        holder.nameView.setText(conversation.name);
        // The age is shown as the number followed by the 岁 suffix, so 7 becomes "7岁".
        holder.ageView.setText(conversation.age + "岁");
        holder.sexView.setText(conversation.sex);
        holder.desView.setText(conversation.des);
        holder.dateView.setText(conversation.date);
    }

    @Override
    protected ConversationItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ConversationItemViewHolder(parent);
    }

    @Override
    protected int getPageSize() {
        return 20;
    }
}
