/*
 * Renders text messages in a chat list, as an AdapterDelegates delegate. It claims positions whose
 * message type is 1 and creates a text bubble holder. On bind it casts the item to JMessageText,
 * binds common fields through the base holder and sets the message text. The holder fixes the
 * white text, the right-side bubble background and the padding once, in setupViews, so binds only
 * change the text.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessageText;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder.BaseMsgItemViewHolder;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

public class JMessageTextAdapterDelegate extends AdapterDelegate<List<JMessage>> {

    public JMessageTextAdapterDelegate(Context context) {

    }

    @Override
    protected boolean isForViewType(@NonNull List<JMessage> dataItem, int position) {
        // Type 1 marks text messages, while the image delegate takes type 2, so at most one of
        // these two delegates claims a given position.
        return dataItem.get(position).type == 1;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MsgTextItemViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<JMessage> dataItem, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on every type-1 item being a JMessageText instance.
        JMessageText item = (JMessageText)dataItem.get(position);
        MsgTextItemViewHolder itemViewHolder = (MsgTextItemViewHolder)holder;
        itemViewHolder.bindMessage(item);
        // payloads are ignored, so a partial rebind still sets the full text.
        itemViewHolder.textView.setText(item.text);

    }

    public static class MsgTextItemViewHolder extends BaseMsgItemViewHolder {

        public TextView textView;

        public MsgTextItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.nim_message_item_text);
        }

        @Override
        protected void setupViews() {
            textView = (TextView)getView(R.id.nim_message_item_text_body);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.nim_message_item_right_selector);
            // Padding is 10dp left, 8dp top, 15dp right and 8dp bottom, the mirror of the image
            // delegate's left-side bubble.
            textView.setPadding((int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 8),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 15),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 8));
        }
    }
}
