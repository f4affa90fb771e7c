/*
 * Renders image messages in a chat list, as one delegate plugged into an AdapterDelegates adapter.
 * isForViewType claims positions whose message type is 2, and onCreateViewHolder creates the
 * picture bubble holder. onBindViewHolder casts the item to JMessageImage, lets the base holder
 * bind common message fields, then loads the image URL into the thumbnail. The holder styles its
 * thumbnail once, in setupViews, so binds only change the image.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessageImage;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.viewholder.BaseMsgItemViewHolder;
import com.jd.healthy.nankai.doctor.app.util.ScreenUtils;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import app.image.ImageLoader;

/**
 * <p>
 * Description:图片消息适配器
 */
public class JMessageImgAdapterDelegate extends AdapterDelegate<List<JMessage>> {

    public JMessageImgAdapterDelegate(Context context) {
    }

    @Override
    protected boolean isForViewType(@NonNull List<JMessage> dataItem, int position) {
        // Type 2 marks image messages; JMessageTextAdapterDelegate takes type 1. The delegates
        // must claim distinct types so each position maps to a single holder kind.
        return dataItem.get(position).type == 2;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MsgImgItemViewHolder(parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<JMessage> dataItem, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast relies on every type-2 item being a JMessageImage; any other class with that
        // type would throw ClassCastException here.
        JMessageImage item = (JMessageImage)dataItem.get(position);
        MsgImgItemViewHolder itemViewHolder = (MsgImgItemViewHolder)holder;
        itemViewHolder.bindMessage(item);
        // payloads are ignored, so even a partial rebind reloads the full image.
        ImageLoader.getInstance().loadWithPlaceholder(itemViewHolder.thumbnailView, item.imgurl, R.drawable.arrow_right);
    }

    public static class MsgImgItemViewHolder extends BaseMsgItemViewHolder {

        public ImageView thumbnailView;

        public MsgImgItemViewHolder(ViewGroup parent) {
            super(parent, R.layout.nim_message_item_picture);
        }

        @Override
        protected void setupViews() {
            thumbnailView = (ImageView)getView(R.id.message_item_thumb_thumbnail);
            thumbnailView.setBackgroundResource(R.drawable.nim_message_item_left_selector);
            // Padding is 15dp left, 8dp top, 10dp right and 8dp bottom, converted to pixels with
            // the application context. This mirrors the text delegate, whose wider side is the
            // right.
            thumbnailView.setPadding((int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 15),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 8),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 10),
                (int)ScreenUtils.dipToPx(DoctorHelperApplication.getApp(), 8));
        }
    }
}
