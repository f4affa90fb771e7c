/*
 * Closes the bottom panel's function drawer, passing its drawer container, when the input control
 * view asks to hide its extra view.
 */
package jd.cdyjy.inquire.ui.widget;

class PanelHideListener implements ChattingInputControlView.OnTextEditHideExtViewListener {
    final ChattingBottomPanel panel;

    PanelHideListener(ChattingBottomPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onExtViewHide() {
        panel.hideFunctionDrawer(panel.functionDrawerContainer);
    }
}
