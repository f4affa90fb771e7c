/*
 * Serializable display data for one diagnosis label: three colors, the label text and an integer
 * style code.
 */
package com.jd.healthy.nankai.doctor.app.Bean;

import java.io.Serializable;

public class DiagLabelEntity implements Serializable {
    public String backColor;
    public String borderColor;
    public String fontColor;
    public String labelContent;
    public int style;
}
