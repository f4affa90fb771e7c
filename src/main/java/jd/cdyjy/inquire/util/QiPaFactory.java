/*
 * Builds outgoing chat messages (draft, image, text, voice and logout) through ServiceManager or
 * MessageFactory, and passes finished packets to ServiceManager for sending. The image builders
 * read the name, size and pixel size of a local file and pack them into an ExtProp.ImageProp JSON
 * string that travels with the message. Each text, image and voice builder passes netApi 2 when
 * CommonUtil reports the network available and 4 otherwise. The upload helpers come in pairs: the
 * BaseMessage overload converts the message to a TbChatMessages row for the current user's pin,
 * then calls the row overload, which links the listener and starts FileUploader.
 */
package jd.cdyjy.inquire.util;

import android.text.TextUtils;

import app.support.toolkit.base.core.executor.ExecutorManager;

import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.ChattingMessageAdapter;

import java.io.File;

import jd.cdyjy.inquire.core.CoreServiceProxy;
import jd.cdyjy.inquire.upload.FileUploader;
import jd.cdyjy.inquire.ui.adapter.ChatMessageAdapter;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.ExtProp;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

public class QiPaFactory {

    /**
     * Returns null without calling ServiceManager when sessionId is null or empty.
     */
    public static TcpUpMessageChat createDraftMsg(String sessionId, String from, String draftMsg, String data) {
        if (!TextUtils.isEmpty(sessionId)) {
            return ServiceManager.getInstance().createDraftMessage(sessionId, from, draftMsg, data);
        } else {
            return null;
        }
    }

    /**
     * Image metadata comes from thumbnailPath when it is non-empty and the file exists. It comes
     * from imgUrl when thumbnailPath is non-empty but missing, or when thumbnailPath is empty and
     * imgUrl is not. If neither file is found, the message is still created with a null fileProp.
     */
    public static BaseMessage createImgMsg(String sendid, String imgUrl, String thumbnailPath, String recId, String from, String to) {
        int imgWidth = 0;
        int imgHidth = 0;
        int fileSize = 0;
        String fileName = null;
        String fileProp = null;

        if (!TextUtils.isEmpty(thumbnailPath)) {
            File file = new File(thumbnailPath);
            if (file.exists()) {
                // The file name is lowercased, so a file named "IMG_1.JPG" is recorded as
                // "img_1.jpg".
                fileName = FileUtils.getFileName(thumbnailPath).toLowerCase();
                fileSize = (int) file.length();
                // A null result leaves width and height at 0; otherwise index 0 is taken as the
                // width and index 1 as the height.
                int[] ret = ImageUtils.getBtimapWidthAndHeight(thumbnailPath);
                if (ret != null) {
                    imgWidth = ret[0];
                    imgHidth = ret[1];
                }
            }else{
                File imageFile = new File(imgUrl);
                if (imageFile.exists()) {
                    fileName = FileUtils.getFileName(imgUrl).toLowerCase();
                    fileSize = (int) imageFile.length();
                    int[] ret = ImageUtils.getBtimapWidthAndHeight(imgUrl);
                    if (ret != null) {
                        imgWidth = ret[0];
                        imgHidth = ret[1];
                    }
                }
            }
        }else if(!TextUtils.isEmpty(imgUrl)){
            File imageFile = new File(imgUrl);
            if (imageFile.exists()) {
                fileName = FileUtils.getFileName(imgUrl).toLowerCase();
                fileSize = (int) imageFile.length();
                int[] ret = ImageUtils.getBtimapWidthAndHeight(imgUrl);
                if (ret != null) {
                    imgWidth = ret[0];
                    imgHidth = ret[1];
                }
            }
        }

        // fileProp is only built once a file name was found, so an unreadable image sends null
        // properties rather than a zero-sized ImageProp.
        if (!TextUtils.isEmpty(fileName)) {
            fileProp = new ExtProp.ImageProp(fileName, fileSize, imgWidth, imgHidth).getJson();
        }
        int netApi;
        if (CommonUtil.isNetworkAvailable()) {
            netApi = 2;
        } else {
            netApi = 4;
        }
        // imgUrl is passed as the image path and thumbnailPath as the thumbnail path, whichever of
        // the two supplied the metadata.
        return (BaseMessage) ServiceManager.getInstance().createImageChat(null, recId, from, to, imgUrl, thumbnailPath, null, netApi, fileProp);
    }

    public static BaseMessage createImgMsg(ImageSelectUtils.ImageInfo mockImageInfo, String recId, String from, String to) {
        int imgWidth = 0;
        int imgHidth = 0;
        int fileSize = 0;
        String fileName = null;
        String fileProp = null;
        String largeImagePath = mockImageInfo.getLocalPath();
        String thumbnailPath = mockImageInfo.getThumbnailPath();
        String path;
        // Image type 0 measures the local large image, and any other type measures the thumbnail.
        // Both paths are still passed to createImageChat either way.
        if (mockImageInfo.getImageType() == 0) {
            path = largeImagePath;
        } else {
            path = thumbnailPath;
        }
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                fileName = FileUtils.getFileName(path).toLowerCase();
                fileSize = (int) file.length();
                int[] ret = ImageUtils.getBtimapWidthAndHeight(path);
                if (ret != null) {
                    imgWidth = ret[0];
                    imgHidth = ret[1];
                }
                // Unlike the other overload, fileProp is built inside the exists check, so a
                // missing file gives a null fileProp directly.
                fileProp = new ExtProp.ImageProp(fileName, fileSize, imgWidth, imgHidth).getJson();
            }
        }
        int netApi;
        if (CommonUtil.isNetworkAvailable()) {
            netApi = 2;
        } else {
            netApi = 4;
        }
        return (BaseMessage) ServiceManager.getInstance().createImageChat(null, recId, from, to, largeImagePath, thumbnailPath, null, netApi, fileProp);
    }

    public static BaseMessage createTextMsg(String textmsg, String sendid, String recid, String to) {
        int netApi;
        if (CommonUtil.isNetworkAvailable()) {
            netApi = 2;
        } else {
            netApi = 4;
        }
        return (BaseMessage) ServiceManager.getInstance().sendMessageChat(null, sendid, recid, to, textmsg, null, netApi);
    }

    public static TcpUpMessageChat createVoiceMsg(String soundPath, int soundtime, String sendId, String recId, String toPin) {
        int netApi;
        if (CommonUtil.isNetworkAvailable()) {
            netApi = 2;
        } else {
            netApi = 4;
        }
        // The sender aid and pin are read from MyInfo.mMy, which must be non-null here. The type
        // is "voice", and soundtime is passed as the duration beside soundPath.
        return (TcpUpMessageChat) MessageFactory.createMessageChat(null, MyInfo.mMy.aid, recId, toPin, MyInfo.mMy.pin, sendId, "voice", null, null, soundPath, null, null, soundtime, netApi, null);
    }

    public static void sendChatPacket(BaseMessage packet) {
        ServiceManager.getInstance().sendPacket(packet);
    }


    /**
     * Sends an "out" packet carrying the aid and owner from ServiceManager and the JSON body
     * {"app" : "jd.doctor"}. It always uses netApi 2 without checking the network. Exceptions are
     * printed and not rethrown, so callers are never interrupted by a failed logout send.
     */
    public static void sendLogoutMsg() {

        try {
            BaseMessage packet = MessageFactory.createMessageChat(null, ServiceManager.getInstance().aid(), null, null, ServiceManager.getInstance().owner(), "{\"app\" : \"jd.doctor\"}", "out", null, (String) null, (String) null, (String) null, null, 0, 2, (String) null);
            sendChatPacket(packet);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static BaseMessage sendTextMessage(String textmsg, String sendid, String recid, String to) {
        // Text exactly equal to "*#copydb#*" is not sent. It triggers
        // CoreServiceProxy.copyDatabase on the ExecutorManager thread and returns null, so callers
        // must accept a null message.
        if("*#copydb#*".equals(textmsg)){
            ExecutorManager.execute(new Runnable() {
                @SuppressWarnings("deprecation")
                @Override
                public void run() {
                    //复制CoreService进程中的数据库
                    CoreServiceProxy.copyDatabase();
                }
            });
            return null;
        }else {
            return QiPaFactory.createTextMsg(textmsg, sendid, recid, to);
        }
    }

    /**
     * 将消息转换为数据库消息并上传其文件
     */
    @Deprecated
    public static TbChatMessages upLoadChatFile(BaseMessage imageMsg, ChatMessageAdapter.ChatFileUpLoadListener listener) {
        // Conversion uses the current user's pin from MyInfo.mMy. The returned row is the same
        // object the listener is bound to, so callers can track upload progress on it.
        TbChatMessages msg = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, imageMsg);
        upLoadChatFile(msg, listener);
        return msg;
    }

    /**
     * 将消息转换为数据库消息并上传其文件
     */
    public static TbChatMessages upLoadChattingFile(BaseMessage imageMsg, ChattingMessageAdapter.ChatFileUpLoadListener listener) {
        TbChatMessages msg = TbChatMessages.convertToTbChatMsg(MyInfo.mMy.pin, imageMsg);
        upLoadChattingFile(msg, listener);
        return msg;
    }

    @Deprecated
    public static TbChatMessages upLoadChatFile(TbChatMessages msg, ChatMessageAdapter.ChatFileUpLoadListener listener) {
        // The message and the listener are linked in both directions before the upload starts, so
        // progress callbacks can reach the row. The upload is keyed by msgid and reads the file at
        // localPath.
        msg.upLoadProgressListener = listener;
        listener.setMessage(msg);
        FileUploader.getInstance().uploadFile(msg.msgid, msg.localPath, listener);
        return msg;
    }

    public static TbChatMessages upLoadChattingFile(TbChatMessages msg, ChattingMessageAdapter.ChatFileUpLoadListener listener) {
        // Same as upLoadChatFile, except that it is typed for the ChattingMessageAdapter listener.
        msg.upLoadProgressListener = listener;
        listener.setMessage(msg);
        FileUploader.getInstance().uploadFile(msg.msgid, msg.localPath, listener);
        return msg;
    }

}
