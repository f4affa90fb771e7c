/*
 * One history message entry, with its data and content strings, as parsed into a list by
 * TGetHistoryMsg.parseData.
 */
package jd.cdyjy.jimcore.http.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IepHistoryMsgResult implements Serializable {
    @SerializedName("data")
    @Expose
    public String data;
    @SerializedName("content")
    @Expose
    public String content;
}
