/*
 * Routes taps on input-panel function items. The quick-reply item is handled locally: it logs an
 * analytics event and opens the quick-reply fragment. Every other item goes to the panel's
 * external function listener, and then the function drawer is closed.
 */
package jd.cdyjy.inquire.ui.widget;

import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;

import java.util.Properties;

import app.doctor.util.PageStats;
import jd.cdyjy.inquire.ui.adapter.ChattingInputPanelFunctionAdapter;
import jd.cdyjy.inquire.ui.model.PanelFunctionItem;

class FunctionClickListener implements ChattingInputPanelFunctionAdapter.OnFunctionClickListener {
    final ChattingBottomPanel panel;

    FunctionClickListener(ChattingBottomPanel chattingBottomPanel) {
        panel = chattingBottomPanel;
    }

    @Override
    public void onFunctionClick(ChattingInputPanelFunctionAdapter adapter,
                                PanelFunctionItem item) {
        // 常用语功能是在本地实现的
        if (item.functionId == ChattingBottomPanel.PanelFunctionId.FunctionQuickReply) {
            // Stays empty when no doctor info is loaded or its id is 0, so the event is then
            // tracked without a doctorId property.
            Properties pro = new Properties();
            DocInfoEntity docInfoEntity = AppConfig.docInfo;
            if (null != docInfoEntity) {
                long doctorId = docInfoEntity.id;
                if (0 != doctorId) {
                    pro.setProperty("doctorId", String.valueOf(doctorId));
                }
            }
            PageStats.trackEventProperties(panel.getContext(),
                    "MInternetHospital_Quick_Reply_Click", pro);
            panel.showQuickReplyFragment();
        } else {
            // The external listener is optional; the drawer is hidden whether or not one is set.
            if (panel.panelFunctionClickListener != null) {
                panel.panelFunctionClickListener.onFunctionClick(adapter, item);
            }
            panel.hideFunctionDrawer(panel.sendChatMsgView);
        }
    }
}
