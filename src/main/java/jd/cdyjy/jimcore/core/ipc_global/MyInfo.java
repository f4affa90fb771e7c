package jd.cdyjy.jimcore.core.ipc_global;

import android.text.TextUtils;

import jd.cdyjy.jimcore.core.tcp.MyAccountInfo;
import jd.cdyjy.jimcore.core.tcp.UserInfo;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbMySetting;

/**
 * The signed-in user, the user's settings and the chat session on screen, shared by the core and
 * the screens of this process.
 */
public class MyInfo {
    public static volatile UserInfo mMy;
    public static volatile TbMySetting mConfig = new TbMySetting();
    public static volatile boolean mMainUiShowing;
    /** Pattern of an @-mention of the user, built from the user's pin. */
    public static volatile String mRuleATME;

    private static volatile String sChattingSessionKey;
    private static volatile String sChattingSessionType;

    /** Reads the stored account into mMy. */
    public static void loadMyInfo() {
        mMy = MyAccountInfo.get();
    }

    /** Reads the user's settings from the database into mConfig. */
    public static void loadMySetting() {
        TbMySetting setting = DbHelper.getMySetting();
        if (setting != null) {
            mConfig = setting;
        }
    }

    public static void setChattingSession(String sessionKey, String sessionType) {
        sChattingSessionKey = sessionKey;
        sChattingSessionType = sessionType;
    }

    public static void clearChattingSession() {
        sChattingSessionKey = null;
        sChattingSessionType = null;
    }

    public static String getChattingSessionKey() {
        return sChattingSessionKey;
    }

    public static String getChattingSessionType() {
        return sChattingSessionType;
    }

    /** True while the chat of this session is on screen. */
    public static boolean isChatting(String sessionKey) {
        return !TextUtils.isEmpty(sessionKey) && sessionKey.equals(sChattingSessionKey);
    }
}
