/*
 * Builds the entries of the chat input's bottom function panel: picture selection, taking a photo
 * and quick reply, each with a label, an icon and a false flag.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.data.UserPreferences;

import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.inquire.ui.model.PanelFunctionItem;
import jd.cdyjy.inquire.ui.widget.ChattingBottomPanel;

/**
 * 底部功能栏
 *
 */
public class BottomPanelFunctions {

    private int type;

    public BottomPanelFunctions(int type) {
        this.type = type;
    }

    /**
     * 功能栏列表
     */
    public List<PanelFunctionItem> getFunctions() {
        UserPreferences.getInstance().getBoolean("sending_welfare", false);
        // A new list is built on each call, so a caller may change it without affecting later
        // calls; entries come back in the order they are added.
        List<PanelFunctionItem> functions = new ArrayList<>();
        //图片
        functions.add(new PanelFunctionItem(ChattingBottomPanel.PanelFunctionId.FunctionSelectPicture, "图片", R.drawable.chatting_input_function_select_photos, false));
        //拍照
        functions.add(new PanelFunctionItem(ChattingBottomPanel.PanelFunctionId.FunctionTakePhoto, "拍照", R.drawable.chatting_input_function_photograph, false));
        //快捷回复
        functions.add(new PanelFunctionItem(ChattingBottomPanel.PanelFunctionId.FunctionQuickReply, "快捷回复", R.drawable.chatting_input_function_quick_reply, false));

        return functions;
    }
}
