/*
 * Request for the auth-check call, typed HttpType.HTTP_AUTH_CHECK in the constructor. Callers set
 * device, deviceName, cert and verifyCode, and putUrlSubjoins adds them after the base class
 * parameters. The reply is parsed into RAuthCheckResult and held in mResult.
 */
package jd.cdyjy.jimcore.http.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jd.cdyjy.jimcore.core.http.HttpType;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.tcp.TcpConstant;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class TAuthCheck extends TBaseProtocol {

    public String device;
    public String clientType = TcpConstant.CLIENT_TYPE;
    public String cert;
    public String deviceName;
    public String verifyCode;
    public RAuthCheckResult mResult;

    public TAuthCheck() {
        super();
        this.ptype = HttpType.HTTP_AUTH_CHECK;
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        putUrlSubjoin("device", device);
        // The verification code goes out under the key "code", not verifyCode.
        putUrlSubjoin("code", verifyCode);
        putUrlSubjoin("deviceName", deviceName);
        putUrlSubjoin("clientType", clientType);
        putUrlSubjoin("cert", cert);
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Replaces mResult on each parse; its code and msg come straight from the reply JSON.
        mResult = JsonUtils.getInstance().fromJson(data, RAuthCheckResult.class);
    }

    public static class RAuthCheckResult implements Serializable {
        @SerializedName("code")
        @Expose
        public int code;
        @SerializedName("msg")
        @Expose
        public String msg;
    }
}
