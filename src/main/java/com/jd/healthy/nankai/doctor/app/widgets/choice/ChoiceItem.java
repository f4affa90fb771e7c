package com.jd.healthy.nankai.doctor.app.widgets.choice;

/**
 * One choice of a picker: an id and the label shown.
 */
public class ChoiceItem {
    public final long id;
    public final String label;

    public ChoiceItem(long id, String label) {
        this.id = id;
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
