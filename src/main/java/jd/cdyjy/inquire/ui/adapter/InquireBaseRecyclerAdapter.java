/*
 * Binds each consultation list row and routes taps on its buttons to chat, history or prescription
 * screens. onBindItem runs a fixed chain of helpers; most first reset the views they own and then
 * reveal the ones that match the item's diagnosisStatus, serviceType, notarize and
 * prescriptionStatus. Each clickable child gets this adapter as its listener and the row position
 * as its tag, which onClick reads back to fetch the item from mItems. Every loader (appendItems,
 * replaceItems, resetItems) runs computeLeftTime first, because the countdown text stored in
 * item.tag is what bindStatusText later shows.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.prescription.PostRxEntity;
import com.jd.healthy.nankai.doctor.app.ui.prescription.activity.PrescriptionDetailActivity;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.inquire.ui.ActivityChatting;
import jd.cdyjy.inquire.ui.ActivityInquireDetail;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;

/**
 * 接诊中心基础列表Adapter
 */
@Deprecated
public class InquireBaseRecyclerAdapter extends BaseQuickAdapter<InquireListResponse.Item, BaseViewHolder> implements View.OnClickListener {
    /**
     * Used by computeLeftTime and openPrescriptionDetail. The other helpers use the inherited
     * mContext.
     */
    protected final Context context;
    /**
     * Written only by setMode; protected so subclasses can read it.
     */
    protected int mode = 0;

    /**
     * Every row inflates the same item layout, and the given list is handed to the base adapter as
     * its backing items.
     */
    public InquireBaseRecyclerAdapter(Context context, RecyclerView recyclerView,
                                      List<InquireListResponse.Item> items
    ) {
        super(recyclerView, R.layout.ddtl_layout_inquire_item, items);
        this.context = context;
    }

    /**
     * 绑定item的附加数据，默认不做处理
     */
    public void bindExtraData(BaseViewHolder contentView, InquireListResponse.Item item) {

    }

    /**
     * Each listener's tag is the bind-time position, and onClick casts it back to int. Any view
     * that gets this listener therefore needs an Integer tag. Because holders are recycled,
     * rebinding overwrites the tag so it follows the row now shown.
     */
    private void bindClickListeners(BaseViewHolder holder, int position) {
        holder.getView(R.id.handle_btn).setOnClickListener(this);
        holder.getView(R.id.handle_btn).setTag(position);
        holder.getView(R.id.inquire_detail_tv).setOnClickListener(this);
        holder.getView(R.id.inquire_detail_tv).setTag(position);
        holder.getView(R.id.inquiry_history_tv).setOnClickListener(this);
        holder.getView(R.id.inquiry_history_tv).setTag(position);
        holder.getView(R.id.write_prescription_tv).setOnClickListener(this);
        holder.getView(R.id.write_prescription_tv).setTag(position);
        holder.getView(R.id.modify_prescription_tv).setOnClickListener(this);
        holder.getView(R.id.modify_prescription_tv).setTag(position);
        holder.getView(R.id.prescription_detail_tv).setOnClickListener(this);
        holder.getView(R.id.prescription_detail_tv).setTag(position);
        holder.getView(R.id.illnessDescription).setOnClickListener(this);
        holder.getView(R.id.illnessDescription).setTag(position);
    }

    /**
     * Html.fromHtml lets the appointment template carry markup around the formatted time. The view
     * is made visible on every bind, whatever the status.
     */
    private void bindAppointTime(BaseViewHolder holder, InquireListResponse.Item item) {
        // 预约时间
        String timeStr = DateFormatter.format(item.appointmentTime);
        holder.setVisible(R.id.timeLimit, true);
        holder.setText(R.id.timeLimit,
                Html.fromHtml(mContext.getString(R.string.appointment_time_template, timeStr)));
    }

    /**
     * Service types 1 and 3 send the status label through bindRxStatus as a finished consultation.
     * Other types show only the reason line. For example, status 12 with prescriptionStatus 1 puts
     * the refused label in rxStatus. With prescriptionStatus 2 or 4, the label is dropped, because
     * only the hidden timeLimitTip text changes.
     */
    private void bindCompleteReason(BaseViewHolder holder, InquireListResponse.Item item, int resStatus, int resReason) {
        if (item.serviceType == 1) {
            bindRxStatus(holder, item, mContext.getString(resStatus), true);
        } else if (item.serviceType == 3) {
            bindRxStatus(holder, item, mContext.getString(resStatus), true);
        }
        holder.setVisible(R.id.completeReason, true);
        holder.setText(R.id.completeReason, Html.fromHtml(mContext.getString(R.string.complete_reason_template, mContext.getString(resReason), item.diagnosisDesc)));
    }

    private void bindRxStatus(BaseViewHolder holder, InquireListResponse.Item item, String timeLimit, Boolean diagnosisFinished) {
        // Statuses 2 and 4, and status 3 before the consultation is finished, only change the tip
        // text and leave visibility to the caller. On a finished consultation bindStatusText has
        // already hidden timeLimitTip, so this text stays hidden.
        if (item.prescriptionStatus == 2) {
            holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_to_be_audited);
        } else if (item.prescriptionStatus == 4) {
            holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_reject);
        } else if (item.prescriptionStatus == 3 && !diagnosisFinished) {
            holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_audited);
        } else if (diagnosisFinished) {
            // A finished consultation with no pending or rejected prescription shows its status
            // label in rxStatus instead of the tip.
            holder.setVisible(R.id.rxStatus, true);
            holder.setVisible(R.id.timeLimitTip, false);
            holder.setText(R.id.rxStatus, timeLimit);
        } else {
            // An ongoing consultation with no special prescription state shows the countdown or
            // reply-limit text passed in.
            holder.setVisible(R.id.rxStatus, false);
            holder.setVisible(R.id.timeLimitTip, true);
            holder.setText(R.id.timeLimitTip, timeLimit);
        }
    }

    /**
     * All four status views are hidden first, so a recycled holder keeps nothing from its previous
     * item. A diagnosisStatus not in the switch, such as 15, leaves all four hidden.
     */
    private void bindStatusText(BaseViewHolder holder, InquireListResponse.Item item) {
        holder.setVisible(R.id.message_layout, false);
        holder.setVisible(R.id.timeLimitTip, false);
        holder.setVisible(R.id.rxStatus, false);
        holder.setVisible(R.id.completeReason, false);
        switch (item.diagnosisStatus) {
            case 1:
                holder.setVisible(R.id.timeLimitTip, true);
                // Service type 1, and type 3 before the appointment is confirmed (notarize 0),
                // show the remaining time that computeLeftTime stored in item.tag. A confirmed
                // type-3 appointment shows a fixed confirmation text instead.
                if (item.serviceType == 1 || (item.serviceType == 3 && item.notarize == 0)) {
                    holder.setText(R.id.timeLimitTip, mContext.getString(R.string.time_limit_template, item.tag));
                } else if (item.serviceType == 3 && item.notarize == 1) {
                    holder.setTextRes(R.id.timeLimitTip, R.string.ddtl_sure_appoint);
                }
                break;
            case 2:
                holder.setVisible(R.id.timeLimitTip, true);
                holder.setVisible(R.id.message_layout, true);
                if (item.serviceType == 1) {
                    // Business types 0 and 2 count down by time. Type 1 counts replies left, using
                    // item.remainTimes.
                    if (item.businessType == 0 || item.businessType == 2) {
                        bindRxStatus(holder, item, mContext.getString(R.string.time_limit_template, item.tag), false);
                    } else if (item.businessType == 1) {
                        bindRxStatus(holder, item, mContext.getString(R.string.reply_limit_template, item.remainTimes), false);
                    }
                } else if (item.serviceType == 3) {
                    // Undoes the message_layout shown just above, because service type 3 has no
                    // message row.
                    holder.setVisible(R.id.message_layout, false);
                    bindRxStatus(holder, item, mContext.getString(R.string.time_limit_template, item.tag), false);
                }
                break;
            case 11:
                bindCompleteReason(holder, item, R.string.diag_stu_finish, R.string.finish_reason);
                break;
            case 12:
                bindCompleteReason(holder, item, R.string.diag_stu_refused, R.string.refused_reason);
                break;
            case 13:
                bindCompleteReason(holder, item, R.string.diag_stu_quit, R.string.quit_reason);
                break;
            case 14:
                bindCompleteReason(holder, item, R.string.diag_stu_cancle, R.string.cancle_reason);
                break;
        }
    }

    /**
     * A null or empty description becomes "", so the template never receives null.
     */
    private void bindIllnessDescription(BaseViewHolder holder, InquireListResponse.Item item) {
        String illnessDesc = item.diseaseDesc;
        if (TextUtils.isEmpty(illnessDesc))
            illnessDesc = "";
        holder.setText(R.id.illnessDescription, Html.fromHtml(mContext.getString(R.string.disease_desc_template, illnessDesc)));
    }

    /**
     * Every button and the bar holding them start hidden. The checks below are separate ifs, so
     * one row can show more than one button.
     */
    private void bindActionButtons(BaseViewHolder holder, InquireListResponse.Item item) {
        // 首先隐藏所有操作按钮
        holder.setVisible(R.id.bottom_handle_view, false);
        holder.setVisible(R.id.handle_btn, false);
        holder.setVisible(R.id.inquire_detail_tv, false);
        holder.setVisible(R.id.inquiry_history_tv, false);
        holder.setVisible(R.id.write_prescription_tv, false);
        holder.setVisible(R.id.prescription_detail_tv, false);
        holder.setVisible(R.id.modify_prescription_tv, false);
        // A confirmed type-3 appointment that is still waiting (diagnosisStatus 1) deliberately
        // shows no button.
        if (item.diagnosisStatus == 1
                && item.serviceType == 3
                && item.notarize == 1) {
        } else if (item.diagnosisStatus == 1) {
            if ((item.serviceType == 1)
                    || (item.serviceType == 3 && item.notarize == 0)) {
                // 待接诊
                holder.setVisible(R.id.bottom_handle_view, true);
                holder.setVisible(R.id.handle_btn, true);
            }
        }
        // Only service type 1 gets the chat button while the consultation is ongoing.
        if (item.diagnosisStatus == 2 && item.serviceType == 1) {
            // 进行中，咨询
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquire_detail_tv, true);
        }

        if ((item.diagnosisStatus == 11 || item.diagnosisStatus == 13)
                && item.serviceType == 1) {
            // 已完成、已退出，查看历史咨询记录
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquiry_history_tv, true);
        }

        if (item.diagnosisStatus == 2
                && item.serviceType == 3
                && item.prescriptionStatus == 1) {
            // 进行中，未开方，开处方
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.write_prescription_tv, true);
        }
        // These prescription checks ignore diagnosisStatus. For example, prescriptionStatus 4 with
        // isRxEditable 0 shows the view button, while isRxEditable 1 shows the modify button
        // below.
        if (item.prescriptionStatus == 2
                || item.prescriptionStatus == 3
                || (item.prescriptionStatus == 4 && item.isRxEditable == 0)) {
            // 已开方，查看处方
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.prescription_detail_tv, true);
        }
        if (item.prescriptionStatus == 4 && item.isRxEditable == 1) {
            // 处方被驳回，修改处方
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.modify_prescription_tv, true);
        }
    }

    /**
     * Maps businessType to a label. Any value other than 0–3 hides the label.
     */
    private void bindInquireType(BaseViewHolder holder, InquireListResponse.Item item) {
        holder.setVisible(R.id.inquireType, true);
        switch (item.businessType) {
            case 1:
                holder.setTextRes(R.id.inquireType, R.string.business_type_post_diagnosis);
                break;
            case 0:
                holder.setTextRes(R.id.inquireType, R.string.business_type_graphic);
                break;
            case 3:
                holder.setTextRes(R.id.inquireType, R.string.business_type_post_quick);
                break;
            case 2:
                holder.setTextRes(R.id.inquireType, R.string.business_type_post_cloud_dtp);
                break;
            default:
                holder.setVisible(R.id.inquireType, false);
        }
    }

    private void bindPatientInfo(BaseViewHolder holder, InquireListResponse.Item item) {
        // 患者姓名
        holder.setText(R.id.patientName, item.name);
        // 患者性别
        if (item.gender == 1) {
            // Gender 1 and 2 map to the male and female strings. Any other value blanks the view,
            // so a recycled holder's old text is cleared.
            holder.setTextRes(R.id.patientSex, R.string.ddtl_male);
        } else if (item.gender == 2) {
            holder.setTextRes(R.id.patientSex, R.string.ddtl_female);
        } else {
            holder.setText(R.id.patientSex, "");
        }
        //患者年龄
        holder.setText(R.id.patientAge, String.valueOf(item.age) + "岁");
    }

    /**
     * The state dot is hidden and the arrow shown first, so statuses outside the switch always end
     * in that default.
     */
    private void bindUnreadCount(BaseViewHolder holder, InquireListResponse.Item item) {
        holder.getView(R.id.state).setVisibility(View.GONE);
        holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
        switch (item.diagnosisStatus) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // For closed statuses 11–15, the dot marks an item the server reports as unread
                // (isRead 0).
                setStateVisible(holder, item.isRead == 0);
                break;
            case 1:
                setStateVisible(holder, item.isRead == 0);
                break;
            case 2:
                // Ongoing consultations count unread messages from the local message database. The
                // contact id is built from diagnosisId through CommonUtil.formatSid.
                int unreadCount = DbHelper.unreadCountForContact(CommonUtil.formatSid(String.valueOf(item.diagnosisId)));
                // Only service type 1 gets the dot, but the count label below appears for any
                // service type whose count is above zero.
                setStateVisible(holder, item.serviceType == 1 && (unreadCount > 0));
                if (unreadCount > 0) {
                    holder.setVisible(R.id.msg_count_tv, true);
                    holder.setText(R.id.msg_count_tv, mContext.getString(R.string.unread_msg_count_template, unreadCount));
                } else {
                    holder.setVisible(R.id.msg_count_tv, false);
                }
                break;
        }
    }

    /**
     * 重载基础方法(绑定每个item的视图的入口)
     */
    @Override
    protected void onBindItem(BaseViewHolder holder, InquireListResponse.Item item, int position, boolean isScrolling) {
        // bindExtraData runs before bindInquireType, bindStatusText and bindActionButtons. Any
        // view a subclass sets there that those later steps also set will be overwritten.
        bindClickListeners(holder, position);
        bindPatientInfo(holder, item);
        bindUnreadCount(holder, item);
        bindAppointTime(holder, item);
        bindIllnessDescription(holder, item);
        bindExtraData(holder, item);
        bindInquireType(holder, item);
        bindStatusText(holder, item);
        bindActionButtons(holder, item);
    }

    /**
     * 显示或隐藏状态view
     */
    private void setStateVisible(BaseViewHolder holder, boolean isVisible) {
        // The dot and the arrow are never visible together: showing one sets the other to GONE.
        if (isVisible) {
            holder.getView(R.id.state).setVisibility(View.VISIBLE);
            holder.getView(R.id.arrow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.state).setVisibility(View.GONE);
            holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示所有操作按钮
     */
    private void showAllActionButtons(BaseViewHolder holder) {
        // Makes every action button and their bar visible at once, without the per-status checks
        // of bindActionButtons.
        holder.setVisible(R.id.bottom_handle_view, true);
        holder.setVisible(R.id.inquire_detail_tv, true);
        holder.setVisible(R.id.write_prescription_tv, true);
        holder.setVisible(R.id.modify_prescription_tv, true);
        holder.setVisible(R.id.prescription_detail_tv, true);
        holder.setVisible(R.id.inquiry_history_tv, true);
        holder.setVisible(R.id.handle_btn, true);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        // The tag holds the position stored at bind time by bindClickListeners, so it is used
        // directly as an index into mItems.
        int position = (int) view.getTag();
        InquireListResponse.Item item = mItems.get(position);
        switch (view.getId()) {
            case R.id.handle_btn:
                // The main handle button and the illness description both open the same inquiry
                // history item.
                Navigator.openInquiryHistoryItem(mContext, item);
                break;
            case R.id.illnessDescription:
                //病情描述
                Navigator.openInquiryHistoryItem(mContext, item);
                break;
            case R.id.inquire_detail_tv:
                // The type extra tells the chat screen its mode: 1 for an ongoing chat, 2 for
                // history.
                openChatting(view, item, 1);
                break;
            case R.id.inquiry_history_tv:
                openChatting(view, item, 2);
                break;
            case R.id.modify_prescription_tv:
                //重新开方
                openPrescriptionDetail(item);
                break;
            case R.id.prescription_detail_tv:
                //查看处方
                openPrescriptionDetail(item);
                break;
            case R.id.write_prescription_tv:
                //开方
                openPrescriptionEntity(view, item);
                break;
        }
    }

    /**
     * 开具处方
     */
    private void openPrescriptionEntity(View view, InquireListResponse.Item item) {
        // Copies the patient fields from the item into the post entity, narrowing gender to short
        // and turning age into a String.
        if (item != null) {
            PostRxEntity postRxEntity = new PostRxEntity();
            postRxEntity.diagId = item.diagnosisId;
            postRxEntity.patientName = item.name;
            postRxEntity.patientPin = item.pin;
            postRxEntity.patientSex = (short)item.gender;
            postRxEntity.patientAge = String.valueOf(item.age);
            // The screen starts only when mContext is an Activity, but the tracking event below
            // fires either way.
            if(mContext instanceof Activity) {
                PrescriptionDetailActivity.startPost((Activity) mContext, postRxEntity);
            }
            PageStats.trackEvent(view.getContext(), "Inquiry_Open_RX");
        } else {
            ToastUtils.show(view.getContext(), "参数错误，不能开具处方");
        }
    }

    /**
     * 打开处方详情
     */
    private void openPrescriptionDetail(InquireListResponse.Item item) {
        // The log text is fixed and does not depend on which button called this method.
        LogUtils.d(TAG, "已完成，重新开方");
        if (item != null) {
            // Like openPrescriptionEntity, this opens the screen only from an Activity context,
            // while tracking and the error toast use the stored context.
            if(mContext instanceof Activity) {
                PrescriptionDetailActivity.startForRxId((Activity) mContext, item.rxId);
            }
            PageStats.trackEvent(context, "Inquiry_Open_RX");
        } else {
            ToastUtils.show(context, "参数错误，不能开具处方");
        }
    }

    /**
     * 打开聊天
     */
    private void openChatting(View view, InquireListResponse.Item item, int type) {
        // The chat screen receives the mode, diagnosisId as a String and the whole item serialized
        // inside a Bundle under "inquireDetail". It is started from the tapped view's context.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("inquireId", String.valueOf(item.diagnosisId));
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtra("inquireDetail", bundle);
        intent.setClass(view.getContext(), ActivityChatting.class);
        view.getContext().startActivity(intent);
    }

    /**
     * 打开接诊详情
     */
    private void openInquireDetailTracked(View view, int position, InquireListResponse.Item item) {
        // Puts the same extras as openInquireDetail, including the list position and the formatted
        // appointment time, then also records a page-tracking event.
        Intent intent = new Intent();
        intent.putExtra("diagId", String.valueOf(item.diagnosisId));
        intent.putExtra("isRead", item.isRead);
        intent.putExtra("position", position);
        intent.putExtra("appointTime", DateFormatter.format(item.appointmentTime));
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtra("inquireDetail", bundle);
        intent.setClass(view.getContext(), ActivityInquireDetail.class);
        view.getContext().startActivity(intent);
        //跟踪页面事件
        PageStats.trackEvent(mContext, "IM_Inquiry_detail");
    }

    /**
     * 打开接诊详情
     */
    private void openInquireDetail(View view, int position, InquireListResponse.Item item) {
        // Builds the same intent as openInquireDetailTracked, but without the tracking event.
        Intent intent = new Intent();
        intent.putExtra("diagId", String.valueOf(item.diagnosisId));
        intent.putExtra("isRead", item.isRead);
        intent.putExtra("position", position);
        intent.putExtra("appointTime", DateFormatter.format(item.appointmentTime));
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        intent.putExtra("inquireDetail", bundle);
        intent.setClass(view.getContext(), ActivityInquireDetail.class);
        view.getContext().startActivity(intent);
    }

    /**
     * 追加item
     */
    public void appendItems(ArrayList<InquireListResponse.Item> datas) {
        // Fills in the countdown fields, empties the list through clearItemsQuietly, and then adds
        // directly to mItems rather than through addItems. Whatever the name suggests, the result
        // holds only datas.
        computeLeftTime(datas);
        clearItemsQuietly();
        mItems.addAll(datas);
    }

    private void computeLeftTime(ArrayList<InquireListResponse.Item> datas) {
        for (InquireListResponse.Item data : datas) {
            // timeout is in minutes and is converted to milliseconds. Items with a timeout of zero
            // or less keep their previous tag, selected and lastUpdateMillis.
            long timeout = data.timeout * 60 * 1000;
            if (timeout > 0) {
                // selected is true when under a day remains. For example, 30 minutes gives
                // 1,800,000 ms, which is less than 86,400,000, so it is true. 1,500 minutes gives
                // 90,000,000 ms, so it is false.
                data.selected = timeout < (24 * 60 * 60 * 1000);
                data.lastUpdateMillis = timeout;
                data.tag = DateTimeUtils.leftTimeAutoShow(context, timeout);
            }
        }
    }

    /**
     * 替换items
     */
    public void replaceItems(ArrayList<InquireListResponse.Item> datas) {
        // Goes through the base clearItems and addItems, unlike appendItems, which clears quietly
        // and writes to mItems directly.
        computeLeftTime(datas);
        clearItems();
        addItems(datas);
    }

    public void resetItems(ArrayList<InquireListResponse.Item> datas){
        // Does not clear, so datas is added after whatever items the adapter already holds.
        computeLeftTime(datas);
        addItems(datas);
    }
    /**
     * 设置展示模式
     */
    public void setMode(int mode) {
        // Only stores the value. The shown binding code does not read it.
        this.mode = mode;
    }

}
