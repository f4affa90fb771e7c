/*
 * Forwards a click on one input-panel function item to the panel adapter's functionClickListener,
 * passing both the adapter and the item.
 */
package jd.cdyjy.inquire.ui.adapter;

import android.view.View;

import jd.cdyjy.inquire.ui.model.PanelFunctionItem;

class FunctionItemClickListener implements View.OnClickListener {
    final ChattingInputPanelFunctionAdapter adapter;
    final PanelFunctionItem item;

    FunctionItemClickListener(ChattingInputPanelFunctionAdapter adapter, PanelFunctionItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time and may be unset, in which case the click is ignored.
        if (adapter.functionClickListener != null) {
            adapter.functionClickListener.onFunctionClick(adapter, item);
        }
    }
}
