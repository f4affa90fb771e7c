package jd.cdyjy.inquire.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;

/** In select mode, a row's check box marks its message (the box's tag) checked or not. */
class CheckBoxClickListener implements View.OnClickListener {
    final ChatMessageAdapter.VHMore holder;

    CheckBoxClickListener(ChatMessageAdapter.VHMore holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ((TbChatMessages) v.getTag()).checked = ((CheckBox) v).isChecked();
    }
}
