/*
 * Uploads the image of an outgoing chat message as an RxJava OnSubscribe and records each stage in
 * the local database. On subscribe it converts the message to a database row and saves it, then
 * uploads the file through FileUploader. It parses the JSON reply into a URL and writes that URL
 * into the outgoing message body and the row, then emits the message. Any failure along the way
 * marks the row as failed and goes to onError instead.
 */
package com.jd.healthy.nankai.doctor.app.data;

import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.Bean.UploadImageBean;
import com.network.api.exception.ServerException;

import rx.Observable;
import rx.Subscriber;

import jd.cdyjy.inquire.upload.FileUploader;
import jd.cdyjy.inquire.upload.MainThreadUploadCallback;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.http.entities.IepBitmapUpload;
import jd.cdyjy.jimcore.tcp.protocol.up.TcpUpMessageChat;

import com.jd.healthy.nankai.doctor.app.login.LoginManager;

import okhttp3.Response;

final class ChatImageUploader implements Observable.OnSubscribe<TcpUpMessageChat> {

    final TcpUpMessageChat message;
    final int type;
    final String imagePath;
    final MainThreadUploadCallback callback;

    ChatImageUploader(TcpUpMessageChat message, int type, String imagePath, MainThreadUploadCallback callback) {
        this.message = message;
        this.type = type;
        this.imagePath = imagePath;
        this.callback = callback;
    }


    @Override
    public void call(Subscriber<? super TcpUpMessageChat> subscriber) {

        // The owner pin comes from MyInfo.mMy when it is set, otherwise from the login helper.
        TbChatMessages chatMesage = TbChatMessages.convertToTbChatMsg(MyInfo.mMy != null ? MyInfo.mMy.pin
                : LoginManager.getLoginHelper().getPin(), message);
        try {
            // The row is saved before the upload starts, so the message exists locally even if the
            // upload fails and the catch block only has to update it.
            chatMesage.state = 8;
            DbHelper.saveChatMessage(chatMesage);
            Response response;
            // Type 1 uploads go through executeCall, which also receives the row's diag_id, while
            // every other type uses uploadSync; the same type later decides which reply format is
            // parsed.
            if (type == 1) {
                response = FileUploader.getInstance().executeCall(imagePath, type, callback, chatMesage.diag_id);
            } else {
                response = FileUploader.getInstance().uploadSync(imagePath, type, callback);
            }
            if (response == null || !response.isSuccessful()) {
                // With no response at all, code -500 and a fixed network error text are used;
                // otherwise the HTTP status code and reason are used.
                int code = response != null ? response.code() : -500;
                String errorMessage = response != null ? response.message() : "网络响应错误，请检查网络";
                // The body is closed before throwing so the unread response releases its
                // connection.
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                throw new ServerException(code, new Throwable(errorMessage));
            }
            String appResponse = response.body().string();
            if (TextUtils.isEmpty(appResponse)) {
                throw new Exception("上传图片失败，请重试");
            }
            String url = "";
            if (type == 1) {
                UploadImageBean uploadImageBean = JsonUtils.getInstance().fromJson(appResponse, UploadImageBean.class);
                // Type 1 replies count as success only when code equals "0000" and data is
                // present; a non-numeric code makes parseInt throw, which the catch below still
                // reports as a failed upload.
                if (TextUtils.equals(uploadImageBean.code, "0000") && uploadImageBean.data != null) {
                    url = uploadImageBean.data.compressImgUrl;
                } else {
                    throw new ServerException(Integer.parseInt(uploadImageBean.code), new Throwable(uploadImageBean.msg));
                }
            } else {
                IepBitmapUpload iepBitmapUpload = JsonUtils.getInstance().fromJson(appResponse, IepBitmapUpload.class);
                // Other types succeed on numeric code 0 and carry the URL in path.
                if (iepBitmapUpload.code == 0) {
                    url = iepBitmapUpload.path;
                } else {
                    throw new ServerException(iepBitmapUpload.code, new Throwable(iepBitmapUpload.desc));
                }
            }
            if (TextUtils.isEmpty(url)) {
                throw new Exception("上传图片失败，请重试");
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
                url = url.replace("http://", "https://");
            }
            // Only a body of type TcpUpMessageChat.Body receives the URL, while the row always
            // does.
            if (message.mBody instanceof TcpUpMessageChat.Body) {
                ((TcpUpMessageChat.Body) message.mBody).url = url;
            }
            chatMesage.url = url;
            chatMesage.attachmentState = TbChatMessages.MS_UPLOAD_SUCCESS;
            // The attachment is marked uploaded and the message moves to the sending state before
            // the message is emitted.
            chatMesage.state = TbChatMessages.MS_SENDING;
            DbHelper.updateMsg(chatMesage);
            subscriber.onNext(this.message);
            subscriber.onCompleted();
        } catch (Exception e) {
            // Any exception, including a JSON or parse error, marks both the message and its
            // attachment as failed before the error reaches the subscriber.
            chatMesage.state = TbChatMessages.MS_FAILED;
            chatMesage.attachmentState = TbChatMessages.MS_UPLOAD_FAIL;
            DbHelper.updateMsg(chatMesage);
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
