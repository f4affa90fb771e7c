/*
 * Wraps DocService's doctor-profile, audit, income and extended-info endpoints as Observables of
 * plain result types. Most methods pass the Retrofit call to the inherited transform, which turns
 * the BaseGatewayResponse<BaseResponse<T>> stream into an Observable<T>. The two income methods
 * use transformIncome instead and build a Cookie header. Several methods read the pin from the
 * shared login helper rather than taking it from the caller. getDoctorInfoByPinPri skips
 * DocService and goes through GatewayCaller by gateway method name.
 */
package com.jd.healthy.nankai.doctor.app.api;

import sdk.common.net.gateway.core.request.GatewayCaller;
import sdk.common.net.gateway.core.request.GatewayRequests;

import com.jd.healthy.nankai.doctor.app.api.certify.DocSaveExtendInfo;
import com.jd.healthy.nankai.doctor.app.api.home.HomeDoctorInfo;
import com.jd.healthy.nankai.doctor.app.api.mine.DocInfoEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.DocSetPriceRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomeDetailMonthWrapperEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.IncomePageRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.QualificationDTOEntity;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocDepRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocHosRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocImgRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocInfoRequest;
import com.jd.healthy.nankai.doctor.app.api.mine.UpdateDocTitRequest;
import com.jd.healthy.nankai.doctor.app.util.CookieValueCodec;
import com.jd.healthy.nankai.doctor.app.config.AppConfig;
import com.jd.healthy.nankai.doctor.app.login.session.ClientUtils;

import rx.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class DocRepository extends BaseRepository {
    //修改医生信息，1:头像 2：职称等 3：科室 4：医院
    public static final int MODIFIED_ITEM_AVATAR = 1;
    public static final int MODIFIED_ITEM_DOCTITLE = 2;
    public static final int MODIFIED_ITEM_DEPARTMENT = 3;
    public static final int MODIFIED_ITEM_HOSPITAL = 4;
    /**
     * Retrofit proxy used by every method except getDoctorInfoByPinPri; assigned once in the
     * constructor.
     */
    DocService docService;

    public DocRepository(DocService docService) {
        this.docService = docService;
    }

    public Observable<DocInfoEntity> getDocInfo(final String pin) {
        return this.transform(this.docService.getDocInfo(pin));
    }

    /**
     * 获取审核未通过信息
     */
    public Observable<List<QualificationDTOEntity>> getAuditUnpass() {
        // The pin comes from the login helper at call time, so the query is always for whichever
        // user it currently reports.
        return this.transform(this.docService.getAuditUnpass(ClientUtils.getLoginHelper().getPin()));
    }

    public Observable<Boolean> ignore() {
        return this.transform(this.docService.ignore(ClientUtils.getLoginHelper().getPin()));
    }

    public <T extends UpdateDocInfoRequest> Observable<Boolean> updateWithAudit(final T docInfoRequest) {
        // Overwrites any pin already set on the caller's request object before dispatch.
        docInfoRequest.pin = ClientUtils.getLoginHelper().getPin();

        // DocService has one updateWithAudit overload per request class, all on the same path.
        // Java picks an overload from the static type, and T matches none of them, so each branch
        // casts down first. Any subtype other than image, hospital or department reaches the last
        // branch as an UpdateDocTitRequest.
        if (docInfoRequest instanceof UpdateDocImgRequest) {
            return this.transform(this.docService.updateWithAudit((UpdateDocImgRequest) docInfoRequest));
        } else if (docInfoRequest instanceof UpdateDocHosRequest) {
            return this.transform(this.docService.updateWithAudit((UpdateDocHosRequest) docInfoRequest));
        } else if (docInfoRequest instanceof UpdateDocDepRequest) {
            return this.transform(this.docService.updateWithAudit((UpdateDocDepRequest) docInfoRequest));
        } else {
            return this.transform(this.docService.updateWithAudit((UpdateDocTitRequest) docInfoRequest));
        }
    }

    /**
     * 获取医生审核中信息
     *
     * @param modified
     */
    public Observable<Boolean> getAuditWait(int modified) {
        // modified is passed through unchanged as the modifiedItem query parameter, in the same
        // numbering as the MODIFIED_ITEM_* codes above.
        return this.transform(this.docService.getAuditWait(ClientUtils.getLoginHelper().getPin(), modified));
    }

    /**
     * 获取医生金额信息
     *
     * @param pin
     */
    public Observable<IncomePageEntity> getIncomePage(final String pin, final String htmlHost,final int pageNo) {
        // request.doctorId is filled from the htmlHost argument; only the cookie carries
        // AppConfig's platform id.
        IncomePageRequest request = new IncomePageRequest();
        request.doctorId = htmlHost;
        request.pin = pin;
        request.pageNo = pageNo;

        // The Cookie header is built by hand. With a null AppConfig.docInfo it reads "ws_key=<A2
        // value>; client=android; doctorId=" with doctorId empty. Otherwise platformId is made a
        // string, passed through CookieValueCodec.encrypt, then toHexString.
        String cookies = "ws_key=" + ClientUtils.getLoginHelper().getA2();
        cookies += "; client=android; " + "doctorId=" + (AppConfig.docInfo == null ? "" : CookieValueCodec.toHexString(CookieValueCodec.encrypt("" + AppConfig.docInfo.platformId)));

        return this.transformIncome(this.docService.getIncomePage(request, cookies));
    }

    /**
     * Builds the same request and cookie as getIncomePage, aimed at the month-detail endpoint, and
     * yields a list of monthly wrappers.
     */
    public Observable<List<IncomeDetailMonthWrapperEntity>> getIncomeDetailPage(final String pin, final String htmlHost, final int pageNo) {
        IncomePageRequest request = new IncomePageRequest();
        request.doctorId = htmlHost;
        request.pin = pin;
        request.pageNo = pageNo;
        String cookies = "ws_key=" + ClientUtils.getLoginHelper().getA2();
        cookies += "; client=android; " + "doctorId=" + (AppConfig.docInfo == null ? "" : CookieValueCodec.toHexString(CookieValueCodec.encrypt("" + AppConfig.docInfo.platformId)));

        return this.transformIncome(this.docService.getIncomeDetailPage(request, cookies));
    }

    /**
     * 医生扩展信息
     *
     * @param pin
     */
    public Observable<DocSaveExtendInfo> getExtendInfo(final String pin) {
        return this.transform(this.docService.getExtendInfo(pin));
    }

    public Observable<Boolean> updateExtendInfo(DocSaveExtendInfo docSaveExtendInfo) {
        // Posts to the adept/update path; saveExtendInfo sends the same DocSaveExtendInfo type to
        // extend-info/save.
        return this.transform(this.docService.updateExtendInfo(docSaveExtendInfo));
    }

    public Observable<Boolean> updateExtendPrice(String pin, BigDecimal price) {
        // The BigDecimal price is placed in the body as given, with no rounding or range check
        // here.
        final DocSetPriceRequest priceRequest = new DocSetPriceRequest();
        priceRequest.pin = pin;
        priceRequest.price = price;
        return this.transform(this.docService.updatePrice(priceRequest));
    }

    /**
     * 保存医生主态信息
     *
     * @param docSaveExtendInfo
     */
    public Observable<Boolean> saveExtendInfo(DocSaveExtendInfo docSaveExtendInfo) {
        return this.transform(this.docService.saveExtendInfo(docSaveExtendInfo));
    }

    /**
     * 获取医生主页信息
     */
    public Observable<HomeDoctorInfo> getDoctorInfoByPinPri() {
        // The only parameter is an empty position string, and HomeDoctorInfo comes back without
        // the transform step.
        HashMap<String, Object> param = new HashMap<>();
        param.put("position", "");
        return GatewayCaller.call(GatewayRequests.objectRequest("JDD_getDoctorInfoByPinPri", HomeDoctorInfo.class, param));
    }

}
