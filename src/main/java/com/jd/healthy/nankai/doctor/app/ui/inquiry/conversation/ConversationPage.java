/*
 * Sets up the conversation message list on a RecyclerView. setupConversation builds a list of 30
 * messages and gives the adapter an empty list. It appends the built list two seconds later
 * through LoadMessagesRunnable, and fetch-more requests append it again through LoadMoreListener
 * and AppendMessagesRunnable. bindViews must run first so messageList is set.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessageImage;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessageText;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.ConversationDetailAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.MessageItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class ConversationPage implements ChatPageInitializer, MessageCallback {


    RecyclerView messageList;
    ConversationDetailAdapter adapter;
    /**
     * Starts empty and is handed to the adapter; the built messages arrive through appendData
     * instead.
     */
    List<JMessage> messages;

    @Override
    public void bindViews(View contentView, @Nullable Bundle savedInstanceState) {
        messageList = contentView.findViewById(R.id.messageListView);
    }

    @Override
    public void setupConversation(@Nullable Bundle savedInstanceState, Context context) {
        messages = new ArrayList<>();
        List list = new ArrayList();
        for (int i = 0; i < 30; i++) {
            // Even indices make text messages with type 1 and odd ones image messages with type 2,
            // so the list alternates, starting with text.
            if (i % 2 == 0) {
                JMessageText text = new JMessageText();
                text.type = 1;
                text.time = 23435235235l;
                text.from = "我我";
                text.text = i + "第几个这是文字";
                list.add(text);
            } else {
                JMessageImage text = new JMessageImage();
                text.type = 2;
                text.time = 1946194621461l;
                text.from = "她";
                text.imgurl = "dafzdvsgaa";
                list.add(text);
            }
        }
        messageList.setLayoutManager(new LinearLayoutManager(context));
        messageList.requestDisallowInterceptTouchEvent(true);
        messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new ConversationDetailAdapter(messageList, messages);
        adapter.setMessageAnimator(new MessageItemAnimator());
        messageList.setAdapter(adapter);
        // Delayed by 2000 ms on the list's own queue, so it runs on the UI thread after the
        // adapter is attached.
        messageList.postDelayed(new LoadMessagesRunnable(ConversationPage.this, list), 2000);

        // Shares the same list, so each fetch-more appends those 30 items again.
        adapter.setOnFetchMoreListener(new LoadMoreListener(ConversationPage.this, list));


    }


    @Override
    public void onMessageReceived(JMessage message) {

    }

    @Override
    public void onMessagesLoaded(List<JMessage> messages) {

    }
}
