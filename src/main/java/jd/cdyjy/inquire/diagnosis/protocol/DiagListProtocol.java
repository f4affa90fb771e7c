/*
 * Fetches a page of diagnoses for a pin with the action "getDiagListByPin", filtered by diagStu
 * and serviceType. setParams stores appId, dataType and the Param. putUrlSubjoins sends them with
 * session values. parseData maps the reply onto an InquireListResponse kept in result.
 */
package jd.cdyjy.inquire.diagnosis.protocol;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import jd.cdyjy.inquire.bean.InquireListResponse;
import jd.cdyjy.jimcore.core.http.TBaseProtocol;
import jd.cdyjy.jimcore.core.utils.JsonUtils;

import org.json.JSONException;

public class DiagListProtocol extends TBaseProtocol {
    public String appId;
    public String dataType;
    public String action = "getDiagListByPin";
    public Param param;

    public InquireListResponse result;

    public DiagListProtocol() {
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
        result = JsonUtils.getInstance().fromJson(data, InquireListResponse.class);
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
     * Holds the paging and filter values sent inside jsonParam. pageNo is a String while pageSize
     * is an int, so callers pass the page number as text, for example pageNo "1" with pageSize 20.
     */
    public static class Param {
        @SerializedName("pin")
        @Expose
        public String pin;
        /**
         * These int fields cannot be null, so one left unset is serialized as 0 instead of being
         * left out.
         */
        @SerializedName("diagStu")
        @Expose
        public int diagStu;
        @SerializedName("serviceType")
        @Expose
        public int serviceType;
        @SerializedName("pageNo")
        @Expose
        public String pageNo;
        @SerializedName("pageSize")
        @Expose
        public int pageSize;
    }
}
