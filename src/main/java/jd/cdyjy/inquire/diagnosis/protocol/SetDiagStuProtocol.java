/*
 * Changes the status of one diagnosis by sending the action "setDiagStu" with the diagId, the new
 * diagStu and its diagStuDesc. setParams stores appId, dataType and the Param. putUrlSubjoins
 * sends them with session values. parseData maps the reply onto a DoctorPatientKey kept in result.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.DoctorPatientKey;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class SetDiagStuProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "setDiagStu";
    public Param param;

    public DoctorPatientKey result;

    public SetDiagStuProtocol() {
        mFixUrl = true;
        mUrl = "https://api.example/request.do";
    }

    /**
     * Call this before the query is built, because putUrlSubjoins reads these fields as they are
     * at that moment.
     */
    public void setParams(String appId, String dataType, Param param) {
        this.appId = appId;
        this.dataType = dataType;
        this.param = param;
    }

    @Override
    public void parseData(String data) throws JSONException {
        // Each parse replaces any earlier result with whatever fromJson returns. Before the first
        // parse, result is null.
        result = JsonUtils.getInstance().fromJson(data, DoctorPatientKey.class);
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
        @SerializedName("diagId")
        @Expose
        public String diagId;
        /**
         * As an int, a status left unset is sent as 0.
         */
        @SerializedName("diagStu")
        @Expose
        public int diagStu;
        @SerializedName("diagStuDesc")
        @Expose
        public String diagStuDesc;
    }
}
