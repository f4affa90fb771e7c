/*
 * Enumerates the four kinds of inquiry-related events.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public enum InquireEventType {
    OnlineMedicalVerifySuccess,
    WritePrescriptionResult,
    CloseInquireFitterMenu,
    FinishInquireSuccess
}
