/*
 * Each static call builds a single-use request whose user ids are joined into the uids URL
 * parameter. execute() runs it, parseData fills mResult from the response body, and the completion
 * listener then calls finish(). finish() optionally saves the list to the contact table and
 * broadcasts the outcome with mTargetOp as its event id. The flag chosen by the overload decides
 * whether the whole list or only its first entry is broadcast.
 */
package jd.cdyjy.jimcore.tools;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.tcp.core.ExBroadcast;
import jd.cdyjy.jimcore.core.utils.JsonUtils;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.db.DbHelper;
import jd.cdyjy.jimcore.db.dbtable.TbContactInfo;

/**
 * Fetches users' details (name, avatar ...) from the IM HTTP service. The answer is broadcast as
 * service command 1184 (one user: obj1 the ResultPack, obj2 the TbContactInfo) or 1185 (several
 * users: obj2 the list), and saved in the contact table when asked.
 */
public class ErpInfoGet extends TBaseProtocol {
    private static final String TAG = "ErpInfoGet";
    /**
     * Protocol name set as ptype on every request built here.
     */
    public static final String HTTP_ERP_GET = "iep_erp_get";

    /** How a request ended, handed on with its result. */
    public static class ResultPack implements Serializable {
        public String eventId;
        public int resultKey;
        public String msg;
    }

    private final List<String> mUids;
    private final boolean mSaveDatabase;
    private final String mTargetOp;
    private final boolean mList;
    /**
     * Stays null until parseData succeeds, so a failed request reaches finish with null and
     * reports resultKey 0.
     */
    private ArrayList<TbContactInfo> mResult;

    private ErpInfoGet(List<String> uids, boolean saveDatabase, String targetOp, boolean list) {
        super();
        ptype = HTTP_ERP_GET;
        mUids = uids;
        mSaveDatabase = saveDatabase;
        mTargetOp = targetOp;
        mList = list;
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // For example, the ids ["a", "b"] become uids=a,b.
        putUrlSubjoin("uids", TextUtils.join(",", mUids));
    }

    @Override
    public void parseData(String data) throws JSONException {
        // The TypeToken carries the generic list type, which a plain class literal cannot express.
        mResult = JsonUtils.getInstance().fromJson(data, new TypeToken<ArrayList<TbContactInfo>>() {
        }.getType());
    }

    private void finish() {
        ResultPack pack = new ResultPack();
        pack.eventId = mTargetOp;
        // 1 whenever a list was parsed, even an empty one.
        pack.resultKey = mResult != null ? 1 : 0;
        pack.msg = mResult != null ? null : "erp info not available";
        // A save failure is only logged, and the broadcast still goes out with resultKey 1.
        if (mResult != null && mSaveDatabase) {
            try {
                DbHelper.saveContactsInfo(mResult);
            } catch (Exception e) {
                LogUtils.e(TAG, "save: " + e);
            }
        }
        if (mList) {
            ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1185, pack, mResult);
        } else {
            // For example, a parsed empty list yields null here, as a failed request does.
            TbContactInfo one = mResult != null && !mResult.isEmpty() ? mResult.get(0) : null;
            ExBroadcast.notifyBROADCAST_SERVICE_COMMAND(1184, pack, one);
        }
    }

    private void start() {
        // The listener is registered before execute() so finish() is in place whenever the request
        // completes.
        setOnEventInThreadListener(result -> finish());
        execute();
    }

    public static void iep_erp_get(String uid, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
        if (TextUtils.isEmpty(uid)) return;
        List<String> uids = new ArrayList<>();
        uids.add(uid);
        new ErpInfoGet(uids, saveDatabase, targetOp, false).start();
    }

    public static void iep_erp_get(List<String> uids, boolean saveDatabase, String targetOp, boolean returnOld, boolean forceUpdate) {
        if (uids == null || uids.isEmpty()) return;
        // The ids are copied, so later changes to the caller's list do not alter the request.
        new ErpInfoGet(new ArrayList<>(uids), saveDatabase, targetOp, true).start();
    }

    public static void iep_erp_get(List<String> uids) {
        // Saves to the contact table and broadcasts command 1185 with a null event id.
        iep_erp_get(uids, true, null, false, false);
    }
}
