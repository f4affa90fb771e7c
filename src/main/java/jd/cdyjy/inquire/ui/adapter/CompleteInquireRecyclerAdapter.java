package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;

import java.util.List;

/**
 * All behaviour comes from InquireBeanBaseRecyclerAdapter; this type only forwards the constructor
 * arguments.
 */
public class CompleteInquireRecyclerAdapter extends InquireBeanBaseRecyclerAdapter {

    public CompleteInquireRecyclerAdapter(Context context, RecyclerView recyclerView, List<InquireBean> data) {
        super(context, recyclerView, data);
    }

}
