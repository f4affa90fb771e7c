/*
 * Runs the home tab of the doctor app: it shows the doctor's name, consultation counts, the
 * quick-inquiry order badge, a banner and two kinds of ads, and it reacts to the doctor's
 * certification audit. The lifecycle drives the work. onCreate injects the repositories and starts
 * the list and image-host loads. onCreateView binds the views and registers with EventBus.
 * onViewCreated fills the name from the cache, and onActivityCreated requests the banner and ads.
 * onResume and showing the tab run refreshTask, while onPause and hiding the tab stop it.
 * onPageShown starts the audit load, whose result comes back through onAuditLoaded or onAuditError
 * and updates the global DocStateHelper state, which every navigation handler here checks.
 */
package com.jd.healthy.nankai.doctor.app.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.DoctorHelperApplication;
import com.jd.healthy.nankai.doctor.app.MainActivity;
import com.jd.healthy.nankai.doctor.app.Navigator;
import com.jd.healthy.nankai.doctor.app.api.Base.ErrrorCodeHelper;
import com.jd.healthy.nankai.doctor.app.api.Bean.AdBean;
import com.jd.healthy.nankai.doctor.app.api.CertifyRepository;
import com.jd.healthy.nankai.doctor.app.api.CommonRepository;
import com.jd.healthy.nankai.doctor.app.api.DocRepository;
import com.jd.healthy.nankai.doctor.app.api.ad.AdHelper;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDiagNumEntity;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorAuditInfo;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.QualificationDTOEntity;
import com.jd.healthy.nankai.doctor.app.di.component.module.ApiModule;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.data.InquireManager;
import com.jd.healthy.nankai.doctor.app.data.DoctorInfoCache;
import com.jd.healthy.nankai.doctor.app.home.AuditCallback;
import com.jd.healthy.nankai.doctor.app.home.HomeAuditLoader;
import com.jd.healthy.nankai.doctor.app.update.InquireEventListener;
import com.jd.healthy.nankai.doctor.app.update.UpdateHelper;
import com.jd.healthy.nankai.doctor.app.login.LoginActivity;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.ui.BaseToolbarFragment;
import com.jd.healthy.nankai.doctor.app.ui.view.DocStateCustomRelativeLayout;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.AppPreferences;
import com.jd.healthy.nankai.doctor.app.util.ClickUtils;
import com.jd.healthy.nankai.doctor.app.util.SharedPrefUtils;
import com.jd.healthy.nankai.doctor.app.util.ToastUtils;
import com.jd.healthy.nankai.doctor.app.util.event.InquireMessage;
import com.jd.healthy.nankai.doctor.app.widgets.Banner;
import com.jd.healthy.nankai.doctor.app.widgets.CenterTitleToolbar;

import app.doctor.util.PageStats;
import app.image.ImageLoader;
import app.support.toolkit.base.core.executor.ExecutorManager;
import jd.cdyjy.inquire.util.DensityUtil;
import de.greenrobot.event.EventBus;
import rx.Subscription;
import jd.cdyjy.inquire.ui.ChattingViewCallback;
import jd.cdyjy.inquire.ui.UiBaseHelper;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jd.cdyjy.jimcore.core.utils.ImageUtils;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;

/**
 * Acts as four callback targets at once. It gets chat-view events (handleIntent and handleResult
 * reload the unread count), inquire start and finish events (update checks), audit results from
 * HomeAuditLoader, and float-ad results from AdHelper.
 */
public class HomeFragment extends BaseToolbarFragment implements ChattingViewCallback,
    InquireEventListener,
    AuditCallback, AdHelper.AdInterface {

  /**
   * Global preference that holds the state index saved the first time a "passed" dialog is shown;
   * while it still reads the default -1, a passed dialog may appear.
   */
  private static final String QUALIFY_DONE_DIALOG_KEY = "KEY_STATE_QUALIFY_DONE_DIALOG";

  /**
   * Global preference rewritten on every handleAuditInfo call with that call's state index (or
   * -1), so the next call can tell whether the rejection state is new.
   */
  private static final String QUALIFY_DONE_DIALOG_2_KEY = "KEY_STATE_QUALIFY_DONE_DIALOG_2";

  /**
   * Shared preference set to true once the user taps the quick-inquiry entry while its "new"
   * marker is visible; the marker is shown only while this reads false.
   */
  private static final String SHOW_QUICK_INQUIRY_NEW_FLAG_KEY =
      "KEY_SHOW_QUICK_INQUIRY_NEW_FLAG";

  private static final int REFRESH_DELAY_MS = 5000;
  @BindView(R.id.base_toolbar)
  CenterTitleToolbar toolbar;
  @BindView(R.id.home_doc_state_tips)
  DocStateCustomRelativeLayout docStateView;
  /**
   * Each dialog field is built lazily. unboundDialog is built once and reused, while stateDialog
   * is replaced by showStateDialog unless the current one is still showing.
   */
  MaterialDialog qualifyDialog;
  MaterialDialog stateDialog;
  MaterialDialog unboundDialog;
  @BindView(R.id.home_doc_tod_inquiry_num)
  TextView todayDiagNumView;
  @BindView(R.id.home_doc_sum_inquiry_num)
  TextView totalDiagNumView;
  @BindView(R.id.home_doc_need_inquiry_tv)
  TextView needInquiryNumView;
  @BindView(R.id.home_doc_need_reply_tv)
  TextView needReplyNumView;
  @BindView(R.id.home_banner)
  Banner banner;
  @BindView(R.id.home_doc_name)
  TextView doctorNameView;
  @BindView(R.id.ad_iv)
  ImageView adIv;
  @BindView(R.id.close_iv)
  ImageView closeIv;
  @BindView(R.id.ad_float_view)
  View floatAdView;
  @Inject
  CommonRepository commonRepository;
  @Inject
  CertifyRepository certifyRepository;
  @Inject
  DocRepository docRepository;
  @BindView(R.id.home_quick_inquiry_new_flag)
  ImageView mQuickInquiryNewFragView;
  @BindView(R.id.home_quick_inquiry_order_count_arrow)
  ImageView mQuickInquiryOrderCountArrow;
  @BindView(R.id.home_quick_inquiry_order_count)
  TextView mQuickInquiryOrderCountView;
  @BindView(R.id.home_quick_inquiry_order_text)
  TextView mQuickInquiryOrderTextView;
  /**
   * Created on the main looper in onCreate; stopRefresh removes any pending refreshTask post from
   * it.
   */
  Handler handler;
  /**
   * stopRefresh unsubscribes and clears this so no refresh result arrives while the page is hidden
   * or paused.
   */
  Subscription subscription;
  private UiBaseHelper uiHelper;
  /**
   * Seeded from the per-pin cache in onViewCreated and replaced only when onAuditLoaded receives
   * non-null audit info.
   */
  private HomeDoctorAuditInfo auditInfo;
  /**
   * The float ad last passed to showAd; closeAd records it as dismissed and toAdDetail opens it.
   */
  private AdBean currentAd;
  /**
   * Run directly by runRefreshTask on resume and when the tab is shown, and removed from handler
   * by stopRefresh.
   */
  Runnable refreshTask = new RefreshDiagNumTask(this);
  /**
   * Last counts given to showDiagNum; loadUnreadCount does nothing while this is null, and
   * updateMainUnreadCount treats null as zero pending consultations.
   */
  HomeDiagNumEntity diagNumEntity;
  AdBean pendingAd;

  private void showNotBoundDialog() {
    // The dialog is built on first use and kept, so later calls only show it again.
    if (unboundDialog == null) {
      unboundDialog = CustomDialogs.createConfirmDialog(getActivity(),
          "",
          "您还没有绑定手机号，请前往京东商城进行绑定",
          "",
          "返回登录", null, new ConfirmDialogClickListener(this));
      // Not cancelable, so back press and outside taps do not dismiss it; only its button listener
      // can act.
      unboundDialog.setCancelable(false);
    }
    unboundDialog.show();
  }

  /**
   * Unread counting waits until showDiagNum has stored counts. It is triggered from showDiagNum,
   * handleIntent and handleResult, and runs UnreadCountTask through ExecutorManager.
   */
  private void loadUnreadCount() {
    if (null != diagNumEntity) {
      ExecutorManager.execute(new UnreadCountTask(this));
    }
  }


  final void ignoreAuditNotice() {
    // Subscribed directly rather than through addSubscription, so this request is not tracked with
    // the fragment's other subscriptions.
    docRepository.ignore().subscribe(new BooleanResultSubscriber(this));
  }

  final void disableDocStateClose() {
    docStateView.setClosable(false);
  }

  private void addDongdongButton() {
    // Builds a 45dp square toolbar button at the end edge with 13dp padding on each side, leaving
    // a 19dp icon area (45 - 2 × 13), plus a 5dp end margin.
    ImageView imageView = new ImageView(getContext());
    imageView.setImageResource(R.drawable.ic_dongdong);
    imageView.setPadding(DensityUtil.dip2px(getContext(), 13.0F),
        DensityUtil.dip2px(getContext(), 13.0F),
        DensityUtil.dip2px(getContext(), 13.0F),
        DensityUtil.dip2px(getContext(), 13.0F));
    Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(
        DensityUtil.dip2px(getContext(), 45.0F),
        DensityUtil.dip2px(getContext(), 45.0F),
        Gravity.END);
    layoutParams.setMarginEnd(DensityUtil.dip2px(getContext(), 5.0F));
    toolbar.addView(imageView, layoutParams);
    imageView.setOnClickListener(new ReloadClickListener(this));
  }

  /**
   * Order matters. The server logout is requested first, then cookies are cleared, then the local
   * online state is cleared, and only then is the task finished and the login screen started.
   */
  final void logout() {
    ClientUtils.getLoginHelper().exitLogin(
        new LoginErrorCallback(this));
    // CookieSyncManager is created for older platforms where CookieManager needs it before use.
    CookieSyncManager.createInstance(getActivity());
    CookieManager cookieManager = CookieManager.getInstance();
    // API 21 and above use removeAllCookies with no callback; older versions use the deprecated
    // synchronous removeAllCookie.
    if (Build.VERSION.SDK_INT >= 21) {
      cookieManager.removeAllCookies(null);
    } else {
      cookieManager.removeAllCookie();
    }
    ClientUtils.getLoginHelper().clearLocalOnlineState();
    getActivity().finishAffinity();

    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity instance at the top of the stack
    // instead of stacking a new one.
    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(loginIntent);
  }

  /**
   * Called from onPause and when the tab is hidden. It cancels both the in-flight request and any
   * delayed post so counts stop refreshing off screen.
   */
  private void stopRefresh() {
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }

    handler.removeCallbacks(refreshTask);
  }



  /**
   * 资质问题弹窗.
   */
  void showQualificationReject(List<QualificationDTOEntity> qualificationDTO) {
    // Null or empty input returns without touching qualifyDialog.
    if (qualificationDTO == null || qualificationDTO.size() == 0) {
      return;
    }
    StringBuilder builder = new StringBuilder();
    // Only entries whose auditStatus is 2 add their rejectReason, each followed by a newline. For
    // reasons "A" (status 2), "B" (status 1) and "C" (status 2), the message is "A\nC\n" plus the
    // suffix; if no entry matches, no dialog is built.
    for (QualificationDTOEntity entity : qualificationDTO) {
      if (entity.auditStatus == 2) {
        builder.append(entity.rejectReason);
        builder.append("\n");
      }
    }
    if (!TextUtils.isEmpty(builder.toString())) {
      qualifyDialog = CustomDialogs.createConfirmDialog(
          getActivity(),
          "个人信息审核未通过",
          builder.toString() + " 请再次进入个人信息页进行修改",
          "不再提醒", "前往修改",
          new DismissDialogClickListener(this),
          new ContactServiceClickListener(this));

      qualifyDialog.show();
    }
  }

  private void checkAuditUnpass() {
    // The result goes to QualificationSubscriber through addSubscription so it is tracked with the
    // fragment's other requests.
    addSubscription(docRepository.getAuditUnpass()
        .subscribe(new QualificationSubscriber(this)));
  }

  private void setAuditInfo(HomeDoctorAuditInfo homeDoctorAuditInfo) {
    this.auditInfo = homeDoctorAuditInfo;
  }

  private void loadDoctorInfo() {
    docRepository.getDoctorInfoByPinPri().subscribe(new DoctorInfoSubscriber(this));
  }

  private void loadImgDomainConfig() {
    // The picture host in ImageUtils is reset before the replacement config is fetched;
    // ImageHostSubscriber receives the fetched config.
    ImageUtils.resetPicHost();
    addSubscription(commonRepository.getImgDomainReplaceConfig()
        .subscribe(new ImageHostSubscriber(this)));
  }

  private void loadHomeBanner() {
    addSubscription(commonRepository.getHomeBanner().subscribe(new HomeBannerSubscriber(this)));
  }

  /**
   * 设置医生姓名.
   */
  void setDoctorName(HomeDoctorInfo homeDoctorInfo) {
    // A null info or an empty name falls back to the welcome text. Otherwise the template gets the
    // name and the title, with a missing title replaced by an empty string, so name "Li" with no
    // title yields the template filled with ("Li", "").
    if (homeDoctorInfo != null) {
      if (!TextUtils.isEmpty(homeDoctorInfo.doctorName)) {
        String titleName = TextUtils.isEmpty(homeDoctorInfo.doctorTitleName)
            ? "" : homeDoctorInfo.doctorTitleName;
        doctorNameView.setText(getString(R.string.home_doctor_appellation_template,
            homeDoctorInfo.doctorName, titleName));
      } else {
        doctorNameView.setText(R.string.app_home_welcome);
      }
    } else {
      doctorNameView.setText(R.string.app_home_welcome);
    }
  }

  /**
   * Same fallback rules as setDoctorName but reads the cached DocInfoEntity fields name and
   * titleName; used in onViewCreated before network data arrives.
   */
  private void setDoctorNameByDocInfo(DocInfoEntity docInfo) {
    if (docInfo != null) {
      if (!TextUtils.isEmpty(docInfo.name)) {
        String titleName = TextUtils.isEmpty(docInfo.titleName) ? "" : docInfo.titleName;
        doctorNameView.setText(getString(R.string.home_doctor_appellation_template,
            docInfo.name, titleName));
      } else {
        doctorNameView.setText(R.string.app_home_welcome);
      }
    } else {
      doctorNameView.setText(R.string.app_home_welcome);
    }
  }


  void updateOrderCount(long unReceiveCount) {
    int doctorState = DocStateHelper.getState();
    // The doctor counts as authenticated when the global state index lies in the inclusive range
    // DONE_NOT_NOT to DONE_FAILED_FAILED, the same range the tap handlers check.
    boolean authed = doctorState >= DocState.DONE_NOT_NOT.index && doctorState <=
        DocState.DONE_FAILED_FAILED.index;

    // For example, authenticated with 150 orders gives a blue arrow, a visible badge "99+" and the
    // waiting-orders text. Authenticated with 0 hides the badge and greys the arrow.
    // Unauthenticated with 5 also hides the badge and shows the not-certified text.
    boolean enabled = authed && unReceiveCount > 0;
    String count = unReceiveCount > 99 ? "99+" : String.valueOf(unReceiveCount);
    String text = authed ? (unReceiveCount > 0 ? "单待抢" : "暂无新单") : "暂未认证";

    mQuickInquiryOrderCountArrow.setImageResource(enabled ? R.drawable.ic_home_blue_right_big_arrow
      : R.drawable.ic_home_gray_right_big_arrow);
    mQuickInquiryOrderTextView.setEnabled(enabled);
    mQuickInquiryOrderTextView.setText(text);
    mQuickInquiryOrderCountView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    mQuickInquiryOrderCountView.setText(count);
  }

  void showDiagNum(HomeDiagNumEntity diagNum) {
    // Stored even when null, so a null result stops later loadUnreadCount calls until new counts
    // arrive.
    diagNumEntity = diagNum;
    if (diagNum != null) {
      todayDiagNumView.setText(String.valueOf(diagNum.todayDiagNum));
      totalDiagNumView.setText(String.valueOf(diagNum.totalDiagNum));
      needInquiryNumView.setText(String.valueOf(diagNum.unDiagNum));
      loadUnreadCount();
    }
  }

  private void updateMainUnreadCount(int unreadCount) {
    // The main tab badge shows pending consultations plus chat unread; unDiagNum 3 and unreadCount
    // 4 give 7. The update is skipped when the host is not MainActivity.
    long unDiagNum = diagNumEntity != null ? diagNumEntity.unDiagNum : 0L;
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).updateInquiryUnread(unDiagNum + unreadCount);
    }
  }

  private void handleAuditInfo(HomeDoctorAuditInfo homeDoctorAuditInfo) {
    // Stays -1 for states that need no dialog; otherwise it holds the state index recorded in the
    // preferences below. The three DONE_* "not yet opened" states all record DONE_NOT_NOT.
    int ignoreInEnd = -1;
    // Reads the global state set by onAuditLoaded, not the audit info passed in, so the state must
    // be updated before this is called.
    switch (DocStateHelper.convertState(DocStateHelper.getState())) {
      case DONE_NOT_NOT:
      case DONE_ING_NOT:
      case DONE_DONE_NOT: // 已完成资质认证
        showStateDialog(getString(R.string.app_congratulate_pass), "您可立即开通问诊服务",
            "取消", "去开通", null,
            new OpenInquiryClickListener(this));

        ignoreInEnd = DocState.DONE_NOT_NOT.index;
        break;
      case DONE_NOT_DONE:// 互联网审核通过
        showStateDialog(getString(R.string.app_congratulate_pass), "立即进行在线执医认证，获得开方权限",
            "取消", "去认证", null,
            new GoCertifyClickListener(this));
        ignoreInEnd = DocState.DONE_NOT_DONE.index;
        break;
      case DONE_ING_DONE:// 在线执医认证通过
        showStateDialog(getString(R.string.app_congratulate_pass), "", "",
            "知道了",
            null,
            new KnowPassClickListener(this));
        ignoreInEnd = DocState.DONE_ING_DONE.index;
        break;
      case DONE_DONE_DONE:// 互联网请求审核通过与在线执医审核通过
        showStateDialog(getString(R.string.app_congratulate_pass_both), "您可以开始提供服务了", "",
            "知道了",
            null,
            new KnowBothPassClickListener(this));
        ignoreInEnd = DocState.DONE_DONE_DONE.index;
        break;
      case DONE_FAILED_NOT: // 互联网请求审核未通过
        showStateDialog(getString(R.string.app_online_reject),
            "请修改您的材料重新进行认证",
            "取消", "去认证", null,
            new RecertifyClickListener(this));
        ignoreInEnd = DocState.DONE_FAILED_NOT.index;
        break;
      // Any other state closes a leftover state dialog and leaves ignoreInEnd at -1.
      default:
        if (stateDialog != null) {
          stateDialog.dismiss();
        }
    }
    // Both preferences are read before QUALIFY_DONE_DIALOG_2_KEY is overwritten, so the comparison
    // below uses the previous call's value.
    int originPendingFinal = AppPreferences.getGlobalPreferences(getContext()).getInt(
        QUALIFY_DONE_DIALOG_KEY,
        -1);

    int originPendingFinal2 = AppPreferences.getGlobalPreferences(getContext()).getInt(
        QUALIFY_DONE_DIALOG_2_KEY,
        -1);

    AppPreferences.getGlobalPreferences(getContext()).edit()
        .putInt(QUALIFY_DONE_DIALOG_2_KEY, ignoreInEnd).apply();

    // 未通过的提示在状态变化时弹出，通过的提示只弹出一次
    if (ignoreInEnd != originPendingFinal2 && ignoreInEnd == DocState.DONE_FAILED_NOT.index) {
      if (null != this.stateDialog) {
        this.stateDialog.show();
      }
    } else {
      if (originPendingFinal == -1
          && (ignoreInEnd == DocState.DONE_NOT_NOT.index
          || ignoreInEnd == DocState.DONE_NOT_DONE.index
          || ignoreInEnd == DocState.DONE_ING_DONE.index
          || ignoreInEnd == DocState.DONE_DONE_DONE.index)) {
        // 弹窗
        if (null != this.stateDialog) {
          this.stateDialog.show();
        }
        saveQualifyDoneState(ignoreInEnd);
      }
    }

  }

  /**
   * Writes the index asynchronously with apply; once set, it blocks every later pass dialog.
   */
  private void saveQualifyDoneState(int doneState) {
    AppPreferences.getGlobalPreferences(getContext()).edit()
        .putInt(QUALIFY_DONE_DIALOG_KEY, doneState)
        .apply();
  }

  /**
   * 显示状态弹窗.
   *
   * @param title        标题
   * @param msg          内容
   * @param negative     取消文本描述
   * @param positive     确定文本描述
   * @param leftListener 取消回调，为空时使用默认回调
   * @param listener     确定回调
   */
  private void showStateDialog(String title, String msg, String negative, String positive,
      View.OnClickListener
          leftListener,
      View.OnClickListener listener) {
    // Only builds the dialog; callers decide whether to show it. If one is already showing, it is
    // kept and the new texts and listeners are dropped.
    if (stateDialog != null && stateDialog.isShowing()) {
      return;
    }

    if (leftListener == null) {
      // A null left listener gets a listener that dismisses the state dialog.
      leftListener = new DismissStateDialogClickListener(this);
    }
    stateDialog = CustomDialogs
        .createConfirmDialog(getActivity(),
            title,
            msg,
            negative, positive,
            leftListener,
            listener);
    stateDialog.setCancelable(true);
  }

  @Override
  @OnClick(R.id.close_iv)
  public void closeAd() {
    // Hides the float ad and passes currentAd to AdHelper so the dismissal is recorded.
    floatAdView.setVisibility(View.GONE);
    AdHelper.updateFloatAdDraft(currentAd);
  }

  @OnClick(R.id.home_doc_need_inquiry_tv)
  public void gotoNeedInquiry() {
    // Opens main tab 0 only in the authenticated state range; otherwise DocStateHelper shows a
    // dialog for the current state. The event is tracked in both cases.
    int doctorState = DocStateHelper.getState();
    // 认证通过的状态才可进入
    if (doctorState >= DocState.DONE_NOT_NOT.index
        && doctorState <= DocState.DONE_FAILED_FAILED.index) {
      Navigator.startMainTabByPos(getActivity(), 0);
    } else {
      DocStateHelper.showDialogByState(getActivity(), doctorState);
    }
    PageStats.trackEvent(getActivity(), "HomePage_Lijichuli");
  }

  @OnClick(2131296720)
  public void gotoNeedReply() {
    // Same gate as gotoNeedInquiry but opens main tab 1.
    int doctorState = DocStateHelper.getState();
    // 认证通过的状态才可进入
    if (doctorState >= DocState.DONE_NOT_NOT.index
        && doctorState <= DocState.DONE_FAILED_FAILED.index) {
      Navigator.startMainTabByPos(getActivity(), 1);
    } else {
      DocStateHelper.showDialogByState(getActivity(), doctorState);
    }
    PageStats.trackEvent(getActivity(), "HomePage_mashanghuifu");
  }

  /**
   * 前往快速问诊界面.
   */
  @OnClick(R.id.home_quick_inquiry_order_count_container)
  protected void gotoQuickInquiry() {
    // The first tap while the marker is visible hides it and stores true, so onActivityCreated
    // will not show it again.
    if (mQuickInquiryNewFragView.getVisibility() == View.VISIBLE) {
      mQuickInquiryNewFragView.setVisibility(View.GONE);
      SharedPrefUtils.putBoolean(getContext(), SHOW_QUICK_INQUIRY_NEW_FLAG_KEY, true);
    }
    // After clearing the marker, the same authenticated range gates opening the quick-inquiry
    // list.
    int doctorState = DocStateHelper.getState();
    // 认证通过的状态才可进入
    if (doctorState >= DocState.DONE_NOT_NOT.index
        && doctorState <= DocState.DONE_FAILED_FAILED.index) {
      Navigator.openQuickInquiryList(getContext());
    } else {
      DocStateHelper.showDialogByState(getActivity(), doctorState);
    }
    PageStats.trackEvent(getActivity(), "HomePage_QuickAskHallClick");
  }

  @Override
  protected void onPageShown() {
    // Starts the audit load through onFinished, then reloads the doctor info; the audit result
    // arrives later through onAuditLoaded or onAuditError.
    onFinished();
    loadDoctorInfo();
  }

  /**
   * 打开咚咚.
   */
  public void openDoctorAssistant() {
    Navigator.openDongdongChat(getActivity());
    PageStats.trackEvent(getActivity(), "HomePage_Doctor_Assistent");
  }

  private void runRefreshTask() {
    // Runs the task immediately on the calling thread rather than posting it to handler.
    refreshTask.run();
  }


  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // Views are bound by onCreateView before this runs, so the quick-inquiry views can be touched
    // here.
    super.onActivityCreated(savedInstanceState);
    //加载首页轮播
    loadHomeBanner();
    requestDialogAd();
    loadFloatAd();
    if (!SharedPrefUtils.getBoolean(getContext(), SHOW_QUICK_INQUIRY_NEW_FLAG_KEY)) {
      mQuickInquiryNewFragView.setVisibility(View.VISIBLE);
    }
    // Starts the order badge from a zero count, which shows the greyed or not-certified text until
    // real data arrives.
    updateOrderCount(0L);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first, since loadImgDomainConfig and every later request use the
    // injected repositories.
    DoctorHelperApplication.getAppComponent()
        .plus(new ApiModule())
        .inject(this);

    uiHelper = new UiBaseHelper(getActivity(), this, true);

    // Created here so stopRefresh, reached from onPause, always has a handler to clear.
    handler = new Handler(Looper.getMainLooper());
    InquireManager.loadInquireList();
    // 拉取域名替换配置
    loadImgDomainConfig();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    ButterKnife.bind(this, view);
    // onCreateView can run again for the same fragment, and registration is removed only in
    // onDestroy, so the check avoids a second registration. Sticky registration also delivers the
    // last sticky event at once.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().registerSticky(this);
    }
    return view;
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreateView; uiHelper is released here and nulled so it is
    // not destroyed twice.
    EventBus.getDefault().unregister(this);
    if (uiHelper != null) {
      uiHelper.destroy();
      uiHelper = null;
    }
  }

  @Override
  public void onEvent(InquireMessage message) {
    //显示消息推送的通知
    UpdateHelper.showNotification(getActivity(), getActivity(), message.getTitle(),
        message.getContent());
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    AppLog.debug("Tod",
        String.format(Locale.CHINA, "-----***  on Hidden Changed : Value is %s ***--------",
            hidden ? "hidden" : "Visiable"));

    // Hiding and showing through fragment transactions do not call onPause or onResume, so this
    // mirrors them to stop or restart refreshing.
    if (hidden) {
      stopRefresh();

    } else {
      runRefreshTask();
    }
  }

  @OnClick(R.id.home_my_comment_container)
  public void onMyIncome() {
    // Rapid repeated taps are ignored; otherwise the hospital config request result goes to
    // RemoteConsultationSubscriber.
    if (ClickUtils.isFastDoubleClick()) {
      return;
    }
    addSubscription(commonRepository
            .getHospitalConfig()
            .subscribe(new RemoteConsultationSubscriber(this)));
  }


  @OnClick(R.id.my_qr_code_iv)
  public void onMyQRCode() {
    Navigator.openMyQrcode(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    stopRefresh();
  }

  @OnClick(R.id.home_prescription_manage_container)
  public void onPrescription() {
    // 跳转处方单管理
    Navigator.openPrescriptionManage(getActivity());
  }

  @OnClick(R.id.home_price_container)
  public void onPriceClick() {
    Navigator.openPatientsEvaluation(getActivity());
    PageStats.trackEvent(getActivity(), "Mine_Comment");
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean allowed = false;
    // Delegates the storage permission result, with commonRepository, to UpdateHelper.
    UpdateHelper
            .handleStoragePermissionResult(getActivity(), commonRepository, allowed,
                    requestCode, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    runRefreshTask();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stops the helper created in onCreate; it is destroyed later in onDestroy.
    uiHelper.stop();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    banner.setIndicatorImg(R.drawable.home_banner_indicator);
    ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
    // The banner height is set only when the banner sits in a ConstraintLayout; other parents keep
    // the height from the layout.
    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
      params.height = (int) Banner.getBannerHeight(getContext());
      banner.setLayoutParams(params);
    }
    Banner.getBannerHeight(getContext());

    // Cached data for the logged-in pin fills the audit info and name before any network result
    // arrives.
    auditInfo = DoctorInfoCache.getInstance()
        .getAuditInfo(getContext(), ClientUtils.getLoginHelper().getPin());

    setDoctorNameByDocInfo(DoctorInfoCache.getInstance()
        .getDocInfo(getContext(), ClientUtils.getLoginHelper().getPin()));

    //初始化获得免登录的Token
    ClientUtils.requestJumpToken(getActivity().getApplication());
  }

  @Override
  protected boolean isTrackingEnabled() {
    return true;
  }

  @Override
  protected CenterTitleToolbar getToolbarView() {
    return toolbar;
  }

  @Override
  protected int getTitleResId() {
    return R.string.app_main_tab_home;
  }

  @Override
  public void onInquireStarted() {
    // Inquiry start runs the update check with its dialog variant; inquiry finish runs the plain
    // check.
    UpdateHelper
            .checkUpdateWithDialog(getActivity(), commonRepository, false);
  }

  @Override
  public void onInquireFinished() {
    UpdateHelper.checkUpdate(getActivity(), commonRepository, false);
  }

  @Override
  public void onFinished() {
    // 查询审核信息
    addSubscription(HomeAuditLoader.loadAuditInfo(certifyRepository, getActivity(), this));
  }

  @Override
  public void refresh() {

  }

  @Override
  public void onMessageReceived(BaseMessage baseMessage) {

  }

  @Override
  public void sendMessage(BaseMessage baseMessage) {

  }

  @Override
  public void handleIntent(Intent intent) {
    // Only the "update_inquiring_count" key reloads the unread count; other keys are ignored.
    String msgKey = intent.getStringExtra("key");
    if (msgKey.equals("update_inquiring_count")) {
      // 更新问诊数量
      loadUnreadCount();
    }
  }

  @Override
  public void handleResult(int requestCode, Object op1, Object op2) {
    // Both request codes trigger the same unread reload.
    if (1164 == requestCode) {
      // 更新问诊数量
      loadUnreadCount();
    } else if (1165 == requestCode) {
      loadUnreadCount();
    }
  }

  @Override
  public void onAuditLoaded(HomeDoctorAuditInfo homeDoctorAuditInfo, Context context) {
    // No audit info resets the global state to NOT_NOT_NOT and keeps the previous auditInfo;
    // otherwise the state comes from converting the info, which is also stored.
    if (homeDoctorAuditInfo == null) {
      DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
    } else {
      // 基于当前审核信息更新状态
      DocStateHelper.updateState(DocStateHelper.convertState(homeDoctorAuditInfo).index);
      setAuditInfo(homeDoctorAuditInfo);
    }
    // The state tip is made non-closable, and then handleAuditInfo reads the state just written.
    disableDocStateClose();
    handleAuditInfo(homeDoctorAuditInfo);
  }

  @Override
  public void onAuditError(String code, Context context) {
    // Only three error codes are handled. An unsupported operation resets the state without any
    // dialog; every other code is ignored.
    switch (ErrrorCodeHelper.convertCodeEnum(code)) {
      case NOT_BOUND_WITH_VALID_CELL_PHONE_NUMBER:
        // 未绑定有效手机号
        showNotBoundDialog();
        break;
      case UNSUPPORT_OPERATION:
        DocStateHelper.updateState(DocState.NOT_NOT_NOT.index);
        disableDocStateClose();
        break;
      case LOGIN_INFORMATION_EXPIRED:
        // 登录信息问题
        ToastUtils.showToast(getActivity(), "登录信息过期，请重新登录");
        // 退出登录
        Navigator.logoutToLogin(getActivity());
        break;
      default:

        break;
    }
  }

  void showAdImage(AdBean adBean) {
    // Ads that AdHelper rejects, ads with no image, and a detached fragment (null context) all
    // stop here; otherwise the image is preloaded and AdImageLoadCallback receives the result with
    // the ad.
    if (!AdHelper.isShowAd(adBean)) {
      return;
    }
    if (adBean == null || TextUtils.isEmpty(adBean.getImg())) {
      return;
    }
    Context context = getContext();
    if (context == null) {
      return;
    }
    ImageLoader.getInstance().preload(context, adBean.getImg(),
        new AdImageLoadCallback(this, adBean));
  }

  private void requestDialogAd() {
    // The dialog ad uses its own key and DialogAdCallback, separate from the float ad that reports
    // back to this fragment.
    addSubscription(AdHelper.requestAd(getContext(), commonRepository, "AD_KEY_DIALOG",
        new DialogAdCallback(this)));
  }

  @Override
  public String getAdKey() {
    return "AD_KEY_FLOAT";
  }

  @Override
  public void requestAd(String adKey) {
    // Passes this fragment as the AdInterface, so the result comes back through showAd or skipAd.
    addSubscription(AdHelper.requestAd(getContext(), commonRepository, adKey, this));
  }

  private void loadFloatAd() {
    requestAd(getAdKey());
  }

  @Override
  public void showAd(AdBean adBean) {
    if (!AdHelper.isShowAd(adBean)) {
      return;
    }
    // Stored before the view is shown so closeAd and toAdDetail act on the ad now displayed; the
    // show is tracked with the ad's subtitle.
    currentAd = adBean;
    floatAdView.setVisibility(View.VISIBLE);
    ImageLoader.getInstance().load(adIv, currentAd.getImg());
    PageStats.trackEventWithTitle(getContext().getApplicationContext(), "HomePage_FloatIcon_Show",
        adBean.getSubTitle());
  }

  @Override
  public void skipAd() {

  }

  @Override
  @OnClick(R.id.ad_float_view)
  public void toAdDetail() {
    // Taps are ignored when AdHelper considers currentAd empty; otherwise the ad page opens and
    // the click is tracked with its title.
    if (AdHelper.isAdEmpty(currentAd)) {
      return;
    }
    Navigator.openAdWebView(getActivity(), currentAd);
    PageStats.trackEventWithTitle(getContext().getApplicationContext(), "HomePage_FloatIcon_Click",
        currentAd.getTitle());
  }
}
