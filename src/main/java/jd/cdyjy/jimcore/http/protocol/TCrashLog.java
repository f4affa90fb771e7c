/*
 * Crash report request: the constructor sets up a POST to a crash-log endpoint with the given
 * reason, and putUrlSubjoins adds device, account and version details. The client type string is
 * chosen once per instance from TcpConstant.IS_TIMLINE_MODE. The response body is only logged, and
 * mResult is left null.
 */
package jd.cdyjy.jimcore.http.protocol;

import jd.cdyjy.jimcore.App;
import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.ipc_global.MyInfo;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.LogUtils;
import jd.cdyjy.jimcore.core.utils.TelephoneUtils;

import org.json.JSONException;

public class TCrashLog extends TBaseProtocol {
    private String TAG = TCrashLog.class.getSimpleName();
    public String mResult;
    private String ptype = TcpConstant.IS_TIMLINE_MODE ? "timline_android" : "lite_android";
    private String clienttype = TcpConstant.IS_TIMLINE_MODE ? "timline_android" : "lite_android";
    private String reason;

    public TCrashLog(String reason) {
        super();
        LogUtils.d(TAG, "TCrashLog()---->");
        this.mUrl = HttpType.HTTP_TYPE + "crashlog.example/client/clientlog/bug.action?";
        this.mMethod = "POST";
        this.ctype = HttpType.HTTP_CRASH_LOG;
        this.mFixUrl = true;
        this.reason = reason;
    }

    @Override
    public void parseData(String data) throws JSONException {
        LogUtils.d(TAG, "TCrashLog()--parse-->: " + data);
        mResult = null;
    }

    @Override
    public void putUrlSubjoins() {
        // Unlike TAuthCheck and TGetHistoryMsg, this method does not call super.putUrlSubjoins(),
        // so only the parameters added here are set by it. code is always "1".
        putUrlSubjoin("code", "1");
        // os joins brand and model, e.g. "android Brand:Model".
        putUrlSubjoin("os", "android " + TelephoneUtils.getBrand() + ":" + TelephoneUtils.getModel());
        putUrlSubjoin("mac", TelephoneUtils.getDeviceId(App.getAppContext()));
        try {
            putUrlSubjoin("pin", MyInfo.mMy.pin);
            putUrlSubjoin("sid", MyInfo.mMy.aid);
        } catch (Exception ex){
            // user info may not be available yet; send the report without it
        }
        putUrlSubjoin("clienttype", clienttype);
        putUrlSubjoin("version", TelephoneUtils.getVersionName(App.getAppContext()));
        putUrlSubjoin("reason", reason);
    }
}
