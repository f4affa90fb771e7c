/*
 * Wires the chat input bar: the action button toggles a ChatActionPopup anchored on the content
 * view, and the send button opens an image picker. bindViews must run before setupConversation,
 * because the listeners are attached to the views it finds and the popup is built from its
 * EditText.
 */
package com.jd.healthy.nankai.doctor.app.ui.inquiry.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.picker.PickImageDialog;
import com.jd.healthy.nankai.doctor.app.picker.file.FilePathBuilder;
import com.jd.healthy.nankai.doctor.app.picker.file.FileType;
import com.jd.healthy.nankai.doctor.app.picker.file.naming.StringUtils;

public class ChatInputView implements ChatPageInitializer {


    /**
     * Not assigned here, so it holds its default 0 and request codes carry 1 in their upper bits.
     */
    private transient int requestCodePrefix;

    ImageButton actionButton;
    ImageButton sendButton;
    EditText inputEditText;
    ChatActionPopup popup;

    @Override
    public void bindViews(View contentView, @Nullable Bundle savedInstanceState) {
        actionButton = contentView.findViewById(R.id.conversation_bottom_action);
        sendButton = contentView.findViewById(R.id.conversation_bottom_send);
        inputEditText = contentView.findViewById(R.id.conversation_bottom_et);

        createPopup(contentView);

    }

    @Override
    public void setupConversation(@Nullable Bundle savedInstanceState, Context context) {
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
        sendButton.setOnClickListener(new ImagePickClickListener(this, context));

    }


    private void createPopup(View contentView) {
        popup = new ChatActionPopup.Builder(contentView).build(inputEditText);

    }


    void pickImage(Context context) {
        PickImageDialog.PickImageOption option = new PickImageDialog.PickImageOption();
        // Allows up to 9 images with cropping disabled; the 720 by 720 crop size is set
        // regardless.
        option.maxCount = 9;
        option.cropEnabled = false;
        option.cropWidth = 720;
        option.cropHeight = 720;
        // Each call names a fresh temp file from a random UUID with a .jpg suffix.
        option.tempPath = newImageFileName();
        PickImageDialog.show(context, toRequestCode(4), option);
    }


    /**
     * 新建本地图片文件
     *
     * @return 图片文件地址
     */
    private String newImageFileName() {
        return FilePathBuilder.buildPath(StringUtils.randomUuidPlain() + ".jpg", FileType.TYPE_TEMP);
    }

    protected int toRequestCode(int requestCode) {
        // Only codes 0 to 255 are accepted; 256 leaves bit 8 set and throws.
        if ((requestCode & ~0xff) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }

        // The prefix plus one goes above the low byte; with prefix 0, code 4 gives (1 << 8) + 4 =
        // 260.
        return ((requestCodePrefix + 1) << 8) + (requestCode & 0xff);
    }
}
