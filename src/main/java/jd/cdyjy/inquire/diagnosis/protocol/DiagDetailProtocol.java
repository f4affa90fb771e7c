/*
 * Requests one diagnosis record by its diagId, using the action "getDiagDetailById" on the shared
 * endpoint. setParams supplies appId, dataType and the Param. putUrlSubjoins turns them and the
 * current login values into query values. parseData maps the reply onto a DiagnosisOrder, which
 * stays in result until the next parse.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.DiagnosisOrder;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class DiagDetailProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getDiagDetailById";
    public Param param;

    public DiagnosisOrder result;

    public DiagDetailProtocol() {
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
        result = JsonUtils.getInstance().fromJson(data, DiagnosisOrder.class);
    }

    @Override
    public void putUrlSubjoins() {
        // The base class's query values are added first. The pin and getA2 values are read from
        // the login helper on every call, so they follow the session in force when the query is
        // built.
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
