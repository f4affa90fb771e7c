/*
 * Two-step setup contract for a conversation page: bindViews looks up views from the content view,
 * then setupConversation configures them using a Context.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 具体的会话页实现应该实现这个方法，对会话页进行初始化
 */
public interface ChatPageInitializer {


    public void bindViews(View contentView, @Nullable Bundle savedInstanceState);

    public void setupConversation(@Nullable Bundle savedInstanceState, Context context);

}
