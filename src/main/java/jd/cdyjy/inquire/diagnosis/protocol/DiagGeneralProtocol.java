/*
 * Requests the general data of one diagnosis, selected by diagId, with the action
 * "getDiagGeneralById". After setParams fills appId, dataType and the Param, putUrlSubjoins sends
 * them together with session values. parseData reads the reply directly as the nested
 * DiagnosisDetailResponse.Data type rather than the outer DiagnosisDetailResponse, so the reply
 * body must already have the inner shape.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.DiagnosisDetailResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class DiagGeneralProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getDiagGeneralById";
    public Param param;

    public DiagnosisDetailResponse.Data result;

    public DiagGeneralProtocol() {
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
        result = JsonUtils.getInstance().fromJson(data, DiagnosisDetailResponse.Data.class);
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
        // The whole Param travels as one JSON string under jsonParam, so diagId appears only
        // inside it, under the name given by @SerializedName.
        putUrlSubjoin("jsonParam", JsonUtils.getInstance().toJson(param));
    }

    public static class Param {
        @SerializedName("diagId")
        @Expose
        public String diagId;
    }
}
