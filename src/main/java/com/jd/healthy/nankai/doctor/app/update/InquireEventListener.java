/*
 * Callback contract for inquiry events: start and finish notices, plus each delivered
 * InquireMessage.
 */
package com.jd.healthy.nankai.doctor.app.update;

import com.jd.healthy.nankai.doctor.app.util.event.InquireMessage;

public interface InquireEventListener {

    void onInquireStarted();

    void onInquireFinished();

    void onEvent(InquireMessage message);
}
