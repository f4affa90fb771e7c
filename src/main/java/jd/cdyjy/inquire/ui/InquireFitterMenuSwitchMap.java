package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;

/**
 * Ordinal lookup table for switch statements over {@link InquireEventType}.
 */
class InquireFitterMenuSwitchMap {
    /**
     * Maps EventType ordinals to case numbers: CloseInquireFitterMenu is 1, and every other
     * ordinal stays 0.
     */
    static final int[] $SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType = new int[InquireEventType.values().length];

    static {
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType[InquireEventType.CloseInquireFitterMenu.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }
}
