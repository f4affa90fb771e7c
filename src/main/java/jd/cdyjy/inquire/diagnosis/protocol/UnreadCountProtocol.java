/*
 * Requests the count given by the action "getUnreadCountByPin" for one pin. setParams stores
 * appId, dataType and the Param. putUrlSubjoins adds them and the current session values as query
 * values. parseData maps the reply onto an AwaitCountResponse kept in result.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.AwaitCountResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class UnreadCountProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getUnreadCountByPin";
    public Param param;

    public AwaitCountResponse result;

    public UnreadCountProtocol() {
        mFixUrl = true;
        mUrl = "https://api.example/request.do";
    }

    public void setParams(String appId, String dataType, Param param) {
        this.appId = appId;
        this.dataType = dataType;
        this.param = param;
    }

    @Override
    public void parseData(String data) throws JSONException {
        result = JsonUtils.getInstance().fromJson(data, AwaitCountResponse.class);
    }

    @Override
    public void putUrlSubjoins() {
        super.putUrlSubjoins();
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
        /**
         * This pin goes inside jsonParam, apart from the _pin_ query value taken from the login
         * helper, so the two differ if the caller sets another pin.
         */
        @SerializedName("pin")
        @Expose
        public String pin;
    }
}
