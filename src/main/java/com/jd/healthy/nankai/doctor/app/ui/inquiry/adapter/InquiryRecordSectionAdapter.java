/*
 * Lists a doctor's past inquiry records, one card per InquireBean, on top of BaseQuickAdapter.
 * onCreateDefViewHolder inflates the row layout, either the default or one given to the
 * constructor. convert hands each bean to InquiryItemViewHolder.bind, which fills order time,
 * diagnosis, optional appointment time, order id, a business-type label and a nested picture grid.
 * Only the row at position 0 shows the section header. Each holder keeps one nested
 * InquireDetailPictureRecyclerAdapter and replaces its list on every bind.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.util.InquiryLabels;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.ui.imgselector.widget.DividerGridItemDecoration;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Description:问诊记录列表适配器
 */

public class InquiryRecordSectionAdapter extends BaseQuickAdapter<InquireBean, InquiryRecordSectionAdapter.InquiryItemViewHolder> {
    /**
     * Row layout inflated for every item. The three-argument constructor lets a caller swap it,
     * but that layout must contain every id the holder binds or ButterKnife binding throws.
     */
    @LayoutRes
    private int layoutRes = R.layout.chatting_cure_record_list_inquiry_item;

    public InquiryRecordSectionAdapter(RecyclerView recyclerView, List<InquireBean> inquireBeen) {
        super(recyclerView, inquireBeen);
    }

    public InquiryRecordSectionAdapter(RecyclerView recyclerView, @LayoutRes int layoutRes, List<InquireBean> inquireBeen) {
        super(recyclerView, inquireBeen);
        this.layoutRes = layoutRes;
    }

    @Override
    protected InquiryItemViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new InquiryItemViewHolder(view);
    }

    @Override
    protected void convert(InquiryItemViewHolder viewHolder, InquireBean data, int position, boolean isEnabled) {
        viewHolder.bind(data);
        // The header shows only above the first row, giving the list a single section title. GONE
        // is set explicitly because recycled holders keep their old visibility.
        viewHolder.headerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * ButterKnife binds the fields in the constructor. bind must refill every field on each call,
     * since a recycled holder keeps the previous record's text and visibility.
     */
    static final class InquiryItemViewHolder extends BaseViewHolder {
        @BindView(R.id.timeLimit)
        TextView timeLimitView;

        @BindView(R.id.illnessDescriptionLable)
        TextView diagnosisLabelView;

        @BindView(R.id.illnessDescription)
        TextView diagnosisView;

        @BindView(R.id.inquiryCaseView)
        View inquiryCaseView;

        @BindView(R.id.inquiryCaseDescription)
        TextView inquiryCaseDescView;

        @BindView(R.id.pic_layout)
        View picturesLayout;

        @BindView(R.id.picturesRecycler)
        RecyclerView picturesRecycler;

        @BindView(R.id.inquiry_list_section_title)
        View headerView;

        @BindView(R.id.appointment_timeLimit)
        TextView appointmentTimeView;

        @BindView(R.id.inquireType)
        TextView inquiryTextView;

        @BindView(R.id.inquireId)
        TextView inquiryId;

        InquiryItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * True only when getRxAuth returns exactly 1; any other value counts as false.
         */
        protected boolean isRxAuthRequired(InquireBean bean) {
            return bean.getRxAuth() == 1;
        }

        private void bindPictures(InquireBean bean) {
            // diseasePics is a comma-separated string, and null or empty yields no pictures.
            // Example: "a.jpg,b.jpg" gives two entries, and "a.jpg," gives one, because split
            // drops trailing empty strings.
            String[] array = TextUtils.isEmpty(bean.getDiseasePics()) ? new String[0] : bean.getDiseasePics().split(",");
            ArrayList<String> pictures = new ArrayList<>();
            Collections.addAll(pictures, array);

            // The grid section is hidden when there are no pictures, and the nested adapter is
            // then left with its previous list.
            picturesLayout.setVisibility(TextUtils.isEmpty(bean.getDiseasePics()) || pictures.size() <= 0 ? View.GONE : View.VISIBLE);
            if (picturesLayout.getVisibility() == View.VISIBLE) {
                // The layout manager, divider and adapter are set up once per holder. Later binds
                // only swap the list, so the divider decoration is not added again.
                if (null == picturesRecycler.getAdapter()) {
                    // Four columns, matching the four-column cell width the picture adapter
                    // computes.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
                    InquireDetailPictureRecyclerAdapter adapter = new InquireDetailPictureRecyclerAdapter(itemView.getContext());
                    // Index 0 places the divider first in the decoration order.
                    picturesRecycler.addItemDecoration(new DividerGridItemDecoration(itemView.getContext()), 0);
                    picturesRecycler.setLayoutManager(layoutManager);
                    picturesRecycler.setHasFixedSize(true);
                    picturesRecycler.setAdapter(adapter);
                    adapter.setPictures(pictures);
                } else {
                    ((InquireDetailPictureRecyclerAdapter)picturesRecycler.getAdapter()).setPictures(pictures);
                }
            }
        }

        private void bindDiagnosis(InquireBean bean) {
            diagnosisView.setText(bean.getDiseaseDesc());
            // Business type 1 shows the disease-name label plus the treatment message block. Every
            // other type shows the disease-description label and hides that block.
            if (bean.getBusinessType() == 1) {
                diagnosisLabelView.setText(R.string.app_disease_name);
                inquiryCaseView.setVisibility(View.VISIBLE);
                inquiryCaseDescView.setText(bean.getTreatmentMessage());
            } else {
                diagnosisLabelView.setText(R.string.app_disease_describe);
                inquiryCaseView.setVisibility(View.GONE);
            }
        }

        /**
         * bindDiagnosis and bindPictures set both content and visibility, so nothing from a
         * recycled record leaks into this one.
         */
        void bind(InquireBean bean) {
            //订单时间
            timeLimitView.setText(DateFormatter.formatDate(bean.getOrderTime()));

            //预约时间
            appointmentTimeView.setVisibility(bean.getServiceType() == 3 ? View.VISIBLE : View.GONE);

            //疾病信息
            bindDiagnosis(bean);

            //病情截图
            bindPictures(bean);

            //预约时间
            if (bean.getServiceType() == 3) {
                // The formatted date is inserted into a template string, and Html.fromHtml renders
                // any markup that template contains.
                appointmentTimeView.setText(Html.fromHtml(itemView.getContext().getString(R.string.appointment_time_template, DateFormatter.formatDate(bean.getAppointmentTime()))));
            }

            //问诊编号
            inquiryId.setText(itemView.getContext().getString(R.string.order_id_template, bean.getOrderId()));

            String describeLabel = InquiryLabels.getBusinessTypeLabel(itemView.getContext(), bean);
            // The business-type label comes from InquiryLabels and is wrapped in the inquiry-type
            // template.
            inquiryTextView.setText(itemView.getContext().getString(R.string.inquiry_type_template, describeLabel));
        }
    }
}
