/*
 * Static tables, filled once when the class loads, that turn InquireEventType and ErrorCode
 * ordinals into small case numbers for switch statements.
 */
package jd.cdyjy.inquire.ui;

import com.jd.healthy.nankai.doctor.app.api.Base.ErrorCode;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;

/**
 * Ordinal lookup tables for switch statements over {@link InquireEventType} and {@link ErrorCode}.
 */
class ChatActionSwitchMap {
    /**
     * Indexed by InquireEventType ordinal: FinishInquireSuccess gives 1, WritePrescriptionResult
     * gives 2, and any other slot stays 0.
     */
    static final int[] $SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType = new int[InquireEventType.values().length];
    static final int[] $SwitchMap$com$jd$healthy$nankai$doctor$app$api$Base$ErrorCode;

    static {
        // Each store has its own try, so a constant missing at run time only leaves its slot at 0.
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType[InquireEventType.FinishInquireSuccess.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$util$event$EventType[InquireEventType.WritePrescriptionResult.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
        // Indexed by ErrorCode ordinal; only DIAG_ORDER_NOT_EXISTS is set, to 1, and every other
        // slot is 0.
        $SwitchMap$com$jd$healthy$nankai$doctor$app$api$Base$ErrorCode = new int[ErrorCode.values().length];
        try {
            $SwitchMap$com$jd$healthy$nankai$doctor$app$api$Base$ErrorCode[ErrorCode.DIAG_ORDER_NOT_EXISTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime
        }
    }
}
