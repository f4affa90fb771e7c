/*
 * Shows a case's pictures as a thumbnail grid and opens a full-screen viewer when one is tapped.
 * setPictures stores the URL list and triggers a full rebind. onBindViewHolder loads each
 * formatted URL into the holder's ImageView and tags the view with its position. The shared
 * onClick reads that tag back to tell the viewer which picture to start on. showSaveDialog and
 * saveBitmap hand work to a ListDialog and a background SaveBitmapTask thread, which reports
 * through SaveBitmapListener.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.Collections;

import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ActivityInquirePicturesView;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

/**
 * 咨询订单详情图片列表
 */

public class InquireDetailPictureRecyclerAdapter extends RecyclerView.Adapter<InquireDetailPictureRecyclerAdapter.Holder> implements View.OnClickListener {
    Context context;
    private int itemWidth;
    private ArrayList<String> pictures;

    public InquireDetailPictureRecyclerAdapter(Context context) {
        this.context = context;
        // Cell width for four columns with five 10dp gaps: both outer edges plus three between.
        // Example: on a 1080px-wide screen where dip2px gives 30, the width is (1080 - 30*5) / 4 =
        // 232px.
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 10) * 5) / 4;
    }

    @Override
    public int getItemCount() {
        // A null list, before setPictures is first called, counts as an empty grid.
        return pictures == null ? 0 : pictures.size();
    }


    @Override
    public void onClick(View v) {
        // Relies on onBindViewHolder having set an Integer tag on the clicked view.
        int position = (int)v.getTag();
        Intent intent = new Intent(context, ActivityInquirePicturesView.class);
        intent.putExtra("position", position);
        // The whole list goes in the extra so the viewer can page through every picture, starting
        // at the tapped index.
        intent.putExtra("pictures", pictures);
        context.startActivity(intent);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddtl_layout_inquire_detail_picture, parent, false);
        return new Holder(view);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes show
     * up on the next bind.
     */
    public void setPictures(ArrayList<String> pics) {
        this.pictures = pics;
        // notifyDataSetChanged rebinds every visible cell; there is no per-item diff.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String url = CoreCommonUtils.formatImgUrl(pictures.get(position));

        ImageLoader.getInstance()
            .loadWithPlaceholder(holder.pictureView, url, R.drawable.pictures);
        holder.pictureView.setOnClickListener(this);

        // The tag is set on every bind because a recycled holder still carries the tag of its
        // previous position.
        holder.pictureView.setTag(position);
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView pictureView;

        public Holder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
        }
    }

    /**
     * Builds a full-width list dialog whose height is the screen height divided by 2.7 (example:
     * 2340px gives 866px). Item taps go to PictureItemClickListener, which holds the file name and
     * path.
     */
    private void showSaveDialog(final String localFilePath, final String filename) {
        String[] items = context.getResources().getStringArray(R.array.ddtl_list_dialog_picetur);
        int pictureDialogHeight = (int)(BitmapUtils.mScreenHeight / 2.7);
        ListDialog dialog = new ListDialog(context, LinearLayout.LayoutParams.MATCH_PARENT, pictureDialogHeight, new PictureItemClickListener(this, filename, localFilePath));
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        dialog.setTitle("图片");
        dialog.setItems(list);
        dialog.setCancelVisible(true);
        dialog.show();
    }

    final void saveBitmap(String localFilePath, String localFileName, SaveBitmapListener listener) {
        // The loading indicator appears only when the hosting context is the preview activity;
        // other contexts get no progress UI.
        if (context instanceof ActivityImagePreview) {
            ((ActivityImagePreview)context).showLoading();
        }
        // The save runs on a new thread so the UI thread is not blocked; SaveBitmapTask receives
        // the listener to report the outcome.
        Thread thread = new Thread(new SaveBitmapTask(this, localFileName, listener, localFilePath));
        thread.start();
    }

    /**
     * Receives the boolean outcome of a save started by saveBitmap.
     */
    interface SaveBitmapListener {
        void onResult(boolean result);
    }

}
