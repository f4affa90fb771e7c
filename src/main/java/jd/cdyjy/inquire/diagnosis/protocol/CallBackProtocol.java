/*
 * Builds one request to a shared endpoint, where the action value "callBack" picks the server-side
 * operation, and keeps the parsed reply. A caller fills appId, dataType and a Param through
 * setParams before the request is sent. putUrlSubjoins then adds those fields and the login
 * helper's session values as query values. parseData stores the reply in result as a
 * ResponseStatus.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.ResponseStatus;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class CallBackProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "callBack";
    public Param param;

    public ResponseStatus result;

    public CallBackProtocol() {
        mFixUrl = true;
        mUrl = "https://api.example/request.do";
    }

    /**
     * Must run before putUrlSubjoins. Any field left unset is passed to putUrlSubjoin as null, and
     * a missing param is serialized from null.
     */
    public void setParams(String appId, String dataType, Param param) {
        this.appId = appId;
        this.dataType = dataType;
        this.param = param;
    }

    @Override
    public void parseData(String data) throws JSONException {
        result = JsonUtils.getInstance().fromJson(data, ResponseStatus.class);
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
        // Session values are read each time the query is built, so they follow the login in force
        // at that moment rather than when the object was created.
        putUrlSubjoin("_pin_", ClientUtils.getLoginHelper().getPin());
        putUrlSubjoin("_token_", "");
        putUrlSubjoin("pt_key", ClientUtils.getLoginHelper().getA2());
        putUrlSubjoin("clientType", "android");
        putUrlSubjoin("appId", appId);
        putUrlSubjoin("dataType", dataType);
        putUrlSubjoin("action", action);
        putUrlSubjoin("jsonParam", JsonUtils.getInstance().toJson(param));
    }

    public static class Param {
        @SerializedName("pin")
        @Expose
        public String pin;
        @SerializedName("diagId")
        @Expose
        public String diagId;
    }
}
