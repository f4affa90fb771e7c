/*
 * Settings screen whose click handlers, bound through ButterKnife, open the certification, service
 * terms, about and customer-chat pages, show a security notice dialog, and log out. Logout clears
 * cached doctor data, ends the login session, wipes WebView cookies and restarts at the login
 * screen.
 */
package com.jd.healthy.nankai.doctor.app.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseWhiteToolbarActivity;
import com.weltetia.jdreact.plugin.network.Config;

import jd.cdyjy.inquire.util.QiPaFactory;

import app.doctor.util.PageStats;

public class SettingsActivity extends BaseWhiteToolbarActivity {

  /**
   * Holds the security notice dialog; each click on the security item replaces it with a new
   * instance.
   */
  MaterialDialog authDialog;

  @Override
  protected boolean hasBackNavigation() {
    return true;
  }

  @Override
  public void initContent(@Nullable Bundle savedInstanceState) {
    // Binding here wires the @OnClick methods below to their views; without it, no item reacts to
    // taps.
    ButterKnife.bind(this);
  }

  @OnClick(R.id.settings_certification)
  public void gotoJDCertification() {
    Navigator.openActivityPage(this);

  }

  /**
   * 服务条款
   */
  @OnClick(R.id.settings_fuwutiaokuan)
  public void gotoFuwutiaokuan() {
    Navigator.openServiceTerms(this);

  }

  /**
   * 安全说明
   */
  @OnClick(R.id.settings_anquan)
  public void gotoAuquan() {
    authDialog = CustomDialogs.createConfirmDialog(this, "如需更改密码或手机号，请前往京东主站操作", "", "", "确认", null, new DismissOnClickListener(this));
    authDialog.show();
  }

  /**
   * 关于
   */
  @OnClick(R.id.settings_about)
  public void gotoAbout() {
    Navigator.openAbout(this);
    PageStats.trackEvent(this, "Setting_About");
  }

  /**
   * 联系客服
   */
  @OnClick(R.id.settings_dongdong)
  public void gotoDongdong() {
    Navigator.openDongdongChat(this);
    PageStats.trackEvent(this, "Setting_Contact_Custom");
  }


  /**
   * 退出登录
   */
  @OnClick(R.id.settings_logout)
  public void gotoLogout() {
    try {
      // Both caches are cleared for the current pin, which is read before exitLogin runs.
      DoctorInfoCache.getInstance().setAuditInfo(SettingsActivity.this, ClientUtils.getLoginHelper().getPin(), null);
      DoctorInfoCache.getInstance().setDocInfo(SettingsActivity.this, ClientUtils.getLoginHelper().getPin(), null);
      PageStats.trackEvent(SettingsActivity.this, "Setting_Logout");
      QiPaFactory.sendLogoutMsg();
      // The callback gets this activity. Any exception in these steps skips the rest, including
      // the jump to the login screen, and is only printed.
      ClientUtils.getLoginHelper().exitLogin(new LogoutCallback(SettingsActivity.this));
      Config.setPIN("");
      // createInstance is needed on older platform versions before CookieManager is used. API 21
      // and up use removeAllCookies; older versions use the removeAllCookie call.
      CookieSyncManager.createInstance(SettingsActivity.this);
      CookieManager cookieManager = CookieManager.getInstance();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        cookieManager.removeAllCookies(null);
      } else {
        cookieManager.removeAllCookie();
      }
      ClientUtils.markCookieStale();
      // finishAffinity closes this activity and those below it in the task. The login screen then
      // starts with the CLEAR_TOP and SINGLE_TOP flags.
      finishAffinity();
      Intent intent = new Intent(this, LoginActivity.class);
      intent.setFlags(Intent.
          FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }


  @Override
  protected int getTitleResId() {
    return R.string.title_settings;
  }

  @Override
  @LayoutRes
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

}
