/*
 * Child prescription linked to its parent through parentRxId, holding a single RpEntity item
 * rather than a list.
 */
package com.jd.healthy.nankai.doctor.app.api.prescription;

import java.io.Serializable;

public class RcpEntity implements Serializable {
    public long parentRxId;
    public long rxId;
    public long diagId;
    public int rxStatus;
    public RpEntity rxItemDTOs;
}
