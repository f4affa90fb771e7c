/*
 * Wraps the list of consultation-ending reasons carried under the data key.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import java.util.List;

public class DiagReasonEntity {
    public List<DiagReason> data;
}
