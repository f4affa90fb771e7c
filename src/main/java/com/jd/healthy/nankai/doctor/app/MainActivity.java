package com.jd.healthy.nankai.doctor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.api.Bean.InquireBean;
import com.jd.healthy.nankai.doctor.app.api.home.DocState;
import com.jd.healthy.nankai.doctor.app.api.home.DocStateHelper;
import com.jd.healthy.nankai.doctor.app.dialog.CustomDialogs;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.util.AppLog;
import com.jd.healthy.nankai.doctor.app.util.StatusBarHelper;
import com.jd.healthy.nankai.doctor.app.util.event.InquireEventType;
import com.jd.healthy.nankai.doctor.app.util.event.ModeEvent;
import com.jd.healthy.nankai.doctor.app.util.event.PositionEvent;
import com.jd.healthy.nankai.doctor.app.ui.BaseAppCompatActivity;
import com.jd.healthy.nankai.doctor.app.ui.home.fragment.HomeFragment;
import com.jd.healthy.nankai.doctor.app.ui.inquiry.activity.ChattingActivity;
import com.jd.healthy.nankai.doctor.app.ui.mine.fragment.MineFragment;
import com.jd.healthy.nankai.doctor.app.ui.patient.fragment.PatientManagerFragment;
import com.jd.healthy.nankai.doctor.app.widgets.MainFragmentTabHost;
import com.weltetia.common.jdreactFramework.download.ReactNativeUpdate;

import java.io.Serializable;

import de.greenrobot.event.EventBus;
import jd.cdyjy.inquire.broadcast.InquireBroadcasts;
import jd.cdyjy.inquire.ui.FragmentInquirePages;
import jd.cdyjy.inquire.util.IMUtils;

/**
 * 软件主界面Activity
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener {

    public static final String HOME_TAG = "home";
    public static final String DISCOVERY_TAG = "discovery";
    public static final String USER_TAG = "user";
    public static final String PATIENT_TAG = "patient";
    public static final String TAB_ID_KEY = "tabId";

    /**
     * These indices must match the order in which setupTabs adds the tabs (HOME, INQUIRY, MINE,
     * PATIENT), because setCurrentTab takes a position. They are also the values accepted for the
     * TAB_ID_KEY intent extra.
     */
    public static final int TAB_HOME_INDEX = 0;
    public static final int TAB_INQUIRY_INDEX = 1;
    public static final int TAB_MINE_INDEX = 2;
    public static final int TAB_PATIENT_INDEX = 3;

    public static final String TO_CHARTING_KEY = "to_charting";
    public static final String INQUIRY_BEAN_KEY = "inquiry_bean";
    private void isDestroyedCompat() {
    }
    @BindView(R.id.main_tab_home_rt)
    RadioButton homeRadio;
    @BindView(R.id.main_tab_discovery_rt)
    RadioButton disRadio;
    @BindView(R.id.main_tab_patient_rt)
    RadioButton patientRadio;
    @BindView(R.id.main_tab_user_rt)
    RadioButton mineRadio;

    @BindView(R.id.tab_host)
    MainFragmentTabHost fragmentTabHost;

    @BindView(R.id.icon_unread)
    ImageView mInquiryUnread;

    @BindView(R.id.iv_patient_unread)
    ImageView patientUnreadIndicator;

    MaterialDialog exitDialog;

    @Override
    protected boolean isAnalyticsDisabled() {
        return true;
    }

    /**
     * The views must be bound and the tabs built before handleIntent runs, since selectTab checks
     * the radio buttons and a tab host without tabs ignores setCurrentTab.
     * Creation stays in this order: bind, then build the tabs, then handle the intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.debug("onCreate");
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        //reactNative 包初始化以及下载 解压
        ReactNativeUpdate.getInstance().reactUnzipSo();
        ReactNativeUpdate.getInstance().checkUpdate();

        StatusBarHelper.setStatusBar(this, null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupTabs();
        handleIntent(getIntent());
        isDestroyedCompat();

        //自启动im服务器,并且登录
        IMUtils.startMsgService(this);
        IMUtils.login(ClientUtils.getLoginHelper().getPin());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order of addTab calls defines tab positions 0..3. Reordering these lines breaks every
     * setCurrentTab(getIndex()) call unless the TAB_* constants change with it.
     */
    private void setupTabs() {
        fragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.HOME.getTag()).setIndicator(""), PagerEnum.HOME.getFragmentClass(), null);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.INQUIRY.getTag()).setIndicator(""), PagerEnum.INQUIRY.getFragmentClass(), null);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.MINE.getTag()).setIndicator(""), PagerEnum.MINE.getFragmentClass(), null);
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(PagerEnum.PATIENT.getTag()).setIndicator(""), PagerEnum.PATIENT.getFragmentClass(), null);
    }

    private void initListeners() {
    }

    @OnClick({R.id.main_tab_home_rt, R.id.main_tab_discovery_rt, R.id.main_tab_user_rt, R.id.main_tab_patient_rt})
    @Override
    public void onClick(View v) {

        // Tab switching goes through here for every tab, so any open inquiry filter menu is closed
        // first.
        EventBus.getDefault().post(InquireEventType.CloseInquireFitterMenu);
        switch (v.getId()) {
            case R.id.main_tab_home_rt:
                selectTab(PagerEnum.HOME);
                break;
            case R.id.main_tab_discovery_rt:
                // The inquiry tab opens only when the doctor state index lies in the inclusive
                // range DONE_NOT_NOT..DONE_FAILED_FAILED.
                int state = DocStateHelper.getState();
                if (state >= DocState.DONE_NOT_NOT.index && state <= DocState.DONE_FAILED_FAILED.index) {

                    selectTab(PagerEnum.INQUIRY);
                    //通知咨询界面刷新
                    InquireBroadcasts.sendInquireFragmentRefresh(this);
                } else {
                    DocStateHelper.showDialogByState(this, state);
                    // A RadioButton checks itself when clicked, so it is unchecked again here to
                    // leave the previous tab's button selected.
                    disRadio.setChecked(false);
                }
                break;
            case R.id.main_tab_patient_rt:
                selectTab(PagerEnum.PATIENT);
                break;
            case R.id.main_tab_user_rt:
                selectTab(PagerEnum.MINE);
                break;
            default:
                break;
        }
    }

    /**
     * Sets all four radio buttons explicitly so exactly one stays checked. Does nothing once
     * fragmentTabHost is null, which happens after the bindings are cleared.
     */
    private void selectTab(PagerEnum tab) {

        if (fragmentTabHost == null) {
            return;
        }

        switch (tab) {
            case HOME:
                fragmentTabHost.setCurrentTab(PagerEnum.HOME.getIndex());
                homeRadio.setChecked(true);
                disRadio.setChecked(false);
                mineRadio.setChecked(false);
                patientRadio.setChecked(false);
                break;
            case INQUIRY:
                fragmentTabHost.setCurrentTab(PagerEnum.INQUIRY.getIndex());
                homeRadio.setChecked(false);
                disRadio.setChecked(true);
                mineRadio.setChecked(false);
                patientRadio.setChecked(false);
                break;
            case MINE:
                fragmentTabHost.setCurrentTab(PagerEnum.MINE.getIndex());

                homeRadio.setChecked(false);
                disRadio.setChecked(false);
                mineRadio.setChecked(true);
                patientRadio.setChecked(false);
                break;
            case PATIENT:
                fragmentTabHost.setCurrentTab(PagerEnum.PATIENT.getIndex());
                homeRadio.setChecked(false);
                disRadio.setChecked(false);
                mineRadio.setChecked(false);
                patientRadio.setChecked(true);
            default:
                break;
        }
    }

    /**
     * Only row 2 is handled. Column 1 shows the patient unread dot and any other column hides it;
     * a null event is ignored.
     */
    public void onEventMainThread(PositionEvent event) {
        if(event != null && event.row == 2){
            patientUnreadIndicator.setVisibility(event.column == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(ModeEvent event) {
    }

    /**
     * Back is always consumed, and the exit dialog replaces the default finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return showExitDialog();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the dialog lazily and reuses it. Both buttons set exitDialog back to null, so the
     * next back press builds a fresh one.
     */
    private boolean showExitDialog() {
        if (exitDialog == null) {
            exitDialog = CustomDialogs.createConfirmDialog(this,
                    getString(R.string.app_title_inquiry_exit_app),
                    "",
                    getString(R.string.app_cancel_text),
                    getString(R.string.app_confirm_text),
                    new CancelExitClickListener(this),
                    new ConfirmExitClickListener(this));
        }
        exitDialog.show();
        return true;
    }

    /**
     * 处理Intent
     * @param intent
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            selectTabFromIntent(intent);
            startChattingFromInquire(intent);
        } else {
            super.onNewIntent(intent);
        }
    }

    /**
     * Opens a chat only when the extra holds an InquireBean with a positive patient id. A bad
     * extra, including one of the wrong type, is caught and only logged.
     */
    private void startChattingFromInquire(Intent intent) {
        try {
            InquireBean inquireBean = (InquireBean) intent.getSerializableExtra("KEY_INQUIRE");
            if (inquireBean != null && inquireBean.getPatientId() > 0l) {
                ChattingActivity.startByDiagAndPatient(this, inquireBean.getDiagId(), inquireBean.getPatientId());
            }
        } catch (Exception e) {
            AppLog.verbose(TAG, "inquire is null!");
        }
    }

    /**
     * A missing tabId defaults to 0 (home), so a plain launch shows the home tab. An unknown tabId
     * leaves the current tab unchanged.
     */
    private void selectTabFromIntent(Intent intent) {
        int tabId = intent.getIntExtra(TAB_ID_KEY, 0);
        int state = intent.getIntExtra("KEY_TAB_POS", 0);
        switch (tabId) {
            case TAB_HOME_INDEX:
                selectTab(PagerEnum.HOME);
                break;
            case TAB_INQUIRY_INDEX:
                // The inquiry fragment is registered under DISCOVERY_TAG, because
                // PagerEnum.INQUIRY uses that tag.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(PagerEnum.INQUIRY.getTag());
                if(fragment != null && fragment instanceof FragmentInquirePages){
                    ((FragmentInquirePages)fragment).setPagerPosition(state);
                } else {
                    // With no fragment instance yet, the requested page position is kept in
                    // AppConfig.state instead.
                    AppConfig.state = state;
                }
                selectTab(PagerEnum.INQUIRY);
                break;
            case TAB_PATIENT_INDEX:
                selectTab(PagerEnum.PATIENT);
                break;
            case TAB_MINE_INDEX:
                selectTab(PagerEnum.MINE);
                break;
        }
    }

    /**
     * Re-runs the tab and chat handling for the new intent. getIntent() still returns the
     * launching intent afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * Declaration order differs from tab order; positions come from the index field, never from
     * ordinal(). Titles are resolved once, when the enum class initialises.
     */
    public enum PagerEnum implements Serializable {
        HOME(HomeFragment.class, TAB_HOME_INDEX, DoctorHelperApplication.getStringById(R.string.app_main_tab_home), HOME_TAG),
        INQUIRY(FragmentInquirePages.class, TAB_INQUIRY_INDEX, DoctorHelperApplication.getStringById(R.string.app_main_tab_inquiry), DISCOVERY_TAG),
        PATIENT(PatientManagerFragment.class, TAB_PATIENT_INDEX, DoctorHelperApplication.getStringById(R.string.app_main_tab_patient), PATIENT_TAG),
        MINE(MineFragment.class, TAB_MINE_INDEX, DoctorHelperApplication.getStringById(R.string.app_main_tab_user), USER_TAG);

        final String tag;
        final int index;
        final String title;
        final Class<? extends Fragment> fragmentClass;

        PagerEnum(Class<? extends Fragment> fragmentClass, int index, String title, String tag) {
            this.fragmentClass = fragmentClass;
            this.index = index;
            this.title = title;
            this.tag = tag;
        }

        Class getFragmentClass() {
            return fragmentClass;
        }

        int getIndex() {
            return index;
        }

        String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 未读消息变化
     * @param unread
     */
    public void updateInquiryUnread(long unread) {
        // Any positive count shows the dot; zero or a negative count hides it.
        if(unread > 0){
            mInquiryUnread.setVisibility(View.VISIBLE);
        } else{
            mInquiryUnread.setVisibility(View.GONE);
        }
    }
}
