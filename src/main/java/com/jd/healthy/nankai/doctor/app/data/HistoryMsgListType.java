/*
 * Gson TypeToken subclass that captures the generic reply type
 * IepBaseResp<ArrayList<IepHistoryMsgResult>>, so a JSON reply can be parsed into it at runtime.
 */
package com.jd.healthy.nankai.doctor.app.data;

import java.util.ArrayList;

import jd.cdyjy.jimcore.http.entities.IepBaseResp;
import jd.cdyjy.jimcore.http.entities.IepHistoryMsgResult;

import com.google.gson.reflect.TypeToken;

class HistoryMsgListType extends TypeToken<IepBaseResp<ArrayList<IepHistoryMsgResult>>> {

    final HistoryMsgRemoteLoader loader;

    HistoryMsgListType(HistoryMsgRemoteLoader loader) {
        this.loader = loader;
    }
}
