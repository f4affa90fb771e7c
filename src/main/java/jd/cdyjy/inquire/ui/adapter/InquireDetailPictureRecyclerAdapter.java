/*
 * Shows a grid of inquiry pictures from a list of URL strings, loading each through ImageLoader
 * with a placeholder, and opens a full picture viewer at the tapped index. The adapter itself is
 * the click listener for every cell and reads the index from the view tag set during binding.
 * Separately, it can show a list dialog of picture options and save a picture on a new background
 * thread.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;

import java.util.ArrayList;
import java.util.Collections;

import app.image.ImageLoader;
import jd.cdyjy.inquire.ui.ActivityImagePreview;
import jd.cdyjy.inquire.ui.ActivityInquirePicturesView;
import jd.cdyjy.inquire.ui.ListDialog;
import jd.cdyjy.inquire.util.BitmapUtils;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class InquireDetailPictureRecyclerAdapter
        extends
        RecyclerView.Adapter<InquireDetailPictureRecyclerAdapter.Holder>
        implements View.OnClickListener
{
    Context context;
    private int itemSize;
    private ArrayList<String> pictures;

    public InquireDetailPictureRecyclerAdapter(Context context)
    {
        this.context = context;
        // Cell width leaves five 10dp gaps across four columns: if the screen is 1080px wide and
        // 10dp is 30px, (1080 - 150) / 4 = 232px.
        itemSize = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 10.0F) * 5) / 4;
    }

    @Override
    public int getItemCount()
    {
        // Counts zero until setPictures supplies a list, so an unset adapter binds nothing.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the Integer stored in onBindViewHolder and is unboxed here, so a cell that
        // was never bound would throw.
        int position = (int)v.getTag();
        Intent intent = new Intent(context, ActivityInquirePicturesView.class);
        intent.putExtra("position",position);
        // The whole list goes to the viewer along with the index, so the viewer can page across
        // every picture starting at the tapped one.
        intent.putExtra("pictures",pictures);
        context.startActivity(intent);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddtl_layout_inquire_detail_picture, parent, false);
        return new Holder(view);
    }

    public void setPictures(ArrayList<String> pictures)
    {
        // The list reference is kept as given and the grid is fully refreshed.
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position)
    {
        String imageUrl = CoreCommonUtils.formatImgUrl(pictures.get(position));
        ImageLoader.getInstance().loadWithPlaceholder(holder.pictureView, imageUrl, R.drawable.pictures);
        holder.pictureView.setOnClickListener(this);
        // The tag is set again on every bind because holders are recycled across positions.
        holder.pictureView.setTag(position);
    }

    private void showPictureOptions(String name, final String path)
    {
        final String[] items = context.getResources().getStringArray(R.array.ddtl_list_dialog_picetur);
        int height = 0;
        // Dialog height is the stored screen height divided by 2.7, so 1920 / 2.7 truncates to
        // 711px; the width argument is -1.
        height = (int) (BitmapUtils.mScreenHeight / 2.7);
        final ListDialog listDialog = new ListDialog(context,
                                                     -1,
                                                     height,
                                                     new SaveItemClickListener(this, path, name));
        ArrayList<String> data=new ArrayList<>();
        Collections.addAll(data,items);
        listDialog.setTitle("图片");
        listDialog.setItems(data);
        listDialog.setCancelVisible(true);
        listDialog.show();

    }

    final void savePicture(String name, String path, final SaveBitmapListener listener)
    {
        // Only an ActivityImagePreview context shows a loading indicator; with any other context
        // the save runs without one.
        if (context instanceof ActivityImagePreview)
        {
            ((ActivityImagePreview)context).showLoading();
        }

        // Each call starts its own thread, so saving never blocks the caller.
        new Thread(new SaveImageTask(this, path, listener, name)).start();
    }

    interface SaveBitmapListener
    {
        public void onSaved(boolean success);
    }


    class Holder
            extends
            RecyclerView.ViewHolder
    {
        ImageView pictureView;

        public Holder(View itemView)
        {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture);
        }
    }
}
