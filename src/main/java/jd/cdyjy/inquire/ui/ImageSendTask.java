package jd.cdyjy.inquire.ui;

import android.os.Message;

import java.util.ArrayList;

import jd.cdyjy.inquire.util.ImageSelectUtils;
import jd.cdyjy.inquire.util.QiPaFactory;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

/**
 * Off the main thread, makes a picture message for each picture picked from the gallery, marks it
 * uploading (attachment state 8) and hands it to the chat's handler (what 17), which lists it and
 * starts its upload.
 */
class ImageSendTask implements Runnable {
    final FragmentChatting fragment;
    final ArrayList<ImageSelectUtils.ImageInfo> images;

    ImageSendTask(FragmentChatting fragment, ArrayList<ImageSelectUtils.ImageInfo> images) {
        this.fragment = fragment;
        this.images = images;
    }

    @Override
    public void run() {
        for (ImageSelectUtils.ImageInfo image : images) {
            TcpUpMessageChat msg = (TcpUpMessageChat) QiPaFactory.createImgMsg(image, fragment.patientUid, fragment.sessionId, fragment.inquireId);
            if (msg == null) continue;
            DbHelper.updateMsgAttachmentStatus(msg.id, TbChatMessages.MS_UPLOAD_START);
            Message.obtain(fragment.uiHandler, 17, msg).sendToTarget();
        }
    }
}
