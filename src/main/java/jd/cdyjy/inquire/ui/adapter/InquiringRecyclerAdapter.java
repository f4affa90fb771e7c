/*
 * Keeps a list of InquireBean rows for ongoing inquiries in step with chat data and decides how
 * each row shows its latest message. Contact snapshots, and single or batched chat messages, are
 * matched to rows by session id (getSid). Their data is copied into each bean's last message text,
 * author, time and read flag. bindExtra then renders the message area from the bean. Contact
 * updates refresh the whole list, while message updates refresh only the rows that matched.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.widgets.recyclerview.holder.BaseViewHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.jimcore.core.utils.DateTimeUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class InquiringRecyclerAdapter
        extends
        InquireBeanBaseRecyclerAdapter
{

    public InquiringRecyclerAdapter(Context context, RecyclerView rv, List<InquireBean> items)
    {
        super(context, rv, items);
    }

    private void bindPatientInfo(BaseViewHolder helper, InquireBean item){
        String messageTime=DateTimeUtils.date2String(new Date(item.getUnreadFirstTime()));
        String desc = DateTimeUtils.formatDoctorRecentChatDateTime(messageTime);
        helper.setText(R.id.lastMessage, item.getUnreadFirstContent());
        helper.setText(R.id.msg_time, desc);
    }

    public void updateFromContacts(HashMap<String, TbContacts> contactsMap){
        // data comes from the base adapter, and when it is null the call does nothing.
        if (data != null)
        {
            final int N = data.size();
            for (int i = 0; i < N; i++)
            {
                InquireBean item = data.get(i);
                String pin = item.getSid();
                if (pin != null)
                {
                    // A sid with no contact entry yields null, which applyContacts ignores.
                    TbContacts contacts = contactsMap.get(pin);
                    applyContacts(contacts, item);
                }
            }
            notifyDataSetChanged();
        }
    }    @Override
    public void bindExtra(BaseViewHolder helper, InquireBean item)
    {
        // The message area shows only when diagStatus is 2 and serviceType is 1; every other row
        // hides it.
        if (2 == item.getDiagStatus() && 1 == item.getServiceType()){
            // With empty unread content, a positive unread count leaves both texts blank because
            // the inner non-empty check cannot pass, and a zero count shows the no-new-message
            // string with no time.
            if (TextUtils.isEmpty(item.getUnreadFirstContent())){
                helper.setVisible(R.id.message_layout,true);
                helper.setVisible(R.id.top_split_line_in_bottom_handle,false);

                if(item.getUnreadNum()>0){
                    if(!TextUtils.isEmpty(item.getUnreadFirstContent())){
                        helper.setText(R.id.lastMessage, buildPrefix(item)+item.getUnreadFirstContent());
                        helper.setText(R.id.msg_time, DateTimeUtils.formatDoctorRecentChatDateTime(DateTimeUtils.date2String(new Date(item.getUnreadFirstTime()))));
                    }else{
                        helper.setText(R.id.lastMessage, "");
                        helper.setText(R.id.msg_time, "");
                    }

                }else{
                    helper.setTextRes(R.id.lastMessage,R.string.app_now_no_new_msg);
                    helper.setText(R.id.msg_time, "");
                }

            }else{

                helper.setVisible(R.id.message_layout,true);
                helper.setVisible(R.id.top_split_line_in_bottom_handle,false);
                helper.setText(R.id.lastMessage, buildPrefix(item)+item.getUnreadFirstContent());
                // Here the time is formatted from the stored last message time string, not from
                // unreadFirstTime.
                helper.setText(R.id.msg_time, DateTimeUtils.formatDoctorRecentChatDateTime(item.getLastMessageTime()));
            }

        }else{
            helper.setVisible(R.id.message_layout,false);
        }
    }

    public void updateFromMessage(TbChatMessages msg)
    {
        if (msg == null) return;

        if (data != null){
            final int N = data.size();
            for (int i = 0; i < N; i++){
                InquireBean item = data.get(i);
                String pin = item.getSid();
                // TextUtils.equals treats two nulls as equal, so a message with a null sid matches
                // rows whose sid is also null; every matching row is updated and redrawn, not just
                // the first.
                if (TextUtils.equals(pin, msg.sid)){
                    applyMessage(msg, item);
                    notifyItemChanged(i);
                }
            }
        }
    }

    public void updateFromMessages(Map<String, TbChatMessages> messages){
        if (data != null){
            final int N = data.size();
            for (int i = 0; i < N; i++){
                InquireBean item = data.get(i);
                String pin = item.getSid();
                // Rows with a null sid are skipped, and rows with no entry in the map stay
                // unchanged and are not redrawn.
                if (pin != null){
                    TbChatMessages msg = messages.get(pin);

                    if(msg!=null){
                        applyMessage(msg, item);
                        notifyItemChanged(i);
                    }

                }
            }
        }
    }

    /**
     * A stored prefix wins. Otherwise the label depends on the last message author: the patient
     * gets the first character of the name, or a fixed patient label when the name is empty. The
     * logged-in user gets a fixed self label, and anyone else or a null author gets a fixed system
     * label. A colon is always appended, so the name "Ab" for a patient yields "A:".
     */
    @NonNull private String buildPrefix(InquireBean item){
        String profix = item.getProfix();
        if(TextUtils.isEmpty(profix)){

           String patientPin = PinUtils.formatPin(item.getPatientPin());
           String author=item.getLastMessageAuthor();
           if (author!=null){
               // The patient pin is first passed through PinUtils.formatPin, and both author
               // comparisons ignore case.
               if (author.equalsIgnoreCase(patientPin)){
                    if(!TextUtils.isEmpty(item.getName())){
                        profix = String.valueOf(item.getName().charAt(0));
                    }else{
                        profix="患";
                    }
               }else{
                   if (author.equalsIgnoreCase(ClientUtils.getLoginHelper().getPin())){
                       profix = "我";
                   }else {
                       profix = "系统";
                   }
               }
           }else{
               profix = "系统";
           }
        }
        profix+=":";
        return profix;
    }

    private void applyMessage(TbChatMessages msg, InquireBean item)
    {
        // Only text, image, diagnosis and prescription messages change the last message text; any
        // other type keeps the previous text but still updates the author, time and read flag.
        if (CoreCommonUtils.isTextChatMsg(msg)){
            item.setLastMessage(msg.content);
        }
        else if (CoreCommonUtils.isImageChatMsg(msg)){
            item.setLastMessage("[图片]");
        }
        else if (CoreCommonUtils.isDiagMsg(msg)){
            item.setLastMessage("[患者详情]");
        }
        else if (CoreCommonUtils.isRxMsg(msg)){
            item.setLastMessage("[开具处方]");
        }

        item.setLastMessageAuthor(CommonUtil.getFromBySystem(msg));
        item.setLastMessageTime(msg.datetime);
        // isRead is 0 only for MS_UNREAD, and every other state counts as read.
        if(msg.state == TbChatMessages.MS_UNREAD){
            //有未读
            item.setIsRead(0);
        }else{
            item.setIsRead(1);
        }
    }

    private void applyContacts(TbContacts contacts, InquireBean item)
    {
        if (contacts == null) return;

        // Without display content nothing is copied, so the author, time and read flag also keep
        // their old values.
        if (contacts.lastMsgContentShow != null)
        {
            item.setLastMessage(contacts.lastMsgContentShow.toString());
            item.setLastMessageAuthor(contacts.from);
            item.setLastMessageTime(contacts.datetime);
            // Any positive unread count marks the row unread (0), and zero marks it read (1).
            if(contacts.unreadCount > 0){
                //有未读
                item.setIsRead(0);
            }else{
                item.setIsRead(1);
            }
        }
    }

}
