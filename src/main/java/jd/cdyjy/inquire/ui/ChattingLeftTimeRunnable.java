/*
 * Renders the consultation's remaining-time header for a given state. State 1 shows an in-progress
 * label with a countdown, and state 2 cancels the timer and shows a finished label with an icon.
 * Any other state changes nothing.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.R;

import jd.cdyjy.jimcore.core.utils.DateTimeUtils;

class ChattingLeftTimeRunnable implements Runnable {
    final FragmentChatting chatting;
    final int state;

    ChattingLeftTimeRunnable(FragmentChatting chatting, int state) {
        this.chatting = chatting;
        this.state = state;
    }

    @Override
    public void run() {
        if (state == 1) {
            chatting.mLeftTimeNotice.setText("进行中");
            if (chatting.lastUpdateTime > 0) {
                // The limit is 24 hours, or 86,400,000 ms; for example 3,600,000 ms left gives red
                // text and the flag set, while 90,000,000 ms gives gray text.
                if (chatting.lastUpdateTime < 24 * 60 * 60 * 1000) {
                    chatting.inquireBean.setLessThan24Hour(true);
                    chatting.mLeftTime.setTextColor(chatting.getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    chatting.inquireBean.setLessThan24Hour(false);
                    chatting.mLeftTime.setTextColor(chatting.getResources().getColor(R.color.colorMediumGray));
                }
                String leftTime = DateTimeUtils.leftTimeAutoShow(chatting.getContext(), chatting.lastUpdateTime);
                chatting.mLeftTime.setText(chatting.getString(R.string.app_left_time_template, leftTime));
            } else {
                // When no time is left, the countdown text is cleared while the label still reads
                // in progress.
                chatting.mLeftTime.setText("");
            }

        } else if (state == 2) {
            // Cancelling here stops further countdown ticks once the consultation is finished.
            if (chatting.timer != null) chatting.timer.cancel();
            chatting.mLeftTimeNotice.setText("已完成");
            chatting.mLeftTimeNotice.setCompoundDrawablesWithIntrinsicBounds(
                    chatting.getResources().getDrawable(R.drawable.ddtl_circle_chatting_online), null, null, null
            );
            chatting.mLeftTime.setText("");
        }
    }
}
