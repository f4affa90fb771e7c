/*
 * Fetches a chat message's thumbnail through the image loader. Once the file is on disk, it
 * records the local path and display size in the message, saves them to the database and refreshes
 * the chat list. The work after the download runs on an RxJava IO thread, and only the final
 * adapter refresh returns to the main thread. The message object passed in is updated in place, so
 * the adapter sees the new path when it redraws.
 */
package jd.cdyjy.inquire.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.image.ImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.adapter.ChattingMessageAdapter;

import rx.Subscriber;
import rx.Observable;
import rx.schedulers.Schedulers;

import java.io.File;

import jd.cdyjy.jimcore.core.utils.NetworkUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;

public class MessageImageUtil {


    public static void loadUrlImage(Context context, ChattingMessageAdapter adapter, ProgressBar pb, final TbChatMessages msg) {
        // Nothing happens when the device is offline or the message has no thumbnail URL, and the
        // progress bar is then left as it is.
        if (NetworkUtils.isNetworkAvailable(context) && !TextUtils.isEmpty(msg.thumbnailUrl)){
            ImageLoader.getInstance().preload(context, msg.thumbnailUrl, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets the loader go on with its default failure handling, and
                    // the message stays unchanged.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    if (pb != null) {
                        pb.setVisibility(View.GONE);
                    }
                    Observable.create(new Observable.OnSubscribe<TbChatMessages>() {
                        @Override
                        public void call(Subscriber<? super TbChatMessages> subscriber) {
                            // The cast relies on preload returning the downloaded file rather than
                            // a decoded image.
                            msg.thumbnailPath = ((File) resource).getAbsolutePath();
                            CoreCommonUtils.computerImageViewSize(msg);
                            // The path and size are set before saving, so the stored row holds
                            // both.
                            DbHelper.updateMsgThumbnailFile(msg);
                            CommonUtil.preloadImage(msg);
                            subscriber.onNext(msg);
                            subscriber.onCompleted();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<TbChatMessages>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(TbChatMessages newMessage) {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                    return false;
                }
            });
        }
    }

}
