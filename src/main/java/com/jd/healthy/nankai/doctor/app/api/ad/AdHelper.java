/*
 * Decides whether a fetched advertisement may be shown, and keeps a per-slot record of when and
 * how often it was shown. That record is stored as JSON in the "Ad" draft partition, keyed by the
 * slot key. requestAd maps a slot key to a server ad type, takes the first returned ad, tags it
 * with the slot key and hands it to the callback. isShowAd then loads the stored copy and checks
 * the date window, the play count and the replay interval in that order. A passing ad that is not
 * in the float slot has its counters bumped and saved; float ads are recorded through
 * updateFloatAdDraft instead.
 */
package com.jd.healthy.nankai.doctor.app.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DefaultErrorHandlerSubscriber;
import com.jd.healthy.nankai.doctor.app.util.AppLog;

import rx.Subscription;

import java.util.List;

import jd.cdyjy.inquire.util.JsonUtils;

public abstract class AdHelper {

    /**
     * 开屏广告
     */
    public static final String AD_KEY_START = "AD_KEY_START";

    /**
     * 弹窗广告
     */
    public static final String AD_KEY_DIALOG = "AD_KEY_DIALOG";

    /**
     * 浮窗广告
     */
    public static final String AD_KEY_FLOAT = "AD_KEY_FLOAT";

    private static final String TAG = "AdHelper";

    /**
     * 广告本地缓存分区名
     */
    private static final String DRAFT_MARK = "Ad";

    /**
     * Returns null for an empty key or when nothing is stored under it; otherwise parses the
     * stored JSON back into an AdBean.
     */
    private static AdBean getAdDraft(String key) {
        if (TextUtils.isEmpty(key))
            return null;

        String draftJson = DoctorHelperApplication.openDraftState(DRAFT_MARK).getByStringKey(key);
        if (!TextUtils.isEmpty(draftJson)) {
            return JsonUtils.getInstance().fromJson(draftJson, AdBean.class);
        }
        return null;
    }

    /**
     * An ad without a URL counts as empty, the same as a null ad.
     */
    public static boolean isAdEmpty(AdBean ad) {
        if (ad == null || TextUtils.isEmpty(ad.getUrl())) {
            AppLog.verbose(TAG, "ad is null");
            return true;
        }
        return false;
    }

    /**
     * 广告当前是否处于过期状态（验证播放时间间隔）
     *
     * @return true 过期 false 未过期
     */
    public static Boolean isAdOverPlayPeriod(AdBean newAd, AdBean draftAd) {
        // With no stored copy there is no last showing, so the interval check passes. Example:
        // last shown 1000 ms ago with a period of 5000 gives 1000 < 5000, so it is still too soon
        // and true is returned.
        if (draftAd == null)
            return false;
        long curPlayPeriod = System.currentTimeMillis() - draftAd.getLastPlayDateTime();
        if (curPlayPeriod < newAd.getPlayPeriod()) {
            AppLog.verbose(TAG, "广告 " + newAd.getAdKey() + " 展示间隔小于周期 " + curPlayPeriod + " < " + newAd.getPlayPeriod());
            return true;
        }
        return false;
    }

    /**
     * 广告当前是否处于过期状态（验证播放次数）
     *
     * @return true 过期 false 未过期
     */
    public static Boolean isAdOverPlayTimes(AdBean newAd, AdBean draftAd) {
        // A first showing is blocked only when the allowed count is zero or negative.
        if (draftAd == null)
            return newAd.getPlayTimes() <= 0;
        // Example: shown 3 times with a limit of 3 gives 3 >= 3, so the ad is used up.
        if (draftAd.getHasPlayTimes() >= newAd.getPlayTimes()) {
            AppLog.verbose(TAG, "广告 " + newAd.getAdKey() + " 展示次数已经过量 = " + draftAd.getHasPlayTimes() + ">=" + newAd.getPlayTimes());
            return true;
        }
        return false;
    }

    /**
     * 广告当前是否不在开放的时间段内
     *
     * @return true 过期 false 未过期
     */
    public static Boolean isAdOverTime(AdBean newAd) {
        // Times are epoch milliseconds; the ad passes only when start <= now <= end.
        if (System.currentTimeMillis() < newAd.getStartDateTime() || newAd.getEndDateTime() < System.currentTimeMillis()) {
            AppLog.verbose(TAG, "广告 " + newAd.getAdKey() + " 不在播放的时间区间内 = " + newAd.getStartDateTime() + " - " + newAd.getEndDateTime());
            return true;
        }
        return false;
    }

    /**
     * @return true 可以展示 false 不可以展示
     */
    public static boolean isShowAd(AdBean newAd) {
        if (newAd == null || TextUtils.isEmpty(newAd.getAdKey())) {
            AppLog.verbose(TAG, "广告 null ");
            return false;
        }
        // Looked up by slot key, so each slot keeps one record at a time.
        AdBean draftAd = getAdDraft(newAd.getAdKey());
        // A missing record, one without a key, or one with a different id means a new ad. It is
        // checked without history, and the new ad itself is counted and saved, replacing the old
        // record.
        if (draftAd == null || TextUtils.isEmpty(draftAd.getAdKey()) || newAd.getId() != draftAd.getId()) {
            return verifyAndUpdateAdDraft(newAd, null, newAd);
        } else if (draftAd != null && !TextUtils.isEmpty(draftAd.getAdKey()) && newAd.getId() == draftAd.getId()) {
            return verifyAndUpdateAdDraft(newAd, draftAd, draftAd);
        }
        return false;
    }

    /**
     * 本地缓存网络广告
     *
     * @param ad
     */
    public static void putAdDraft(AdBean ad) {
        // Ads without a slot key are not stored, since the key names the record; an existing
        // record under the key is overwritten.
        if (ad == null || TextUtils.isEmpty(ad.getAdKey()))
            return;
        DoctorHelperApplication.DraftState draftState = DoctorHelperApplication.openDraftState(DRAFT_MARK);
        String draftJson = JsonUtils.getInstance().toJson(ad);
        draftState.putByStringKey(ad.getAdKey(), draftJson);
    }

    /**
     * 移除本地缓存广告
     *
     * @param key
     */
    public static void removeAdDraft(String key) {
        if (TextUtils.isEmpty(key))
            return;
        DoctorHelperApplication.DraftState draftState = DoctorHelperApplication.openDraftState(DRAFT_MARK);
        draftState.removeByKey(key);
    }

    /**
     * Returns null without making a request when adKey is not one of the three slot keys.
     */
    public static Subscription requestAd(Context context, CommonRepository commonRepository, final String adKey, final AdInterface adInterface) {
        String adType = null;
        switch (adKey) {
            case AD_KEY_START:
                adType = "startUpLogoForPrivate";
                break;
            case AD_KEY_DIALOG:
                adType = "indexFloatingWindowForPrivate";
                break;
            case AD_KEY_FLOAT:
                adType = "floatingWindowForPrivate";
                break;
        }
        if (TextUtils.isEmpty(adType)) {
            AppLog.verbose(TAG, "广告请求参数不合法");
            return null;
        }
        // The returned Subscription lets the caller unsubscribe when its screen goes away.
        return commonRepository.getAd(adType)
                .subscribe(new DefaultErrorHandlerSubscriber<List<AdBean>>() {

                    @Override
                    public void onNext(List<AdBean> adBeans) {
                        if (adBeans == null || adBeans.size() == 0) {
                            AppLog.verbose(TAG, "广告请求失败");
                        } else {
                            // Only the first ad is used. It is tagged with the slot key because
                            // isShowAd and the draft store find records by that key.
                            AdBean adBean = adBeans.get(0);
                            adBean.setAdKey(adKey);
                            if (adInterface != null) {
                                adInterface.showAd(adBean);
                            }
                        }
                    }

                    @Override
                    public void onErrorCompleted() {
                        // Failures are only logged; the callback is not told.
                        AppLog.verbose(TAG, "广告请求失败");
                    }
                });
    }

    /**
     * 更新广告信息并本地缓存
     *
     * @param currentAds 当前广告
     */
    private static AdBean updateAdDraft(AdBean currentAds) {
        // Mutates the passed object: stamps now as the last showing and adds one to the shown
        // count, then saves it.
        if (currentAds == null || TextUtils.isEmpty(currentAds.getAdKey()))
            return null;
        currentAds.setLastPlayDateTime(System.currentTimeMillis());
        currentAds.setHasPlayTimes(currentAds.getHasPlayTimes() + 1);
        AdHelper.putAdDraft(currentAds);
        return currentAds;
    }

    /**
     * currentAds must have a non-null key, since that key is compared with the float slot. Float
     * ads are only checked here and are not counted.
     */
    public static boolean verifyAndUpdateAdDraft(AdBean newAd, AdBean draftAd, AdBean currentAds) {
        if (verifyIsShowAd(newAd, draftAd)) {
            if (!currentAds.getAdKey().equals(AD_KEY_FLOAT)) {
                AdHelper.updateAdDraft(currentAds);
            }
            AppLog.verbose(TAG, "广告 " + newAd.getAdKey() + " 展示次数 = " + currentAds.getHasPlayTimes());
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param newAd   当前广告,不能为null
     * @param draftAd 缓存广告,首次播放传null
     * @return true 可以展示 false 不可以展示
     */
    public static Boolean verifyIsShowAd(AdBean newAd, AdBean draftAd) {
        // The first failing check rejects the ad. Only the last two read draftAd, and newAd must
        // be non-null.
        if (AdHelper.isAdOverTime(newAd))
            return false;
        if (AdHelper.isAdOverPlayTimes(newAd, draftAd))
            return false;
        if (AdHelper.isAdOverPlayPeriod(newAd, draftAd))
            return false;
        return true;
    }

    /**
     * Uses the same new-versus-same-id split as isShowAd but skips every check, so it always
     * records a showing. newAd is returned even when it was the stored copy that got updated.
     */
    public static AdBean updateFloatAdDraft(AdBean newAd) {
        AdBean draftAd = getAdDraft(newAd.getAdKey());
        if (draftAd == null || TextUtils.isEmpty(draftAd.getAdKey()) || newAd.getId() != draftAd.getId()) {
            updateAdDraft(newAd);
        } else if (draftAd != null && !TextUtils.isEmpty(draftAd.getAdKey()) && newAd.getId() == draftAd.getId()) {
            updateAdDraft(draftAd);
        }
        return newAd;
    }

    /**
     * In this class, requestAd uses only showAd, passing it the tagged ad.
     */
    public interface AdInterface {
        void showAd(AdBean adBean);

        void closeAd();

        void skipAd();

        void toAdDetail();

        void requestAd(String adType);

        String getAdKey();
    }
}
