/* Stand-in for the React Native wrapper (see JDReactHelper): the hooks through which the wrapper asks the app for
 * login, toasts, device facts, permissions and its plugin-download HTTP setting. */
package com.weltetia.common.jdreactFramework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;
import com.weltetia.common.jdreactFramework.helper.ElderModeHelper;

import java.util.HashMap;

/** The app's side of the React Native wrapper. */
public abstract class AbsJDReactExtendHelperCallback {
    public abstract void sendCommonData(String s, String s1);

    public abstract int getEffect(String s);

    public abstract View getLoadingLottieView();

    public abstract void recycleLoadingLottieView(View view);

    public abstract int getType(String s);

    public abstract int getSpace(String s);

    public abstract void showErrorRetryView(View.OnClickListener onClickListener, ViewGroup viewGroup);

    public abstract int getCacheMode(String s);

    public abstract boolean launchLogin(Context context, JDReactHelper.JDReactLoginCallback jdReactLoginCallback);

    public abstract ElderModeHelper getElderModeHelper();

    public abstract void postException(Exception e, ArrayMap<String, String> arrayMap);

    public abstract void postException(Throwable throwable);

    public abstract void postException(String s);

    public abstract String getNetworkOperatorName(Context context);

    public abstract String getNetworkOperator(Context context);

    public abstract String getIpAddressFromWifiInfo(Context context);

    public abstract String getNetAddressesForIPv4();

    public abstract boolean isBeta();

    public abstract boolean isDebug();

    public abstract void showShortToast(String s);

    public abstract void showLongToast(String s);

    public abstract String getUnableAnimationKey();

    public abstract void startActivityInFrameWithNoNavigation(Intent intent, Context mContext);

    public abstract float getDensity(Context context);

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract String[] getLocation();

    public abstract DisplayMetrics getDisplayMetricsObject(Context context);

    public abstract float getScaledDensity(Context context);

    public abstract String getDisplayMetrics();

    public abstract String getAndroidId();

    public abstract void requestPermission(Activity activity, HashMap<String, Integer> map, JDCallback jdCallback, JDCallback jdCallback2);

    public abstract String getVirtualHost(String url);

    public abstract JDReactHttpSetting.AbstractJDReactHttpSetting getJDreactHttpSetting();

    public abstract void jumpWithOpenapp(String s, Context context);

    public abstract Activity getCurrentMyActivity();

    public abstract void jumptoWebPage(Context context, String s, Intent intent);

    public abstract void getLocationLatLng(JDReactHelper.AddressCallBack addressCallBack);
}
