package com.jd.healthy.nankai.doctor.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.weltetia.common.jdreactFramework.AbsJDReactExtendHelperCallback;
import com.weltetia.common.jdreactFramework.JDCallback;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.ElderModeHelper;
import com.weltetia.jdreact.plugin.network.OKHttpJDReactHttpSetting;

import java.util.HashMap;

/**
 * Only getJDreactHttpSetting supplies a working object. Every other hook is a no-op or returns
 * null, zero, false or empty, so React callers get no login, toasts, metrics, device ids or
 * location from here.
 */
public class ReactExtendHelperCallback extends AbsJDReactExtendHelperCallback {

    @Override
    public void sendCommonData(String s, String s1) {

    }

    @Override
    public int getEffect(String s) {
        return 0;
    }

    @Override
    public View getLoadingLottieView() {
        return null;
    }

    @Override
    public void recycleLoadingLottieView(View view) {

    }

    @Override
    public int getType(String s) {
        return 0;
    }

    @Override
    public int getSpace(String s) {
        return 0;
    }

    @Override
    public void showErrorRetryView(View.OnClickListener onClickListener, ViewGroup viewGroup) {

    }

    @Override
    public int getCacheMode(String s) {
        return 0;
    }

    @Override
    public boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback) {
        return false;
    }

    @Override
    public ElderModeHelper getElderModeHelper() {
        return null;
    }

    @Override
    public void postException(Exception e, ArrayMap<String, String> arrayMap) {

    }

    @Override
    public void postException(Throwable throwable) {

    }

    @Override
    public void postException(String s) {

    }

    @Override
    public String getNetworkOperatorName(Context context) {
        return null;
    }

    @Override
    public String getNetworkOperator(Context context) {
        return null;
    }

    @Override
    public String getIpAddressFromWifiInfo(Context context) {
        return null;
    }

    @Override
    public String getNetAddressesForIPv4() {
        return null;
    }

    @Override
    public boolean isBeta() {
        return false;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void showShortToast(String s) {

    }

    @Override
    public void showLongToast(String s) {

    }

    @Override
    public String getUnableAnimationKey() {
        return "";
    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent, Context mContext) {
    }

    @Override
    public float getDensity(Context context) {
        // Zero density, width and height are returned as is; any caller scaling or dividing by
        // them gets zero-based results.
        return 0;
    }

    @Override
    public int getScreenWidth() {
        return 0;
    }

    @Override
    public int getScreenHeight() {
        return 0;
    }

    /**
     * Always a two-element array whose elements are both null.
     */
    @Override
    public String[] getLocation() {
        return new String[2];
    }

    @Override
    public DisplayMetrics getDisplayMetricsObject(Context context) {
        return null;
    }

    @Override
    public float getScaledDensity(Context context) {
        return 0;
    }

    @Override
    public String getDisplayMetrics() {
        return null;
    }

    @Override
    public String getAndroidId() {
        return null;
    }

    @Override
    public void requestPermission(Activity activity, HashMap<String, Integer> map, JDCallback jdCallback, JDCallback jdCallback2) {

    }

    @Override
    public String getVirtualHost(String url) {
        return "";
    }

    @Override
    public JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting() {
        return new OKHttpJDReactHttpSetting();
    }

    @Override
    public void jumpWithOpenapp(String s, Context context) {

    }

    @Override
    public Activity getCurrentMyActivity() {
        return null;
    }

    @Override
    public void jumptoWebPage(Context context, String s, Intent intent) {

    }

    @Override
    public void getLocationLatLng(JDReactHelper.AddressCallBack addressCallBack) {

    }
}
