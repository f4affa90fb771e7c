/*
 * Price-setting request pairing a doctor's pin with a BigDecimal price, so decimal amounts stay
 * exact.
 */
package com.jd.healthy.nankai.doctor.app.api.mine;

import java.math.BigDecimal;

public class DocSetPriceRequest {
    public String pin;
    public BigDecimal price;
}
