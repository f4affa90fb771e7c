/*
 * Sends the action "setUnreadToRead" for a single diagId and records the reply. setParams stores
 * appId, dataType and the Param. putUrlSubjoins adds them and the current session values as query
 * values. parseData maps the reply onto an EmptyResponse kept in result.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.EmptyResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class SetUnreadToReadProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "setUnreadToRead";
    public Param param;

    public EmptyResponse result;

    public SetUnreadToReadProtocol() {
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
        result = JsonUtils.getInstance().fromJson(data, EmptyResponse.class);
    }

    @Override
    public void putUrlSubjoins() {
        // Base query values go in first, then the session pin and getA2 value and the fixed
        // clientType. The request's own values come last, with param sent as one JSON string under
        // jsonParam.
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
        @SerializedName("diagId")
        @Expose
        public String diagId;
    }
}
