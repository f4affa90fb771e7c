/*
 * Maps the conversation's message list onto the base fetch-load adapter's hooks. Each hook is
 * forwarded to a delegates manager, which picks a delegate by the kind of message.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.inquiry.JMessage;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseFetchLoadAdapter;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * View types, holder creation and binding are all delegated to AdapterDelegatesManager. Text and
 * image message delegates are registered in the constructor.
 */
public class ConversationDetailAdapter extends BaseFetchLoadAdapter<JMessage, BaseViewHolder> {
        /**
         * Holds the text and image delegates; the manager gives each registered delegate its own
         * view type.
         */
        AdapterDelegatesManager<List<JMessage> > adapterDelegates= new AdapterDelegatesManager<>();
        public ConversationDetailAdapter(RecyclerView view, List<JMessage> dataList) {
            // Layout id 0 is passed because the delegates inflate their own views. context, from
            // the base class, is read only after super has returned.
            super(view, 0, dataList);
            adapterDelegates.addDelegate(new JMessageTextAdapterDelegate(context));
            adapterDelegates.addDelegate(new JMessageImgAdapterDelegate(context));
        }


        @Override
        protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return (BaseViewHolder) adapterDelegates.onCreateViewHolder(parent, viewType);
        }
        @Override
        protected int getDefItemViewType(int position) {
            // Each delegate is asked whether it handles the message at this position in the base
            // class's data list.
            return adapterDelegates.getItemViewType(data, position);
        }
        @Override
        protected void convert(BaseViewHolder holder, JMessage item, int position, boolean isInitializing) {
            // The whole list and the position are passed instead of item, because the manager
            // looks the message up itself.
            adapterDelegates.onBindViewHolder(data, position, holder);
        }
}
