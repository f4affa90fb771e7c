/*
 * Base update request plus the modified item, typed int here but short in QualificationDTOEntity.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

public class QualificationDTOGetRequest extends UpdateDocInfoRequest {
    public int modifiedItem;
}
