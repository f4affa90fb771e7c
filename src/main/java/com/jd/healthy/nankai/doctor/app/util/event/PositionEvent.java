/*
 * Event carrying a grid position as public row and column fields.
 */
package com.jd.healthy.nankai.doctor.app.util.event;

public class PositionEvent {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_UPDATE = TYPE_NONE+1;
    public int row;
    public int column;

    /**
     * Takes column before row, the reverse of the field order.
     */
    public PositionEvent(int column,int row) {
        this.row = row;
        this.column = column;
    }
}
