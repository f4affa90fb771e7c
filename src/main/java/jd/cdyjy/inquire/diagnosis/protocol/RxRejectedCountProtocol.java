/*
 * Requests a count through the action "getRxRejectedCountByPin", scoped by pin, diagStu and
 * serviceType. setParams stores appId, dataType and the Param. putUrlSubjoins sends them with
 * session values. parseData maps the reply onto an UnreadCountResponse kept in result.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.UnreadCountResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class RxRejectedCountProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getRxRejectedCountByPin";
    public Param param;

    public UnreadCountResponse result;

    public RxRejectedCountProtocol() {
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
        result = JsonUtils.getInstance().fromJson(data, UnreadCountResponse.class);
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

    /**
     * This pin travels inside jsonParam and is separate from the _pin_ query value read from the
     * login helper; both are sent.
     */
    public static class Param {
        @SerializedName("pin")
        @Expose
        public String pin;
        /**
         * Because diagStu and serviceType are ints, they are serialized as 0 when not set, so a
         * caller wanting any other filter must assign them.
         */
        @SerializedName("diagStu")
        @Expose
        public int diagStu;
        @SerializedName("serviceType")
        @Expose
        public int serviceType;
    }
}
