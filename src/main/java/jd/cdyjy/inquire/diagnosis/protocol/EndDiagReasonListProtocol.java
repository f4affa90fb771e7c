/*
 * Fetches the end reasons for a diagnosis status with the action "getEndDiagReasonListByDiagStu".
 * setParams stores appId, dataType and the Param, and putUrlSubjoins sends them with session
 * values. parseData reads the reply by hand with org.json rather than through JsonUtils. It builds
 * a DiagnosisListResponse whose data list holds one Item per array element.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.DiagnosisListResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndDiagReasonListProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getEndDiagReasonListByDiagStu";
    public Param param;

    public DiagnosisListResponse result;

    public EndDiagReasonListProtocol() {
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
        // The reply must be a top-level JSON array; any other shape makes this constructor throw
        // JSONException. An empty array yields a result with an empty list that is not null.
        JSONArray listJson = new JSONArray(data);
        int size = listJson.length();
        result = new DiagnosisListResponse();
        result.data = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each element must be an object holding both endStuCode and endDesc. A non-object
            // element fails this cast, and a missing key makes getString throw; either way result
            // keeps only the items added so far. For example, [{"endStuCode":"1","endDesc":"a"}]
            // yields one Item.
            JSONObject json = (JSONObject) listJson.get(i);
            DiagnosisListResponse.Item item = new DiagnosisListResponse.Item();
            item.endStuCode = json.getString("endStuCode");
            item.endDesc = json.getString("endDesc");
            result.data.add(item);
        }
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
        @SerializedName("diagStu")
        @Expose
        public String diagStu;
        @SerializedName("serviceType")
        @Expose
        public int serviceType;
    }
}
