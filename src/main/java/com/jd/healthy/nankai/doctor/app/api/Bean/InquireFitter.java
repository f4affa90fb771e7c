/*
 * Holds one consultation-type filter option: a display name, the diagType it selects, and a
 * selection flag that starts false and is changed only through setSelected.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

/***
 *  问诊类型筛选条件数据
 */
public class InquireFitter {
    private int diagType;
    private boolean isSelected;


    public InquireFitter(String name, int diagType) {
        this.name = name;
        this.diagType = diagType;
    }

    private String name;

    public int getDiagType() {
        return diagType;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDiagType(int diagType) {
        this.diagType = diagType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
