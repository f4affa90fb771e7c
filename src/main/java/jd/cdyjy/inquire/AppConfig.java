/*
 * Keeps process-wide state for the chat UI in a lazily created singleton: a list of open
 * activities, the fields of the current consultation session, an unread count and a UI task
 * executor. Most contact lookups go to the CacheHeap reached through GlobalUtils.cacheMgr(), which
 * must be a UISyncCacheMgr or getCacheHeap fails on the cast. logout shuts down the connection,
 * clears account data, caches, database and session fields, stops the services and then writes
 * flags to preferences; logoutAndExit also finishes every tracked activity. Creating the singleton
 * loads the stored account into MyInfo.
 */
package jd.cdyjy.inquire;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.image.ImageLoader;

import com.jd.healthy.nankai.doctor.R;
import com.jd.healthy.nankai.doctor.app.Bean.InquiryDetailEntity;
import com.jd.healthy.nankai.doctor.app.util.PinUtils;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jd.cdyjy.inquire.core.MessageReceiverService;
import jd.cdyjy.inquire.ui.TaskExecutor;
import jd.cdyjy.inquire.util.CommonUtil;
import jd.cdyjy.inquire.util.DensityUtil;
import jd.cdyjy.inquire.util.FileUtils;
import jd.cdyjy.inquire.util.PreferencesUtils;
import jd.cdyjy.inquire.util.TimLineCameraCacheFileUtil;
import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.ipc_global.ServerTime;
import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbChatMessages;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;
import jd.cdyjy.jimcore.db.dbtable.TbContacts;
import jd.cdyjy.jimcore.db.dbtable.TbPatientInquiry;
import jd.cdyjy.jimcore.tcp.ServiceManager;
import jd.cdyjy.jimcore.tcp.protocol.BaseMessage;
import jd.cdyjy.jimcore.tcp.protocol.MessageFactory;
import jd.cdyjy.jimcore.tools.CoreCommonUtils;
import jd.cdyjy.jimcore.tools.GlobalUtils;

public class AppConfig {
    public static final String LOG_TAG = "AppConfig";

    public static final String BADGE_OVERFLOW_TEXT = "99+";
    public static final int MAX_BADGE_COUNT = 99;
    public static final int NO_UNREAD_COUNT = 0;

    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to an object that is not fully built.
     */
    private static volatile AppConfig instance;
    /**
     * Computed once when the class is initialised, which happens on first use of AppConfig, so
     * App.getAppContext() must already be available by then; it holds 50 dp converted to pixels by
     * DensityUtil.
     */
    public static final int HEADER_HEIGHT_PX = DensityUtil.dip2px(App.getAppContext(), 50);



    /**
     * These current-session fields are public and written directly by callers; resetSession clears
     * them all and sets isInquiring back to false.
     */
    public boolean isInquiring;
    public String currentPin;
    public String currentSid;
    public String currentDiagId;
    public String currentFrom;
    public TbChatMessages currentMessage;
    public List<TbChatMessages> currentMessages;

    private int unreadCount;

    private TaskExecutor uiHandler;
    /**
     * Kept in the order activities were added; the last element counts as the top activity for
     * getTopActivity.
     */
    private List<Activity> activities;

    private boolean foregroundFlag;

    /**
     * Calls loadUserInfo so that MyInfo already holds the stored account once the singleton
     * exists.
     */
    public AppConfig() {
        activities = new ArrayList<>();
        isInquiring = false;
        foregroundFlag = false;
        LogUtils.d(LOG_TAG, "AppConfig#constructor");
        loadUserInfo();
    }

    /**
     * The unsynchronised first check keeps later calls lock-free; the second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }
    /**
     * Returns null until some caller has called setUiHandler.
     */
    public static TaskExecutor currentUiHandler() {
        return getInstance().getUiHandler();
    }

    /**
     * Matches on the simple class name rather than the object, so any tracked instance of the same
     * class counts as present; the scan runs from the newest entry and stops at the first match.
     */
    public boolean hasActivity(Activity activity) {
        boolean check = false;
        int size = activities.size();
        if (size > 0) {
            for (int i = size - 1; i >= 0; i--) {
                Activity ac = activities.get(i);
                String acName = ac.getClass().getSimpleName();
                String checkName = activity.getClass().getSimpleName();
                if (acName.equals(checkName)) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    /**
     * Re-adding an instance that is already tracked removes it first and appends it again, which
     * moves it to the end and makes it the top activity.
     */
    public void addActivity(Activity activity) {
        if (hasActivity(activity)) {
            removeActivity(activity);
        }
        LogUtils.d(LOG_TAG, "addActivity.activity.SimpleName=" + activity.getClass().getSimpleName());
        activities.add(activity);
    }

    /**
     * List.remove matches by equals; an activity that is not in the list leaves the list
     * unchanged.
     */
    public void removeActivity(Activity activity) {
        LogUtils.d(LOG_TAG, "removeActivity.activity.SimpleName=" + activity.getClass().getSimpleName());
        activities.remove(activity);
    }

    public String getRealName(String pin) {
        //获取用户真实名称
        return getCacheHeap().getRealName(pin);
    }

    /**
     * Calls finish on each tracked activity but does not remove any of them from the list itself.
     */
    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Returns the live list, so changes the caller makes affect this object's tracking.
     */
    public List<Activity> getActivities() {
        return activities;
    }

    public void removeRecentContact(String chatId) {
        //移除最近联系人
        getCacheHeap().removeRecentContact(chatId);
    }

    public Map<String, TbContacts> getContactsSnapshot() {
        return getCacheHeap().snapshotContacts();
    }

    public Map<String, TbContacts> getRecentContactsSnapshot() {
        return getCacheHeap().snapshotRecentContacts();
    }

    /**
     * Looks up the platform dimen resource named status_bar_height; getIdentifier returns 0 when
     * it is absent, giving a height of 0, and the float from getDimension is truncated by the
     * cast.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = App.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = (int) App.getAppContext().getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Returns the last-added activity, or null when nothing is tracked.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if (activities != null && !activities.isEmpty()) {
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasActivities() {
        return activities.size() > 0;
    }

    /**
     * When no stored account exists, MyInfo is left exactly as it was; otherwise the mention rule
     * is built by formatting the account pin into CommonUtil.REGEX_CHAT_MSG_LABLE.
     */
    public void loadUserInfo() {
        UserInfo info = MyAccountInfo.get();
        if (null != info) {
            MyInfo.mMy = info;
            MyInfo.mRuleATME = String.format(CommonUtil.REGEX_CHAT_MSG_LABLE, info.pin);
            MyInfo.loadMySetting();
        }
    }

    /**
     * Asks for a single running task and compares the package of its top activity with this app's
     * package; an empty task list counts as background.
     */
    public boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (!list.isEmpty()) {
            ComponentName cName = list.get(0).topActivity;
            return cName.getPackageName().equals(App.getAppContext().getPackageName());
        }
        return false;
    }

    /**
     * logout runs before the activities are finished, so sessions and caches are already cleared
     * when their screens close.
     */
    public void logoutAndExit() {
        logout();
        finishAllActivities();
    }

    public void logout() {
        // The connection is logged out before account info, caches and the database are cleared,
        // and the services are stopped only after that.
        ServiceManager.getInstance().logout();
        MyAccountInfo.clearWithoutPin();
        clearCacheHeap();
        DbHelper.clear();
        resetSession();
        GlobalUtils.clearSyncCacheMgrListener();

        //关闭服务
        MessageReceiverService.stopMsgService(App.getAppContext());
        ServiceManager.getInstance().stopServiceAndQuitIt();

        // These flags are written after all teardown, so the stored logout state and timestamp
        // follow a completed logout.
        PreferencesUtils.putBoolean("loginout", true);
        PreferencesUtils.putLong("currentTime", System.currentTimeMillis());
        PreferencesUtils.putBoolean("isCurrentRunningForeground", true);

        System.gc();
    }

    public void resetSession() {
        MyInfo.mRuleATME = null;
        MyInfo.clearChattingSession();
        currentPin = null;
        currentSid = null;
        currentDiagId = null;
        isInquiring = false;
        currentFrom = null;
        currentMessage = null;
        currentMessages = null;
    }

    //清空最近联系人
    public void clearRecentContacts() {
        getCacheHeap().clearRecentContacts();
    }

    public void refreshShowName(String from) {
        //刷新联系人显示名称
        getCacheHeap().refreshShowName(from);
    }

    public TaskExecutor getUiHandler() {
        return uiHandler;
    }

    public void setUiHandler(TaskExecutor uiHandler) {
        this.uiHandler = uiHandler;
    }

    public TbContacts getContact(String sessionKey) {
        //获取消息会话
        return getCacheHeap().getContact(sessionKey);
    }

    public boolean isContactExist(String pin) {
        //联系人是否存在
        return getCacheHeap().isContactExist(pin);
    }

    /**
     * Fetches the manager from GlobalUtils on every call rather than keeping a reference, so each
     * call sees whichever manager is currently registered.
     */
    public UISyncCacheMgr.CacheHeap getCacheHeap() {
        UISyncCacheMgr mgr = (UISyncCacheMgr) GlobalUtils.cacheMgr();
        return mgr.cache();
    }

    public void clearContacts() {
        getCacheHeap().clearContacts();
    }

    public void putContactInfo(TbContactInfo user) {
        //缓存联系人详情
        getCacheHeap().putContactInfo(user);
    }

    public void putRealName(String pin, String realName) {
        //缓存显示名称
        getCacheHeap().putRealName(pin, realName);
    }

    /**
     * isAvailable selects the chatting or contact online drawable, and a preStatus of exactly
     * "off" overrides both, e.g. (true, "off") gives ddtl_circle_chat_off_line while (true, null)
     * gives ddtl_circle_chatting_online.
     */
    private int getStatusIcon(boolean isAvailable, String preStatus) {
        int baseResId = isAvailable ? R.drawable.ddtl_circle_chatting_online : R.drawable.ddtl_circle_contact_online;
        if (!TextUtils.isEmpty(preStatus) && preStatus.equals("off")) {
            baseResId = R.drawable.ddtl_circle_chat_off_line;
        }
        return baseResId;
    }

    public TbContactInfo getContactInfo(String pin) {
        //获取联系人详情
        return getCacheHeap().getContactInfo(pin);
    }

    /**
     * Passes the cached real name as preStatus, so the offline icon appears only when the name
     * stored for this pin is exactly "off".
     */
    public int getContactStatusIcon(boolean isAvailable, String pin) {
        String realName = this.getRealName(pin);
        return getStatusIcon(isAvailable, realName);
    }

    public void putContact(TbContacts contacts) {
        getCacheHeap().putContact(contacts);
    }


    /**
     * Reads only the in-memory contact info cache; when the pin has no entry there, the pin itself
     * is returned as the name.
     */
    public String getShowName(String pin) {
        TbContactInfo info = getContactInfo(pin);
        if (info != null) {
            return info.mShowName;
        }
        return pin;
    }

    public TbContacts getRecentContact(String pin, boolean tryGetFromDb) {
        //获取联系人会话
        return getCacheHeap().getRecentContact(pin, tryGetFromDb);
    }

    public void setUnreadCount(int count) {
        unreadCount = count;
    }

    public void putRecentContact(TbContacts contacts) {
        getCacheHeap().putRecentContact(contacts);
    }

    /**
     * The context and message parameters are not used; the file configuration is switched before
     * the mode flag is saved to global preferences.
     */
    public void switchToTimlineMode(Context context, BaseMessage message) {
        FileUtils.switchFileConfig();
        GlobalUtils.getGlobalPref().put("app_mode", TcpConstant.IS_TIMLINE_MODE);
    }

    public void clearCacheHeap() {
        getCacheHeap().clearAll();
    }


    /**
     * In single-process mode the intent goes through LocalBroadcastManager and stays inside this
     * process; in multi-process mode it is sent as a system broadcast so receivers in other
     * processes get it too.
     */
    public void sendBroadcast(Intent intent) {

        if (!App.MULTI_PROCESS_MODEM) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(App.getAppContext());
            manager.sendBroadcast(intent);
        } else {
            Context context = App.getAppContext();
            context.sendBroadcast(intent);
        }
    }

    /**
     * Clears the image loader's memory cache and the camera photo cache, then deletes the files
     * under the cache, audio cache and thumbnail directories.
     */
    public void clearAllCaches(Context context) {
        ImageLoader.getInstance().clearMemory(context);
        TimLineCameraCacheFileUtil.ClearCameraPhotoCache(context);
        FileUtils.clearAllFilesByPath(FileUtils.getCatchDir());
        FileUtils.clearAllFilesByPath( FileUtils.getAudioCacheDir());
        FileUtils.clearAllFilesByPath( FileUtils.getThumbnailFileDir());
    }

    /**
     * Maps the detail entity onto a patient inquiry row; entity.patient must be non-null, diagId
     * is turned into a string and the patient pin is normalised before the row is inserted or
     * updated.
     */
    public void saveInquiry(@NonNull InquiryDetailEntity entity) {
        TbPatientInquiry inquiry = new TbPatientInquiry();
        inquiry.diagId = String.valueOf(entity.diagId);
        inquiry.patientId = entity.patient.id;
        inquiry.patientAge = entity.patient.getAgeString();
        inquiry.patientGender = entity.patient.gender;
        inquiry.patientName = entity.patient.name;
        inquiry.patientPin = PinUtils.normalizePin(entity.patient.pin);
        inquiry.businessType = entity.businessType;
        inquiry.serviceType = entity.serviceType;
        inquiry.sid = entity.sid;

        DbHelper.insertOrUpdatePatientInquiryData(inquiry);
    }

    /**
     * Looks only in the in-memory recent cache; on a miss it builds a placeholder message and has
     * DbHelper save a recent contact from it, returning that result.
     */
    public TbContacts getOrCreateContact(String sessionKey, String sid) {
        TbContacts contact = getInstance().getRecentContact(sessionKey, false);
        if (contact == null) {
            contact = ensureRecentContact(null, sessionKey, sid);
        }
        return contact;
    }

    /**
     * With no message given, builds an empty incoming text message from sessionKey to the
     * logged-in pin, with a fresh message id and the current server time, so the saved recent
     * contact has a latest message to show.
     */
    private TbContacts ensureRecentContact(TbChatMessages message, String sessionKey, String sid) {
        if (message == null) {
            message = new TbChatMessages();
            message.mypin = ClientUtils.getLoginHelper().getPin();
            message.msgid = MessageFactory.createMsgId();
            message.datetime = ServerTime.getServerTime();
            message.from2 = sessionKey;
            message.to2 = ClientUtils.getLoginHelper().getPin();
            message.msgType = CoreCommonUtils.MSG_TYPE_LEFT_TEXT;
            message.content = "";
            message.sessionKey = sessionKey;
            message.sid = sid;
        }

        return DbHelper.saveRecentContact(message);
    }
}
