/*
 * Holds one conversation-list row, inflating item_conversation and exposing the name, sex, age,
 * description and date text views as public fields. Whatever binds the row fills these fields
 * directly, and the holder itself sets no text.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

public class ConversationItemViewHolder extends BaseViewHolder {
    public TextView nameView;
    public TextView sexView;
    public TextView ageView;
    public TextView desView;
    public TextView dateView;

    public ConversationItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
        nameView = getView(R.id.item_conversation_name);
        sexView = getView(R.id.item_conversation_sex);
        ageView = getView(R.id.item_conversation_age);
        desView = getView(R.id.item_conversation_des);
        dateView = getView(R.id.item_conversation_date);
        setupViews();
    }


    /**
     * Empty, so the constructor's call to it does nothing.
     */
    private void setupViews() {

    }
}
