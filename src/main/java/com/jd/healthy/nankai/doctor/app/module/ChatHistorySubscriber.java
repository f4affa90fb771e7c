/*
 * Turns the result of a local chat-log search into the array a JavaScript callback expects. It is
 * subscribed to the Observable from ChatMessageHelper.loadLocalChatLogs. onNext turns each log
 * with non-empty content into a map of string fields and invokes the callback with the resulting
 * array. onError invokes the callback with an empty array, so JavaScript receives an array in both
 * cases.
 */
package com.jd.healthy.nankai.doctor.app.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.jd.healthy.nankai.doctor.app.Bean.LocalChatLog;

import rx.Subscriber;

import java.util.List;

/**
 * 聊天记录 查询回调
 */
class ChatHistorySubscriber extends Subscriber<List<LocalChatLog>> {

    final JDApplicationModule module;
    final Callback callback;

    ChatHistorySubscriber(JDApplicationModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The error is not passed to JavaScript, so the caller sees the same empty array as a
        // search with no hits.
        callback.invoke(new WritableNativeArray());
    }

    @Override
    public void onNext(List<LocalChatLog> chatLogs) {
        //返回规定格式的聊天记录数组
        WritableArray array = new WritableNativeArray();
        if (chatLogs != null) {
            for (int i = 0; i < chatLogs.size(); i++) {
                LocalChatLog log = chatLogs.get(i);
                // Logs with empty content are skipped, so the array can be shorter than the list.
                // For example, three logs where one has empty content give two entries.
                if (!TextUtils.isEmpty(log.content)) {
                    WritableMap map = new WritableNativeMap();
                    map.putString("content", log.content);
                    //消息时间
                    map.putString("timestamp", TextUtils.isEmpty(log.dateTime) ? "-" : log.dateTime);
                    //会话 ID
                    map.putString("sid", TextUtils.isEmpty(log.sid) ? "" : log.sid);
                    //消息 ID
                    map.putString("mid", String.valueOf(log.mid));
                    //问诊单id
                    map.putString("diagId", TextUtils.isEmpty(log.diagId) ? "" : log.diagId);
                    //病人年龄
                    map.putString("age", TextUtils.isEmpty(log.patientAge) ? "" : log.patientAge);
                    //病人性别
                    map.putString("gender", String.valueOf(log.patientGender));
                    //病人名称
                    map.putString("name", TextUtils.isEmpty(log.patitentName) ? "" : log.patitentName);
                    //病人 id
                    map.putString("patientId", String.valueOf(log.patientId));
                    array.pushMap(map);
                }
            }
        }
        callback.invoke(array);
    }
}
