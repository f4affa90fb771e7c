/*
 * Binds one inquiry row per InquireBean in a RecyclerView and sends taps on that row to the screen
 * that fits it. convert runs a fixed chain of bind steps on the recycled row: click tags, patient
 * info, unread badge, appointment time, description, a subclass hook, labels, status tip and
 * action buttons. Numeric codes on the bean (cancelStatus, diagStatus, serviceType, notarize,
 * rxStu) decide which tip and buttons show. New beans enter through setData, replaceData or
 * appendData, which run computeTimeout first, so that bindStatusTip can read getOverTime.
 * setLoadAnimation and setAnimateFirstOnly share two fields that decide whether the superclass or
 * onViewAttachedToWindow plays the load animation.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import app.doctor.util.InquiryLabels;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.InquiryPrivateDetailActivity;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;
import com.jd.healthy.nankai.doctor.app.ToastHelper;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter.BaseQuickAdapter;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.animation.AnimatorProvider;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.LogUtils;

/**
 * Acts as the single click listener for every tagged view in its rows, and finds the clicked bean
 * through the position kept in the view tag.
 */
public class InquireBeanBaseRecyclerAdapter extends BaseQuickAdapter<InquireBean, BaseViewHolder> implements View.OnClickListener {

    /**
     * Used to resolve strings and colors and to start activities, both during binding and in
     * onClick.
     */
    protected final Context context;
    //外部设置的位置,默认0
    private int position = 0;
    /**
     * When true, the stored animation goes to the superclass. When false, the superclass gets null
     * and onViewAttachedToWindow plays the animation on every attach.
     */
    private boolean animateFirstOnly = true;
    /**
     * Kept here even when the superclass holds null, so that a later call to setAnimateFirstOnly
     * can hand it back.
     */
    private AnimatorProvider loadAnimation;

    /**
     * Uses the default row layout; every bind step looks up its view ids in this layout.
     */
    public InquireBeanBaseRecyclerAdapter(Context context, RecyclerView recyclerView, List<InquireBean> list) {
        super(recyclerView, R.layout.ddtl_layout_inquire_item, list);
        this.context = context;
    }

    /**
     * Takes a caller-chosen layout, which must contain the same view ids that the bind steps and
     * setActionButtonsVisible address.
     */
    public InquireBeanBaseRecyclerAdapter(Context context, int layoutID, RecyclerView recyclerView, List<InquireBean> list) {
        super(recyclerView, layoutID, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, InquireBean value, int position, boolean isScrolling) {
        bindClickListeners(holder, position);
        bindPatientInfo(holder, value);
        bindUnreadCount(holder, value);
        bindTimeLimit(holder, value);
        bindDiseaseDesc(holder, value);
        bindExtra(holder, value);
        bindTypeLabels(holder, value);
        bindStatusTip(holder, value);
        bindActionButtons(holder, value);
    }

    /**
     * Empty hook, called once per bound row, for subclasses that bind extra views in their own
     * layouts.
     */
    public void bindExtra(BaseViewHolder holder, InquireBean value) {
    }

    /**
     * 绑定点击事件
     *
     * @param holder
     * @param position
     */
    private void bindClickListeners(BaseViewHolder holder, int position) {
        // The button set comes from the overridable bindClickViews; the whole message area and the
        // description are tagged here in every case.
        bindClickViews(holder, position);
        //整个条目的聊天记录
        setClickListener(holder, position, R.id.message_layout);
        //病情描述
        setClickListener(holder, position, R.id.illnessDescription);
    }

    /**
     * 绑定患者详情，包括姓名、性别、年龄
     *
     * @param holder
     * @param inquireBean
     */
    private void bindPatientInfo(BaseViewHolder holder, InquireBean inquireBean) {
        //姓名
        holder.setText(R.id.patientName, inquireBean.getName());
        //性别
        if (inquireBean.getGender() == 1) {
            // Gender values other than 1 and 2 clear patientSex.
            holder.setTextRes(R.id.patientSex, R.string.ddtl_male);
        } else if (inquireBean.getGender() == 2) {
            holder.setTextRes(R.id.patientSex, R.string.ddtl_female);
        } else {
            holder.setText(R.id.patientSex, "");
        }
        //年龄
        holder.setText(R.id.patientAge, inquireBean.getAgeString());
    }

    /**
     * 绑定未读消息数量
     *
     * @param holder
     * @param inquireBean
     */
    private void bindUnreadCount(BaseViewHolder holder, InquireBean inquireBean) {
        // The unread badge can show only for diagStatus 2. Other statuses hide msg_count_tv.
        if (inquireBean.getDiagStatus() == 2) {
            //未读消息数量
            int unreadCount = inquireBean.getUnreadNum();
            inquireBean.setUnreadNum(unreadCount);
            //大于0显示，否则不显示
            if (unreadCount > 0) {
                // The count goes through ToastHelper.formatCount and then into the unread
                // template, so the badge shows the formatted value and not the raw int.
                holder.setVisible(R.id.msg_count_tv, true);
                String tip = context.getString(R.string.unread_msg_count_template,
                        ToastHelper.formatCount(unreadCount));
                holder.setText(R.id.msg_count_tv, tip);
            } else {
                holder.setVisible(R.id.msg_count_tv, false);
            }
        } else {
            // Hidden explicitly in every non-showing branch, because a recycled holder may still
            // carry a visible badge from another row.
            holder.setVisible(R.id.msg_count_tv, false);
        }
    }

    /**
     * 绑定期望预约时间
     *
     * @param holder
     * @param inquireBean
     */
    private void bindTimeLimit(BaseViewHolder holder, InquireBean inquireBean) {
        // Only serviceType 3 rows in diagStatus 1, 2 or 15 show the appointment line. For example,
        // diagStatus 2 with serviceType 1 hides it.
        if ((inquireBean.getDiagStatus() == 1
                || inquireBean.getDiagStatus() == 2
                || inquireBean.getDiagStatus() == 15)
                && inquireBean.getServiceType() == 3) {
            holder.setVisible(R.id.timeLimit, true);
            // The formatted appointment time is placed into the template first, and then
            // Html.fromHtml renders any markup in the combined string.
            holder.setText(R.id.timeLimit, Html.fromHtml(context.getString(R.string.appointment_time_template,
                    DateFormatter.formatTime(inquireBean.getAppointmentTime()))));
        } else {
            holder.setVisible(R.id.timeLimit, false);
        }
    }

    /**
     * 绑定病情
     *
     * @param holder
     * @param inquireBean
     */
    private void bindDiseaseDesc(BaseViewHolder holder, InquireBean inquireBean) {
        String desc = inquireBean.getDiseaseDesc();
        // Without this, a null description would turn into the text "null" once it is formatted
        // into the template.
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        //病情描述
        holder.setText(R.id.illnessDescription, Html.fromHtml(context.getString(R.string.disease_desc_template, desc)));
    }

    /**
     * 绑定标记
     *
     * @param holder
     * @param inquireBean
     */
    protected void bindTypeLabels(BaseViewHolder holder, InquireBean inquireBean) {
        // For the private-type label, sourceFlag 2 hides it and any other value shows it with the
        // default style; nothing happens if the view is not a TextView.
        if (inquireBean != null) {
            int sourceFlag = inquireBean.sourceFlag;
            View view = holder.getView(R.id.inquirePrivateType);
            if (view instanceof TextView) {
                if (sourceFlag == 2) {
                        view.setVisibility(View.GONE);
                } else {
                        view.setVisibility(View.VISIBLE);
                        InquiryLabels.applyDefaultLabelStyle((TextView) view, 4.0F);
                }
            }
        }

        // The inquireType label shows whenever diagLabel is non-null. Its style is applied only
        // when the view is a TextView.
        View v = holder.getView(R.id.inquireType);
        //根据标签信息加标签
        if (inquireBean == null || inquireBean.getDiagLabel() == null) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
            if (v instanceof TextView) {
                InquiryLabels.applyLabelStyle((TextView) v, inquireBean.getDiagLabel(), 4.0F);
            }
        }
    }

    /**
     * 绑定问诊状态标记
     *
     * @param holder
     * @param inquireBean
     */
    private void bindStatusTip(BaseViewHolder holder, InquireBean inquireBean) {
        //初始化默认值
        holder.setVisible(R.id.timeLimitTip, false);
        // Reset together with timeLimitTip, so that a recycled row sheds the previous row's status
        // before any branch below shows one.
        holder.setVisible(R.id.rxStatus, false);
        holder.setVisible(R.id.completeReason, false);
        // Cancel statuses 41, 42 and 43 take priority over diagStatus. Within them, cancelCode 12
        // and 13 pick their own status and reason strings, and any other code uses the third pair.
        if (inquireBean.getCancelStatus() == 41
                || inquireBean.getCancelStatus() == 42
                || inquireBean.getCancelStatus() == 43) {
            if (inquireBean.getCancelCode() == 12) {
                //已拒绝提示
                bindCompleteReason(holder, inquireBean, R.string.diag_stu_refused,
                        R.string.refused_reason, inquireBean.getCancelReason());
            } else if (inquireBean.getCancelCode() == 13) {
                //已退出提示
                bindCompleteReason(holder, inquireBean, R.string.diag_stu_quit,
                        R.string.quit_reason, inquireBean.getCancelReason());
            } else {
                //已取消提示
                bindCompleteReason(holder, inquireBean, R.string.diag_stu_cancle,
                        R.string.cancle_reason, inquireBean.getCancelReason());
            }
        } else {
            // Reached only when the row is not in one of those cancel statuses, so the tip follows
            // the diagnosis status.
            switch (inquireBean.getDiagStatus()) {
                case 1:
                case 17:
                    // diagTakeType 2 hides the tip. Otherwise the tip is shown, and the overtime
                    // text is written for serviceType 1, or for serviceType 3 with notarize 0,
                    // since && binds tighter than ||.
                    if (inquireBean.getDiagTakeType() != 2) {
                        holder.setVisible(R.id.timeLimitTip, true);
                        if (inquireBean.getServiceType() == 1 ||
                                inquireBean.getServiceType() == 3 && inquireBean.getNotarize() == 0) {
                            // getOverTime was filled in by computeTimeout when the data was set or
                            // appended.
                            holder.setText(R.id.timeLimitTip, context.getString(R.string.time_limit_template, inquireBean.getOverTime()));
                        }
                    } else {
                        holder.setVisible(R.id.timeLimitTip, false);
                    }
                    break;
                case 2:
                    holder.setVisible(R.id.timeLimitTip, true);
                    // For serviceType 1, businessType 1 passes an empty default and any other
                    // businessType passes the overtime text. In both cases rxStu 2 to 4 can still
                    // replace that text inside bindRxStatus.
                    if (inquireBean.getServiceType() == 1) {
                        if (inquireBean.getBusinessType() != 1) {
                            bindRxStatus(holder, inquireBean, context.getString(R.string.time_limit_template, inquireBean.getOverTime()), false);
                        } else {
                            bindRxStatus(holder, inquireBean, "", false);
                        }
                    } else if (inquireBean.getServiceType() == 3) {
                        // serviceType 3 always offers the overtime text as the default. Service
                        // types other than 1 and 3 leave the tip visible with no new text set in
                        // this branch.
                        bindRxStatus(holder, inquireBean, context.getString(R.string.time_limit_template, inquireBean.getOverTime()), false);
                    }
                    break;
                case 11:
                    //完成
                    bindCompleteReason(holder, inquireBean, R.string.diag_stu_finish, R.string.finish_reason, inquireBean.getDiagnoseEndReason());
                    break;
                case 15:
                    // Only a confirmed (notarize 1) serviceType 3 appointment gets the fixed
                    // confirmation tip; other diagStatus 15 rows keep the tip hidden from the
                    // reset.
                    if (inquireBean.getServiceType() == 3 && inquireBean.getNotarize() == 1) {
                        //显示约定提示
                        holder.setVisible(R.id.timeLimitTip, true);
                        holder.setTextRes(R.id.timeLimitTip, R.string.ddtl_sure_appoint);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定处方单状态，显示在状态提示栏
     * @param holder
     * @param inquireBean
     * @param defValue
     * @param defVisible
     */
    private void bindRxStatus(BaseViewHolder holder, InquireBean inquireBean, String defValue, Boolean defVisible) {
        // The color is reset to blue on every call, because case 4 switches it to the warning
        // color and a recycled row would otherwise keep it.
        TextView tvTip = (TextView) holder.getView(R.id.timeLimitTip);
        tvTip.setTextColor(context.getResources().getColor(R.color.colorBluePrimary));
        // rxStu 2, 3 or 4 override the caller's default with the prescription status in
        // timeLimitTip. For example, rxStu 4 shows the rejection text in the warning color.
        switch (inquireBean.getRxStu()) {
            case 2:
                holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_to_be_audited);
                holder.setVisible(R.id.timeLimitTip, true);
                break;
            case 3:
                holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_audited);
                holder.setVisible(R.id.timeLimitTip, true);
                break;
            case 4:
                holder.setTextRes(R.id.timeLimitTip, R.string.rx_stu_reject);
                holder.setVisible(R.id.timeLimitTip, true);
                tvTip.setTextColor(context.getResources().getColor(R.color.app_color_auxiliary_warn));
                break;
            default:
                // Callers pass the literals true or false, so unboxing here never sees null. true
                // routes the default into rxStatus and hides the tip; false routes it into the
                // tip.
                if (defVisible) {
                    holder.setVisible(R.id.rxStatus, true);
                    holder.setVisible(R.id.timeLimitTip, false);
                    holder.setText(R.id.rxStatus, defValue);
                } else {
                    holder.setVisible(R.id.rxStatus, false);
                    holder.setVisible(R.id.timeLimitTip, true);
                    holder.setText(R.id.timeLimitTip, defValue);
                }
                break;
        }
    }

    /**
     * 底部按钮
     *
     * @param holder
     * @param inquireBean
     */
    private void bindActionButtons(BaseViewHolder holder, InquireBean inquireBean) {
        //隐藏操作按钮
        setActionButtonsVisible(holder, false);

        if ((inquireBean.getDiagStatus() != 1 || inquireBean.getServiceType() != 3 || inquireBean.getNotarize() != 1)
                && inquireBean.getDiagStatus() != 12) {
            inquireBean.getDiagStatus();
        }

        //显示处理按钮
        if (!InquiryLabels.isExtendedType(inquireBean.getCancelStatus())
                && inquireBean.getDiagStatus() == 1
                && (inquireBean.getServiceType() == 1
                || inquireBean.getServiceType() == 3)
                && inquireBean.getNotarize() == 0) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.handle_btn, true);
        }

        //显示问诊详情
        if (inquireBean.getDiagStatus() == 2 && inquireBean.getServiceType() == 1
                && !InquiryLabels.isExtendedType(inquireBean.getCancelStatus())) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquire_detail_tv, true);
        }

        //显示问诊历史
        if ((inquireBean.getDiagStatus() == 11 || InquiryLabels.isExtendedType(inquireBean.getCancelStatus()))
                && inquireBean.getServiceType() == 1) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.inquiry_history_tv, true);
        }

        //显示开处方按钮
        if (inquireBean.getDiagStatus() == 2
                && (inquireBean.getRxStu() == 0 || inquireBean.getRxStu() == 1)
                && inquireBean.getServiceType() == 3) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.write_prescription_tv, true);
            if (isRxAuthorized(inquireBean)) {
                holder.setVisible(R.id.write_prescription_tv, true);
            } else {
                holder.setVisible(R.id.write_prescription_tv, false);
            }
        }

        //显示处方详情
        if (inquireBean.getRxStu() == 2 || inquireBean.getRxStu() == 3
                || inquireBean.getRxStu() == 4 && !inquireBean.getIsRxEdit()) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.prescription_detail_tv, true);
        }

        //处方驳回可修改
        if (inquireBean.getRxStu() == 4 && inquireBean.getIsRxEdit()) {
            holder.setVisible(R.id.bottom_handle_view, true);
            holder.setVisible(R.id.modify_prescription_tv, true);
            if (isRxAuthorized(inquireBean)) {
                holder.setVisible(R.id.modify_prescription_tv, true);
            } else {
                holder.setVisible(R.id.modify_prescription_tv, false);
            }
        }
    }

    /**
     * 是否已获得处方权限
     *
     * @param inquireBean
     * @return
     */
    protected boolean isRxAuthorized(InquireBean inquireBean) {
        //获取处方权限
        return inquireBean.getRxAuth() == 1;
    }

    /**
     * 绑定操作按钮点击事件
     *
     * @param holder
     * @param position
     */
    protected void bindClickViews(BaseViewHolder holder, int position) {
        //按钮
        setClickListener(holder, position, R.id.handle_btn);
        setClickListener(holder, position, R.id.inquire_detail_tv);
        setClickListener(holder, position, R.id.inquiry_history_tv);
        setClickListener(holder, position, R.id.reject_tv);
        setClickListener(holder, position, R.id.accept_tv);
        setClickListener(holder, position, R.id.finish_tv);
        setClickListener(holder, position, R.id.call_back_tv);
        setClickListener(holder, position, R.id.write_prescription_un_enable_tv);
        setClickListener(holder, position, R.id.write_prescription_tv);
        setClickListener(holder, position, R.id.prescription_detail_tv);
        setClickListener(holder, position, R.id.modify_prescription_tv);
        setClickListener(holder, position, R.id.modify_prescription_2_tv);
    }

    /**
     * 设置按钮的点击事件
     *
     * @param holder
     * @param position
     * @param id
     */
    protected void setClickListener(BaseViewHolder holder, int position, int id) {
        // Runs on every bind, so recycled views always carry the current row position. onClick
        // casts this tag to int, so any view that gets this listener must also get an Integer tag.
        holder.getView(id).setOnClickListener(this);
        holder.getView(id).setTag(position);
    }

    /**
     * 完成状态提示
     *
     * @param holder      holder
     * @param inquireBean data
     * @param diagStuRes  状态
     * @param reasonId    原因
     * @param reason      原因
     */
    private void bindCompleteReason(BaseViewHolder holder, InquireBean inquireBean, int diagStuRes, int reasonId, String reason) {
        // Status text goes into rxStatus, through defVisible true, only for serviceType 1 or 3,
        // and rxStu 2 to 4 can still replace it with the prescription tip. Other service types
        // leave rxStatus hidden from the reset in bindStatusTip.
        if (inquireBean.getServiceType() == 1) {
            bindRxStatus(holder, inquireBean, context.getString(diagStuRes), true);
        } else if (inquireBean.getServiceType() == 3) {
            bindRxStatus(holder, inquireBean, context.getString(diagStuRes), true);
        }
        // The reason line is shown for every cancelled or finished row, even when the reason is
        // empty, in which case only the reason label appears.
        holder.setVisible(R.id.completeReason, true);
        if (TextUtils.isEmpty(reason)) {
            reason = "";
            inquireBean.setDiagDesc(reason);
        }
        // Both the reason label and the reason text are formatted into the template, and the
        // result is rendered as HTML.
        String template = context.getString(R.string.complete_reason_template, context.getString(reasonId), reason);
        holder.setText(R.id.completeReason, Html.fromHtml(template));
    }

    /**
     * 绑定右侧状态view
     *
     * @param holder
     * @param hasPic
     */
    private void bindStateArrow(BaseViewHolder holder, boolean hasPic) {
        // Exactly one of state and arrow is visible: the state view when hasPic is true, the arrow
        // otherwise.
        if (hasPic) {
            holder.getView(R.id.state).setVisibility(View.VISIBLE);
            holder.getView(R.id.arrow).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.state).setVisibility(View.GONE);
            holder.getView(R.id.arrow).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        //防止重复点击
        if (ToastHelper.isFastClick()) return;
        // The tag is the position stored by setClickListener at the last bind, and it is used
        // directly as an index into getData().
        int position = (int) v.getTag();
        //所在item position
        InquireBean inquireBean = getData().get(position);
        // Message area, inquiry details and inquiry history all open the same chat screen; the
        // other cases each pick their own destination.
        switch (v.getId()) {
            case R.id.message_layout://聊天记录
                ChattingActivity.start(context, inquireBean);
                break;
            case R.id.illnessDescription://病情描述
                Navigator.openInquiryHistoryDetail(context, inquireBean, position);
                break;
            case R.id.inquire_detail_tv://问诊详情
                ChattingActivity.start(context, inquireBean);
                break;
            case R.id.inquiry_history_tv://问诊历史
                ChattingActivity.start(context, inquireBean);
                break;
            case R.id.handle_btn://处理中
                //私有问诊，去问诊详情
                if(inquireBean.getDiagTakeType() == 2){
                    Intent intent = new Intent(context, InquiryPrivateDetailActivity.class);
                    intent.putExtra("diagId", inquireBean.getDiagId());
                    context.startActivity(intent);
                //非私有
                }else{
                    Navigator.openInquiryHistoryDetail(context, inquireBean, position);
                }
                break;
            case R.id.modify_prescription_tv://重新开方
                LogUtils.d("InquireBaseRecyclerAdapter2", "\u5df2\u5b8c\u6210\uff0c\u91cd\u65b0\u5f00\u65b9");
                if (inquireBean != null) {
                    Navigator.openPouchForDiagnosis(context, inquireBean.getDiagId());
                }
                break;
            case R.id.write_prescription_tv://开处方
                // Writing a prescription passes the whole bean, while viewing or modifying one
                // passes only the diagId.
                Navigator.openPrescriptionForInquiry(context, inquireBean);
                break;
            case R.id.prescription_detail_tv://开方详情
                Navigator.openPouchByDiagId(context,inquireBean.getDiagId());
                break;
            default:
                break;
        }
    }

    /**
     * 设置条目操作按钮可见性
     *
     * @param holder
     * @param visible
     */
    protected void setActionButtonsVisible(BaseViewHolder holder, boolean visible) {
        // Every button follows the argument except reject_tv, which is set hidden whatever is
        // passed.
        holder.setVisible(R.id.bottom_handle_view, visible);
        holder.setVisible(R.id.inquire_detail_tv, visible);
        holder.setVisible(R.id.inquiry_history_tv, visible);
        holder.setVisible(R.id.reject_tv, false);
        holder.setVisible(R.id.accept_tv, visible);
        holder.setVisible(R.id.finish_tv, visible);
        holder.setVisible(R.id.call_back_tv, visible);
        holder.setVisible(R.id.write_prescription_un_enable_tv, visible);
        holder.setVisible(R.id.write_prescription_tv, visible);
        holder.setVisible(R.id.prescription_detail_tv, visible);
        holder.setVisible(R.id.modify_prescription_tv, visible);
        holder.setVisible(R.id.modify_prescription_2_tv, visible);
    }

    /** Empties the list. */
    public void clearData() {
        // Passes a fresh empty list rather than clearing the current one.
        setNewData(new ArrayList<InquireBean>());
    }

    /** Drops the empty (or error) view, so that the rows show again. */
    public void removeEmptyView() {
        setEmptyView(null);
    }

    /** With false, the load animation plays each time a row comes into view, not only the first time. */
    public void setAnimateFirstOnly(boolean firstOnly) {
        // Example: with an animation set, calling false hands null to the superclass and lets
        // onViewAttachedToWindow play it; calling true again hands the stored animation back.
        this.animateFirstOnly = firstOnly;
        super.setLoadAnimation(firstOnly ? loadAnimation : null);
    }

    @Override
    public void setLoadAnimation(AnimatorProvider loadAnimation) {
        this.loadAnimation = loadAnimation;
        // Stored first, so the animation survives while animateFirstOnly is false and the
        // superclass holds null.
        super.setLoadAnimation(animateFirstOnly ? loadAnimation : null);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // New animators are created and started on every attach, only for view types below
        // HEADER_VIEW, and only when the animation is not first-only.
        if (!animateFirstOnly && loadAnimation != null && getItemViewType(holder.getLayoutPosition()) < HEADER_VIEW) {
            for (android.animation.Animator animator : loadAnimation.createAnimators(holder.itemView)) {
                animator.start();
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Runs computeTimeout before the list is replaced, so every bean already has its overtime text
     * when convert binds it.
     */
    public void setData(ArrayList<InquireBean> data) {
        computeTimeout(data);
        setNewData(data);
    }

    /**
     * Same steps as setData: timeout fields are computed, then the whole list is replaced.
     */
    public void replaceData(ArrayList<InquireBean> data) {
        computeTimeout(data);
        setNewData(data);
    }

    /**
     * Only the appended beans get their timeout fields computed; rows already in the list keep
     * theirs.
     */
    public void appendData(ArrayList<InquireBean> data) {
        computeTimeout(data);
        addData(data);
    }

    /**
     * timeout is read as minutes. Example: 90 gives leftTime 5,400,000 ms, below 86,400,000, so
     * lessThan24Hour is true and timeoutOver is false. A timeout of 0 or less sets timeoutOver,
     * and a null list is skipped.
     */
    protected void computeTimeout(ArrayList<InquireBean> newData) {
        if (newData != null) {
            for (InquireBean inquiryBean : newData) {
                inquiryBean.setTimeoutOver(inquiryBean.getTimeout() <= 0);
                // The 60L literal makes the product long, so large minute counts do not overflow
                // int arithmetic.
                long leftTime = inquiryBean.getTimeout() * 60L * 1000;
                inquiryBean.setLessThan24Hour(leftTime < 24 * 60 * 60 * 1000);
                inquiryBean.setLeftTime(leftTime);
                inquiryBean.setOverTime(CommonUtil.getOverTimeString(context, leftTime));
            }
        }
    }
    /**
     * The label comes from InquiryLabels and is formatted into resId, so resId must be a format
     * string with one placeholder. An empty label hides inquireType.
     */
    protected void bindInquireType(BaseViewHolder holder, InquireBean inquiryBean, @StringRes int resId) {
        String type = null;
        if(inquiryBean != null){
            type = InquiryLabels.getBusinessTypeLabel(context, inquiryBean);
        }

        if (holder != null) {
            if (TextUtils.isEmpty(type)) {
                holder.setVisible(R.id.inquireType, false);
            } else {
                holder.setText(R.id.inquireType, context.getString(resId, type));
            }
        }
    }
}
