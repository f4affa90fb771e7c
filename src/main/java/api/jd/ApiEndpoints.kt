/*
 * Collects the functionId strings as compile-time constants, grouped by the prefix their values
 * share. Because each one is a const val, its value is copied into every call site at compile
 * time, so changing a value means recompiling the callers that use it. Values are matched as exact
 * strings, so case and spelling matter.
 */
package api.jd

/**
 * `functionId` constants for the requests built by [RemoteApi].
 */
object ApiEndpoints {

    // ---- Content and group management (JDDAPP_S_*) ---------------------------------------------
    const val DELETE_BY_CONTENT_IDS = "JDDAPP_S_deleteByContentIds"
    /**
     * UPDATE_BY_GROUP_ID and UPDATE_BY_CONTENT_ID differ only in their suffix, but they name
     * separate functions, so swapping them selects the other operation.
     */
    const val UPDATE_BY_GROUP_ID = "JDDAPP_S_updateByGroupId"
    const val UPDATE_BY_CONTENT_ID = "JDDAPP_S_updateByContentId"
    const val INSERT_CONTENT = "JDDAPP_S_insertContent"
    const val FIND_GROUP_INFO_BY_GROUP_ID = "JDDAPP_S_findGroupInfoByGroupId"
    /**
     * The values spell reOrder with a capital O, although the constant names read REORDER; only
     * the value counts.
     */
    const val REORDER_FOR_CONTENT = "JDDAPP_S_reOrderForContent"
    const val REORDER_FOR_GROUP = "JDDAPP_S_reOrderForGroup"
    const val INSERT_GROUP = "JDDAPP_S_insertGroup"
    const val FIND_GROUP_BY_DOCTOR_PIN = "JDDAPP_S_findGroupByDoctorPin"
    const val DELETE_BY_GROUP_IDS = "JDDAPP_S_deleteByGroupIds"

    // ---- Prescription / drug (rx_ppdoctor_pri_*) ----------------------------------------------
    const val SEARCH_DRUG = "rx_ppdoctor_pri_searchDrug"
    /**
     * Every constant from SEARCH_DRUG through REDUCE_RX shares the rx_ppdoctor_pri_ prefix.
     */
    const val GET_DRUG_DETAIL = "rx_ppdoctor_pri_getDrugDetail"
    const val SAVE_RX = "rx_ppdoctor_pri_saveRx"
    const val QUERY_RX_DETAIL_BY_RX_ID = "rx_ppdoctor_pri_queryRxDetailByRxId"
    const val SUBMIT_RX = "rx_ppdoctor_pri_submitRx"
    const val QUERY_RX_INFO_FOR_PAGE = "rx_ppdoctor_pri_queryRxInfoForPage"
    const val OPERATE_DRUG = "rx_ppdoctor_pri_operateDrug"
    const val LIST_RX_ITEMS = "rx_ppdoctor_pri_listRxItems"
    const val REDUCE_RX = "rx_ppdoctor_pri_reduceRx"

    // ---- Misc / app infrastructure -------------------------------------------------------------
    const val INDEX_BANNERS_FOR_PRIVATE = "nhpAppDoctorIndex_indexBannersForPrivate"
    const val GET_HOSPITAL_CONFIG = "NKAPP_HOSPITAL_getHospitalConfig"
    const val GET_IMG_DOMAIN_REPLACE_CONFIG = "NKH5_MEDICAL_getImgDomainReplaceConfig"
    /**
     * DOCTOR_DETAIL_BY_PIN and DOCTOR_INFO_BY_PIN further down hold different strings, so one
     * cannot stand in for the other.
     */
    const val DOCTOR_DETAIL_BY_PIN = "NKAPP_DOCTOR_doctorDetailByPin"
    const val GET_DOCTOR_SWITCH_STATUS = "NKAPP_DOCTOR_getDoctorSwitchStatus"
    const val SET_PART_TIME_DOCTOR_ASSIGN_STATUS = "NKAPP_D_setPartTimeDoctorAssignStatus"
    const val ORDER_ID_IS_IN_DOCTOR_ASSIGN_POOL = "NKAPP_DOCTOR_orderIdIsInDoctorAssignPool"

    // ---- Appointment / hospital medicine -------------------------------------------------------
    const val APPOINTMENT_DOCTOR_LIST = "NKAPP_APPOINTMENT_appointmentDoctorList"
    /**
     * Unlike the others, this value is all lowercase and has no prefix, so it must be copied
     * exactly.
     */
    const val HOSPITAL_MEDICINE_DETAIL = "gethospitalmedicinedetail"

    // ---- Audit info (JDDAPP_MyAuditInfo_*) -----------------------------------------------------
    const val AUDIT_INFO_INDEX_PAGE = "JDDAPP_MyAuditInfo_indexPage"

    // ---- Diagnose count for the index page ----------------------------------------------------
    const val DIAG_NUM_FOR_INDEX = "JDD_getDiagNumForIndexPri"

    // ---- App version check --------------------------------------------------------------------
    const val CHECK_APP_VERSION = "NHPFCoreAppCheckExport_checkAppVersion"

    // ---- User agreement -----------------------------------------------------------------------
    const val USER_AGREEMENT_SEND_EMAIL = "NHPDCore_UserAgreementSendEmailForApp"

    // ---- Doctor / diagnose-detail core -------------------------------------------------------
    const val DOCTOR_INFO_BY_PIN = "JDD_getDoctorInfoByPinPri"
    const val DIAG_LIST = "JDD_getDiagListPri"
    const val HISTORY_DIAG_INFO_LIST = "JDD_historyDiagInfoListForPrivate"
    const val QUERY_QUICK_DIAGNOSE_BY_DIAG_ID = "JDDAPP_queryQuickDiagnoseByDiagId"

    // ---- Diagnose flow (patient/doctor side) -------------------------------------------------
    const val PATIENT_CURRENT_DIAG = "JDD_patientCurrentDiagForPrivate"
    const val DOCTOR_RECEIVE_DIAG = "JDD_doctorReceiveForPrivate"
    const val DOCTOR_REFUSE_DIAG = "JDD_doctorRefuseDiagForPrivate"
    const val DIAG_END = "JDD_diagEndForPrivate"
    /**
     * Its prefix differs from the JDD_ values around it, so it cannot be built from its
     * neighbours' pattern.
     */
    const val DIAG_REASON_CODE = "JDDJdDotorAJDD_getDiagReasonCode"
    const val ENTER_DIAGNOSE = "JDD_enterDiagnoseForPrivate"
    /**
     * ENTER_DIAGNOSE and this constant are distinct strings; this one adds ByDiagId before the
     * ForPrivate suffix.
     */
    const val ENTER_DIAGNOSE_BY_DIAG_ID = "JDD_enterDiagnoseByDiagIdForPrivate"
}
