/*
 * RxJava Func1 that counts the messages in a list that belong to diagId, are not tips messages,
 * and match from/to without regard to case. The result is one less than the matches. Example: 3
 * matches give 2, 1 match gives 0, and a null or empty list gives 0.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.text.TextUtils;

import java.util.List;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

final class InquiryMessageCounter implements rx.functions.Func1<List<TbChatMessages>,Integer> {
    final String diagId;
    final String from;
    final String to;

    InquiryMessageCounter(String diagId, String from, String to) {
        this.diagId = diagId;
        this.from = from;
        this.to = to;
    }

    @Override
    public Integer call(List<TbChatMessages> tbChatMessages) {
        int count = 0;
        if (tbChatMessages != null) {
            for (TbChatMessages chatMsg : tbChatMessages) {
                // diagId must be non-null, since equals is called on it; a message with a null
                // diag_id simply does not match.
                if (diagId.equals(chatMsg.diag_id) && !CoreCommonUtils.isTipsMsg(chatMsg.mode)) {
                    // Messages with null from2 or to2 are skipped; the captured from and to must
                    // be non-null because toLowerCase is called on them.
                    if (chatMsg.from2 != null && chatMsg.to2 != null
                            && TextUtils.equals(from.toLowerCase(), chatMsg.from2.toLowerCase())
                            && TextUtils.equals(to.toLowerCase(), chatMsg.to2.toLowerCase())) {
                        count++;
                    }
                }
            }
        }

        return count > 0 ? count - 1 : count;//one matching message is left out of the count
    }
}
