/*
 * Runs on the UI thread after the SetDiagStuProtocol request succeeds. If the fragment's item has
 * diagnosisStatus 3 it only refreshes the detail; otherwise it opens ActivityChatting with type 1,
 * the inquiry id and, when present, the item in a bundle, and closes the current activity. Both
 * paths then broadcast the inquiring change.
 */
package jd.cdyjy.inquire.ui;

import android.content.Intent;
import android.os.Bundle;

import jd.cdyjy.inquire.broadcast.InquireBroadcasts;

/**
 * 打开聊天界面
 */
class OpenChattingRunnable implements Runnable {
    final InquireDetailResponseHandler owner;

    OpenChattingRunnable(InquireDetailResponseHandler handler) {
        this.owner = handler;
    }

    @Override
    public void run() {
        if (null != owner.detail.item && 3 == owner.detail.item.diagnosisStatus) {
            owner.detail.refreshDetail();
        } else {
            Intent intent = new Intent(owner.detail.getActivity(), ActivityChatting.class);
            intent.putExtra("type", 1);
            intent.putExtra("inquireId", owner.detail.inquireId);
            if (null != owner.detail.item) {
                Bundle inquireBundle = new Bundle();
                inquireBundle.putSerializable("item", owner.detail.item);
                intent.putExtra("inquireDetail", inquireBundle);
            }
            // finish comes after startActivity so the chat screen is started before the current
            // activity goes away.
            owner.detail.startActivity(intent);
            // 关闭当前界面
            owner.detail.getActivity().finish();
        }
        // 直接通知改变数据
        InquireBroadcasts.sendInquiring(owner.detail.getContext());
    }
}
