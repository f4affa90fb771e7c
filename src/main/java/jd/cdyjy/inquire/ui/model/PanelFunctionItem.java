package jd.cdyjy.inquire.ui.model;

import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/**
 * One entry of the chat's function panel (picture, photo, quick reply): what it does, its title
 * and icon, and whether it is marked new (a dot on its icon).
 */
public class PanelFunctionItem {
    public ChattingBottomPanel.PanelFunctionId functionId;
    public String title;
    public int iconResId;
    public boolean isNew;

    public PanelFunctionItem(ChattingBottomPanel.PanelFunctionId functionId, String title, int iconResId, boolean isNew) {
        this.functionId = functionId;
        this.title = title;
        this.iconResId = iconResId;
        this.isNew = isNew;
    }
}
