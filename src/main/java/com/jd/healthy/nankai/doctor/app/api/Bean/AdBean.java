/*
 * Holds one advertisement entry that Gson fills from server JSON, with most fields renamed from
 * their server keys. The two image getters turn stored relative paths into full URLs through
 * UriUtils. The getters for play count and play period both parse the same playRule string, read
 * as "count&minutes", so one value drives both. A malformed rule never throws to the caller: each
 * getter logs it and falls back to 0. lastPlayDateTime and hasPlayTimes are read and written only
 * through their accessors here.
 */
package com.jd.healthy.nankai.doctor.app.api.Bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.UriUtils;

import java.io.Serializable;

public class AdBean implements Serializable {
    @Expose
    private String adKey;
    @Expose
    @SerializedName("id")
    private long id;
    @SerializedName("pictureUrl")
    private String img;
    @SerializedName("matchPictureFor21Scale")
    private String img21Scale;
    @SerializedName("pictureJumpUrl")
    private String url;
    @SerializedName("pictureName")
    private String title;
    /**
     * Filled from either the playRule or the dialogShowRule key; getPlayTimes reads the part
     * before "&" and getPlayPeriod reads the part after it.
     */
    @SerializedName(alternate = "dialogShowRule", value = "playRule")
    private String playRule;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("beginTimeLong")
    private long startDateTime;
    @SerializedName("endTimeLong")
    private long endDateTime;
    @Expose
    private long lastPlayDateTime;
    @Expose
    private int hasPlayTimes;

    public String getAdKey() {
        return adKey;
    }

    public long getEndDateTime() {
        return endDateTime;
    }

    public int getHasPlayTimes() {
        return hasPlayTimes;
    }

    public long getId() {
        return id;
    }

    /**
     * 广告图片链接增加图片服务器域名
     */
    public String getImg() {
        // A null or empty path is returned unchanged, so callers get null or "" rather than a bare
        // base URL.
        if (!TextUtils.isEmpty(img)) {
            return UriUtils.prependBaseUrl(img);
        }
        return img;
    }

    public String getImg21Scale() {
        // Same rule as getImg: only a non-empty path gets the base URL prepended.
        if (!TextUtils.isEmpty(img21Scale)) {
            return UriUtils.prependBaseUrl(img21Scale);
        }
        return img21Scale;
    }

    public long getLastPlayDateTime() {
        return lastPlayDateTime;
    }

    /**
     * DESCRIPTION: 轮播间隔
     *
     * @return 播放间隔 毫秒
     */
    public long getPlayPeriod() {
        try {
            if (!TextUtils.isEmpty(playRule)) {
                String[] split = playRule.split("&");
                // A rule with no "&", such as "3", has no interval part, so the period is 0.
                if (split.length < 2) {
                    return 0;
                }
                // The second part is in minutes and becomes milliseconds: "3&15" gives 15 * 60 *
                // 1000 = 900000.
                return Long.valueOf(split[1])
                        * 60 * 1000;
            }
        } catch (NumberFormatException e) {
            // A non-numeric part, such as "3&x", is logged with the raw rule and the method
            // returns 0.
            AppLog.verbose("\u6570\u5b57\u8f6c\u6362\u5f02\u5e38 - " + playRule);
        }
        return 0;
    }

    public String getPlayRule() {
        return playRule;
    }

    /**
     * DESCRIPTION: 轮播次数
     */
    public int getPlayTimes() {
        try {
            if (!TextUtils.isEmpty(playRule)) {
                String[] split = playRule.split("&");
                // The first part is the count: "3&15" gives 3, and "5" alone also works because
                // split returns the whole string as one element.
                return Integer.valueOf(split[0]);
            }
        } catch (NumberFormatException e) {
            // A rule such as "x&15" is logged and yields 0, the same result as an empty rule.
            AppLog.verbose("\u6570\u5b57\u8f6c\u6362\u5f02\u5e38 - " + playRule);
        }
        return 0;
    }

    public long getStartDateTime() {
        return startDateTime;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public void setEndDateTime(long endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setHasPlayTimes(int hasPlayTimes) {
        this.hasPlayTimes = hasPlayTimes;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg21Scale(String img21Scale) {
        this.img21Scale = img21Scale;
    }

    public void setLastPlayDateTime(long lastPlayDateTime) {
        this.lastPlayDateTime = lastPlayDateTime;
    }

    public void setPlayRule(String playRule) {
        this.playRule = playRule;
    }

    public void setStartDateTime(long startDateTime) {
        this.startDateTime = startDateTime;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
