/*
 * Recycler adapter for waiting inquiries that keeps per-row read flags and steps each item's
 * remaining time down on every countdown tick. A tick either broadcasts a timeout or redraws the
 * list on the UI thread, never both.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.util.DateFormatter;

import java.util.List;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

public class WaitingInquireRecyclerAdapter extends InquireBeanBaseRecyclerAdapter {


    public WaitingInquireRecyclerAdapter(Context context, RecyclerView recyclerView, List<InquireBean> inquireBeans) {
        super(context, recyclerView, inquireBeans);
    }

    public void setReadState(int postion, boolean state) {
        // Positions out of range and null items are ignored; otherwise isRead becomes 1 or 0 and
        // only that row is redrawn.
        if (data != null && data.size() > postion && postion >= 0) {
            InquireBean item = data.get(postion);
            if (item != null) {
                if (state) {
                    item.setIsRead(1);
                } else {
                    item.setIsRead(0);
                }
                notifyItemChanged(postion);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * 每次将剩余时间减少5秒；出现超时项时发送广播，否则在UI线程刷新列表
     */
    public void updateCountdown() {
        boolean hasTimeoutItem = false;
        for (InquireBean item : data) {
            if(item.isTimeoutOver()){
                continue;
            }
            // Each call subtracts 5000 ms, so the caller's tick period decides how closely this
            // tracks real time.
            item.setLeftTime(item.getLeftTime() - 5000L);

            long leftTime = item.getLeftTime();
            if (leftTime <= 0) {
                item.setTimeoutOver(true);
                hasTimeoutItem = true;
                // The loop stops at the first item to reach zero, so the items after it keep their
                // old time for this tick.
                break;
            } else {
                // 24 * 3600 * 1000 is 86,400,000 ms, one day; it fits in an int and is widened for
                // the long comparison.
                if (leftTime < 24 * 3600 * 1000) {
                    item.setLessThan24Hour(true);
                } else {
                    item.setLessThan24Hour(false);
                }
                item.setOverTime(DateFormatter.formatLeftTime(context, leftTime));
            }
        }

        // When an item times out, the broadcast replaces the redraw; otherwise the redraw is
        // posted to the UI thread, which requires context to be an Activity.
        if(hasTimeoutItem){
            InquireBroadcasts.sendWaitingInquireOvertime(context);
        }else {
            ((Activity) context).runOnUiThread(new NotifyDataChangedRunnable(this));
        }
    }
}
