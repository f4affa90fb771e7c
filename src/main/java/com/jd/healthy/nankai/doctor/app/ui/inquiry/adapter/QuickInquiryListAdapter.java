/*
 * Shows a list of quick-inquiry rows with an optional footer row at the end. The list is replaced,
 * appended to or swapped out through public methods, each followed by a full refresh, and
 * showFooter and hideFooter toggle the trailing row. getItemCount and getItemViewType together put
 * the footer at the last position and show it only when at least one row exists.
 * onCreateViewHolder then inflates either a row or the footer layout, and onBindViewHolder fills
 * only rows, each from the list entry at its position.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.util.InquiryLabels;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.DiagLabelEntity;
import com.jd.healthy.nankai.doctor.app.Bean.QuickInquiryBean;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuickInquiryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_VIEW_TYPE = 1;
    private static final int FOOTER_VIEW_TYPE = 2;
    OnQuickInquiryClickListener clickListener;
    /**
     * Backing list of rows; row positions index straight into it, since the footer always comes
     * after them.
     */
    public List<QuickInquiryBean> beans = new ArrayList<>();
    /** The list activity shows the footer on each page and hides it once the last page is in. */
    boolean footerShown = true;

    public QuickInquiryListAdapter() {
    }

    public void replaceAll(List<QuickInquiryBean> list) {
        // Copies the given list, so later changes by the caller do not reach the adapter.
        beans = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addAll(List<QuickInquiryBean> list) {
        beans.addAll(list);
        notifyDataSetChanged();
    }

    public void showFooter() {
        footerShown = true;
        notifyDataSetChanged();
    }

    public void hideFooter() {
        footerShown = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty or null list gives 0 items, so the footer is hidden then even when footerShown
        // is true. Example: 3 rows with the footer shown give 4, without it 3.
        return (beans !=null && beans.size() > 0) ? (beans.size() + (footerShown ? 1 : 0)) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 rows and the footer shown, positions 0 to 2 are rows and position 3 is the
        // footer.
        if (footerShown && position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        } else {
            return ITEM_VIEW_TYPE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuickInquiryItemViewHolder) {
            // Footer holders are skipped, so the get never sees the footer position.
            QuickInquiryBean bean = beans.get(position);
            ((QuickInquiryItemViewHolder) holder).bindData(bean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE) {
            return new QuickInquiryItemViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_quick_inquiry_recycler,
                            parent, false));
        } else {
            return new NotMoreDataItemViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_quick_inquiry_recycler_footer,
                            parent, false));
        }
    }


    /**
     * 加载更多提醒
     */
    public class NotMoreDataItemViewHolder extends BaseViewHolder {
        public NotMoreDataItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static interface OnQuickInquiryClickListener{
        public void onInquiryClick(RecyclerView.Adapter adapter, int position, QuickInquiryBean dto);
    }

    public void setOnInquiryClickListener(OnQuickInquiryClickListener listener) {
        clickListener = listener;
    }

    public class QuickInquiryItemViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_age)
        TextView mAgeView;
        @BindView(R.id.tv_name)
        TextView mNameView;
        @BindView(R.id.tv_desc)
        TextView mDescView;
        @BindView(R.id.tv_gender)
        TextView mGenderView;
        @BindView(R.id.iv_unread_flag)
        ImageView mUnreadFlagView;
        @BindView(R.id.tv_order_time)
        TextView mOrderTimeView;
        @BindView(R.id.ll_label_list)
        LinearLayout labelListView;

        public QuickInquiryItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One click listener per holder, set at creation rather than on each bind; it is given
            // this holder and the enclosing adapter.
            itemView.setOnClickListener(new QuickInquiryItemClickListener(this, QuickInquiryListAdapter.this));
        }

        void bindData(QuickInquiryBean bean) {
            // A null bean fills every text with a placeholder string and leaves the unread flag
            // visible.
            mNameView.setText(bean != null ? bean.patientName : itemView.getContext().getString(R.string.app_num_placeholder));
            // Sex code 1 shows the male string; any other value shows the female string.
            mGenderView.setText(bean != null ? (bean.patientSex == 1 ? itemView.getContext().getString(R.string.ddtl_male) : itemView.getContext().getString(R.string.ddtl_female))
                    : itemView.getContext().getString(R.string.app_num_placeholder));
            mAgeView.setText(bean != null ? bean.patientAgeString :
                    itemView.getContext().getString(R.string.app_num_placeholder));
            // The flag is hidden only for entries marked read.
            mUnreadFlagView.setVisibility(bean != null ? (bean.readed ? View.GONE : View.VISIBLE)
                    : View.VISIBLE);
            mOrderTimeView.setText(bean != null ? bean.orderTime :
                    itemView.getContext().getString(R.string.app_time_placeholder));

            // The disease text falls back to the placeholder when missing or empty, then is
            // inserted into the description format string.
            SpannableString spannableString = new SpannableString(itemView.getContext().getString(R.string.illness_desc_format
                    , (bean != null && !TextUtils.isEmpty(bean.diseaseDesc)) ? bean.diseaseDesc : itemView.getContext().getString(R.string.app_num_placeholder)));
            // Colors the first five characters of the formatted text; setSpan needs that text to
            // be at least five characters long.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999BAA"))
                    , 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mDescView.setText(spannableString);

            // Label views are a fixed set of children in the layout, and labels are matched to
            // children by index.
            final int childCount = labelListView.getChildCount();
            final List<DiagLabelEntity> diagLabelEntities = bean != null ? bean.diagLabels : null;
            final int labelCount = diagLabelEntities == null ? 0 : diagLabelEntities.size();
            // Shows as many children as there are labels, up to the child count, and hides the
            // rest; labels past the last child are not shown. Example: 3 children and 2 labels
            // leave children 0 and 1 styled and visible and child 2 gone. Only TextView children
            // get a style.
            for (int index = 0; index < childCount; index++) {
                if (index < labelCount) {
                    final View childView = labelListView.getChildAt(index);
                    childView.setVisibility(View.VISIBLE);
                    if (childView instanceof TextView) {
                        InquiryLabels.applyLabelStyle((TextView) childView, bean.diagLabels.get(index),
                                2.0f);
                    }
                } else {
                    labelListView.getChildAt(index).setVisibility(View.GONE);
                }
            }
        }
    }

    public void setQuickInquiries(List<QuickInquiryBean> beans) {
        // Stores the caller's list itself rather than a copy, so a later addAll appends to that
        // same list; a null list gives a count of 0.
        this.beans = beans;
        notifyDataSetChanged();
    }
}
